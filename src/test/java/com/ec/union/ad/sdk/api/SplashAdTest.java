/*
 * Tests the splash ad path through GameSplashActivity, ECSplashMgr and huaweiad.Splash for a user
 * who has already agreed to the protocol. Time moves only when the main looper is idled for a
 * given duration, which runs the ad's callbacks and the 5 s timeout. Games opened are counted by
 * draining the intents the application started. GameSplashActivity's callbacks are read from its
 * log tag, while direct Splash and ECSplashMgr runs record listener method names through a proxy.
 * Silencing a SplashView's handler stands for an ads SDK that never answers.
 */
package com.ec.union.ad.sdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.huaweiad.Splash;
import com.ec.union.huaweiad.utils.SharedInfoService;
import com.elvario.ad.AdConstant;
import com.elvario.gunhero.AppActivity;
import com.elvario.gunhero.GameSplashActivity;
import com.huawei.hms.ads.splash.SplashView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Job 3: the splash ad (ECSplashMgr + huaweiad.Splash), for a user who has agreed. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * Holds the agreement flag and receives every started activity that gamesOpened counts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreed() {
        // Without the stored agreement, GameSplashActivity starts the agreement page instead of
        // the ad, as ProtocolActivityTest shows.
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        // Log lines from an earlier test would otherwise show up in heard().
        ShadowLog.clear();
    }

    @Test
    public void shownThenTheGameOpensOnce() {
        GameSplashActivity s = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // Ready and show are heard during setup itself, before any time passes.
        assertEquals("[splash onAdReady, splash onAdShow]", heard());
        // Duration.ZERO runs only tasks already due, so no game has opened yet and the splash is
        // still alive.
        assertEquals(0, gamesOpened(Duration.ZERO));
        assertFalse(s.isFinishing());
        // Within the next second the ad is dismissed; the game opens once and the splash finishes.
        assertEquals(1, gamesOpened(Duration.ofSeconds(1)));
        assertTrue(s.isFinishing());
        // The 5 s timeout still fires after the dismissal, but it must not open the game a second
        // time.
        assertEquals("the 5 s timeout comes after", 0, gamesOpened(Duration.ofSeconds(5)));
        assertEquals("[splash onAdReady, splash onAdShow, splash onAdDismissed]", heard());
    }

    @Test
    public void theTimeoutEndsOnlyASplashThatNeverShows() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        IECAdListener l = recorder(heard);
        // The ad never answers its load: the timeout ends the splash at 5 s.
        silence(splash(a, l));
        // At 4.9 s nothing has happened. The next 0.2 s takes the clock to 5.1 s, past the 5 s
        // timeout, which then dismisses the ad once.
        idle(Duration.ofMillis(4900));
        assertEquals("[]", heard.toString());
        idle(Duration.ofMillis(200));
        assertEquals("[onAdDismissed]", heard.toString());
        // A shown ad is ended by the ads SDK, not cut off by the timeout.
        heard.clear();
        SplashView shown = splash(a, l);
        // Idling with zero duration delivers ready and show. Silencing afterwards drops the SDK's
        // later dismissal, so after 6 s the list shows that the timeout did not cut off a shown
        // ad.
        idle(Duration.ZERO);
        silence(shown);
        idle(Duration.ofSeconds(6));
        assertEquals("[onAdReady, onAdShow]", heard.toString());
        // An ad that the SDK dismisses is dismissed once.
        heard.clear();
        splash(a, l);
        // Nothing is silenced here. The SDK's dismissal and the 5 s timeout both fall within 7 s,
        // yet only one onAdDismissed is heard.
        idle(Duration.ofSeconds(7));
        assertEquals("[onAdReady, onAdShow, onAdDismissed]", heard.toString());
    }

    /** A splash listener that records the name of each call. */
    private static IECAdListener recorder(List<String> heard) {
        // Every listener method appends its own name. The handler returns the Boolean from add,
        // which suits the listener's void methods.
        return (IECAdListener) Proxy.newProxyInstance(SplashAdTest.class.getClassLoader(),
                new Class<?>[] {IECAdListener.class}, (p, m, args) -> heard.add(m.getName()));
    }

    private static SplashView splash(Activity a, IECAdListener l) {
        FrameLayout parent = new FrameLayout(a);
        new Splash().show(a, parent, AdConstant.SPLASH_ID, new JSONObject(), l);
        // Splash.show adds its SplashView as the first child of the given parent; the cast relies
        // on that.
        return (SplashView) parent.getChildAt(0);
    }

    /** Drops what the ads SDK has still to tell of this splash view. */
    private static void silence(SplashView v) throws Exception {
        // Reads the SplashView's private "main" handler. Removing with a null token drops all of
        // its queued callbacks and messages.
        Field main = SplashView.class.getDeclaredField("main");
        main.setAccessible(true);
        ((Handler) main.get(v)).removeCallbacksAndMessages(null);
    }

    private static void idle(Duration d) {
        // Advances the main looper clock by d and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void anEmptySlotASecondShowAndMultiWindowDismissAtOnce() {
        List<String> heard = new ArrayList<>();
        IECAdListener l = recorder(heard);
        // An ECSplashActivity must be running for showSplash to act on; the assertion below checks
        // that it finishes.
        Activity a = Robolectric.buildActivity(ECSplashActivity.class).setup().get();
        ECSplashMgr mgr = ECSplashMgr.getInstance();
        mgr.createSplash(l);
        mgr.setSplashEntryClsNm(AppActivity.class.getName());
        // An empty slot id dismisses at once, with no ready or show, finishes the activity and
        // opens the entry class set just above.
        mgr.showSplash("");
        assertEquals("[onAdDismissed]", heard.toString());
        assertTrue(a.isFinishing());
        // Six seconds pass with no second dismissal, so no timeout was left pending for the empty
        // slot.
        assertEquals(1, gamesOpened(Duration.ofSeconds(6)));
        assertEquals("nothing loads, no timeout", "[onAdDismissed]", heard.toString());

        heard.clear();
        Robolectric.buildActivity(ECSplashActivity.class).setup();
        mgr.createSplash(l);
        // The first show loads and shows once the looper idles. A second showSplash while it is
        // shown adds no second ready or show, and the list ends with a single onAdDismissed.
        mgr.showSplash(AdConstant.SPLASH_ID);
        shadowOf(Looper.getMainLooper()).idle();
        mgr.showSplash(AdConstant.SPLASH_ID);
        assertEquals("[onAdReady, onAdShow, onAdDismissed]", heard.toString());

        // Drains the games opened by the earlier rounds and clears the log, so the multi-window
        // count and heard() start from zero.
        gamesOpened(Duration.ofSeconds(6));
        ShadowLog.clear();
        ActivityController<GameSplashActivity> c = Robolectric.buildActivity(GameSplashActivity.class);
        // Multi-window mode is set before setup, so the splash sees it on creation and is
        // dismissed without any ad being loaded.
        shadowOf(c.get()).setInMultiWindowMode(true);
        c.setup();
        assertEquals("[splash onAdDismissed]", heard());
        assertEquals(1, gamesOpened(Duration.ofSeconds(6)));
        // After 6 s the log still has a single dismissal, so no timeout fires a second one.
        assertEquals("[splash onAdDismissed]", heard());
    }

    @Test
    public void enteringSplitScreenDuringTheSplashOpensTheGameOnce() {
        // Here the splash is already running when the window is split. Multi-window mode plus a
        // configuration change with half the width must still open the game exactly once.
        ActivityController<GameSplashActivity> c = Robolectric.buildActivity(GameSplashActivity.class).setup();
        shadowOf(c.get()).setInMultiWindowMode(true);
        Configuration cfg = new Configuration(c.get().getResources().getConfiguration());
        cfg.screenWidthDp /= 2;
        c.configurationChange(cfg);
        assertEquals(1, gamesOpened(Duration.ofSeconds(6)));
    }

    private String heard() {
        // Only the message text of each log entry is kept, in the order the entries were logged.
        return ShadowLog.getLogsForTag("GameSplashActivity").stream().map(l -> l.msg).collect(Collectors.toList()).toString();
    }

    private int gamesOpened(Duration d) {
        idle(d);
        int n = 0;
        // Each call drains every started intent, so it counts only AppActivity starts made since
        // the previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            n += AppActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        return n;
    }
}
