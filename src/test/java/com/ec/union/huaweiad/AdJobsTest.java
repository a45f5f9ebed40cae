/*
 * Drives the ad jobs the way the game does, through JniService.showAD and closeAD. The type codes
 * used are 1 for interstitial, 2 for banner, 3 for full video, 4 for rewarded video and 5 for
 * feed. Before each test, HippoAdService's instance and throttle clocks and Banner's click clock
 * are reset by reflection, a fresh native call record is started, and AppActivity is built.
 * Outcomes are read from the "HippoAdService" log: heard() keeps the callback lines and count()
 * counts one exact message. Views are found by a depth-first search of the window, and the
 * lifecycle test wraps each ad's IECAd in a recording proxy.
 */
package com.ec.union.huaweiad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.IECAd;
import com.elvario.NativeCalls;
import com.elvario.ad.HippoAdService;
import com.elvario.gunhero.AppActivity;
import com.elvario.service.JniService;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Jobs 4-8 and 17 (ads): the game's JniService.showAD/closeAD and AppActivity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private ActivityController<AppActivity> c;
    private AppActivity game;

    /**
     * Passing null as the object sets static fields, giving each test the state of a freshly
     * started process.
     */
    @Before
    public void startGame() throws Exception {
        // Each test gets a fresh ad service and clocks, as a fresh process would.
        put(HippoAdService.class, null, "hippoAdService", null);
        put(HippoAdService.class, null, "mFullVideoTime", 0L);
        put(HippoAdService.class, null, "mRewardVideoTime", 0L);
        put(Banner.class, null, "mLastClickTime", 0L);
        // A new native call file per test means NativeCalls.lines() returns only this test's
        // rewards.
        NativeCalls.record();
        c = Robolectric.buildActivity(AppActivity.class).setup();
        game = c.get();
        // Drops the startup log lines, so heard() and count() see only this test's events.
        ShadowLog.clear();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        JniService.showAD(1, "");
        // idle() runs every queued main-thread task, so load, show and dismiss all happen before
        // the assertion.
        idle();
        assertEquals("[interstitial onAdReady, interstitial onAdShow, interstitial onAdDismissed]", heard().toString());
    }

    @Test
    public void bannerEveryFifthRequestAndCloseHides() {
        JniService.showAD(2, "");
        idle();
        BannerView banner = find(game.getWindow().getDecorView(), BannerView.class);
        View box = (View) banner.getParent();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(heard().contains("banner onAdReady"));
        // Closing only hides the container; the same BannerView is found again at the end of the
        // test.
        JniService.closeAD(2);
        assertEquals(View.GONE, box.getVisibility());
        // Requests 2 to 6 are each closed at once. The show message stays at one until the sixth
        // request, so the first and sixth requests show. Each container stays hidden because the
        // close came while the ad was still loading.
        for (int i = 2; i <= 6; i++) {
            JniService.showAD(2, "");
            JniService.closeAD(2);
            idle();
            assertEquals("closed while loading stays hidden", View.GONE, box.getVisibility());
            assertEquals("requests 1 and 6 show", i < 6 ? 1 : 2, count("展示banner---->"));
        }
        // The seventh request makes the container visible again and reuses the existing BannerView
        // rather than adding another.
        JniService.showAD(2, "");
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertSame(banner, find(game.getWindow().getDecorView(), BannerView.class));
    }

    @Test
    public void fullVideoShowsWhenReadyElseReloadsAtMostOnceIn3s() {
        // Three quick requests give one show and one dismissal. They also give two ready
        // callbacks: one reload, held back by the 3 s clock reset in setup, and one reload after
        // the close.
        JniService.showAD(3, "p");
        JniService.showAD(3, "p");
        JniService.showAD(3, "p");
        idle();
        assertEquals(1, count("fullVideo onAdShow"));
        assertEquals(1, count("fullVideo onAdDismissed"));
        assertEquals("one throttled reload, one after the close", 2, count("fullVideo onAdReady"));
        // A request after the close finds the reloaded ad ready and shows it.
        JniService.showAD(3, "p");
        idle();
        assertEquals(2, count("fullVideo onAdShow"));
    }

    @Test
    public void rewardReachesTheGameOncePerWatchedVideo() throws Exception {
        JniService.showAD(4, "p");
        JniService.showAD(4, "p");
        JniService.showAD(4, "p");
        idle();
        // Three requests pay the reward once, for the one video watched, as one native call line.
        assertEquals("[onVideoAdReward(1, 4, video)]", NativeCalls.lines().toString());
        assertEquals("one throttled reload, one after the close", 2, count("rewardVideo onAdReady"));
        JniService.showAD(4, "p");
        idle();
        // A second watched video adds exactly one more reward line.
        assertEquals(2, NativeCalls.lines().size());
    }

    @Test
    public void feedIsLaidOutInItsContainerEveryThirdRequestShowsAndDislikeRemovesIt() throws Exception {
        JniService.showAD(5, "");
        idle();
        NativeView ad = find(game.getWindow().getDecorView(), NativeView.class);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams();
        ViewGroup box = (ViewGroup) ad.getParent().getParent();
        // The ad's box spans the display width and keeps a 1.78 ratio, cast down to an int. For
        // example, a width of 320 gives a height of 179.
        int w = game.getResources().getDisplayMetrics().widthPixels;
        assertEquals(w, lp.width);
        assertEquals((int) (w / 1.78f), lp.height);
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.CENTER_HORIZONTAL));
        // Children 1 and 2 of the NativeView hold the ad label and the ad's title text.
        assertEquals("广告", ((TextView) ad.getChildAt(1)).getText().toString());
        assertEquals("Ad 100000287", ((TextView) ad.getChildAt(2)).getText().toString());
        JniService.closeAD(5);
        assertEquals(View.GONE, box.getVisibility());
        // Requests 2 to 4: the show message count stays at one until the fourth request, so the
        // first and fourth requests show.
        for (int i = 2; i <= 4; i++) {
            JniService.showAD(5, "");
            idle();
            assertEquals("requests 1 and 4 show", i < 4 ? 1 : 2, count("展示feed广告---->"));
        }
        assertEquals(View.VISIBLE, box.getVisibility());
        ad = find(box, NativeView.class);
        ((DislikeAdListener) get(get(ad, "nativeAd"), "dislikeListener")).onAdDisliked();
        assertEquals(0, box.getChildCount());
        assertTrue(heard().contains("feed onAdDismissed"));
    }

    @Test
    public void lifecycleReachesEveryAd() throws Exception {
        List<List<String>> all = new ArrayList<>();
        // Each of the five ad wrappers has its "mAd" replaced by a proxy that records a call's
        // name when its first argument is the game activity, then forwards the call to the real
        // ad. Ad behaviour is unchanged.
        for (String name : new String[] {"bannerAd", "interstitialAd", "rewardVideoAd", "fullVideoAd", "feedAd"}) {
            Object ecAd = get(HippoAdService.getInstance(), name);
            IECAd real = (IECAd) get(ecAd, "mAd");
            List<String> calls = new ArrayList<>();
            all.add(calls);
            put(ecAd.getClass(), ecAd, "mAd", Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IECAd.class},
                    (p, m, a) -> {
                        // The null check covers methods called with no arguments, which the proxy
                        // receives as a null args array.
                        if (a != null && a[0] == game) calls.add(m.getName());
                        return m.invoke(real, a);
                    }));
        }
        // The calls on the controller must reach every ad in exactly the order given in the
        // expected string below.
        c.pause().stop().restart().resume().newIntent(new Intent()).saveInstanceState(new Bundle());
        // Called directly with an unchanged configuration, so the callback is recorded without the
        // controller rebuilding the activity.
        game.onConfigurationChanged(new Configuration(game.getResources().getConfiguration()));
        c.pause().stop().destroy();
        String expected = "[onPause, onStop, onRestart, onStart, onResume, onNewIntent, onSaveInstanceState,"
                + " onConfigurationChanged, onPause, onStop, onDestroy]";
        for (List<String> calls : all) assertEquals(expected, calls.toString());
    }

    @Test
    public void bannerStillShowsAfterSplitScreenRebuildsTheGameScreen() {
        JniService.showAD(2, "");
        idle();
        Configuration cfg = new Configuration(game.getResources().getConfiguration());
        cfg.screenWidthDp /= 2;
        // Halving the width makes the controller deliver a configuration change, which may rebuild
        // the activity. The banner is therefore searched in c.get()'s window rather than through
        // the saved game field.
        c.configurationChange(cfg);
        JniService.closeAD(2);
        JniService.showAD(2, "");
        idle();
        BannerView banner = find(c.get().getWindow().getDecorView(), BannerView.class);
        assertNotNull("no banner in the game's window", banner);
        assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> heard() {
        List<String> out = new ArrayList<>();
        ShadowLog.getLogsForTag("HippoAdService").forEach(l -> out.add(l.msg));
        // Keeps only callback lines, which contain " on", such as "banner onAdReady".
        out.removeIf(m -> !m.contains(" on"));
        return out;
    }

    private static int count(String msg) {
        return (int) ShadowLog.getLogsForTag("HippoAdService").stream().filter(l -> msg.equals(l.msg)).count();
    }

    /**
     * Depth-first search in child order that returns the first match, or null when nothing
     * matches.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Looks the field up on the runtime class only, so it must be declared there rather than
     * inherited.
     */
    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void put(Class<?> c, Object o, String name, Object v) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }
}
