/*
 * Drives the pay jobs as the game runs them: sign-in, paying through the cashier, recovering
 * missing orders, and lifecycle effects. Sign-in and cashier screens are intents started for a
 * result, which the test answers through the activity's shadow, with purchase outcomes and owned
 * purchases set on IapClient's test hooks. Setup clears ECUnionSDK's delegate and reruns its
 * application hooks, clears the ad service and login flag, resets billing and starts a new native
 * call record. Native call lines, log tags and the "huawei_orders" preferences show what reached
 * the game.
 */
package com.elvario.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ec.adap.PayAgent;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.elvario.NativeCalls;
import com.elvario.gunhero.AppActivity;
import com.elvario.service.JniService;
import com.huawei.hms.iap.IapClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Jobs 9, 10, 11 and 17 (pay part): sign-in, pay, missing orders and lifecycle, as the game runs them. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The request codes that started() requires of the sign-in and cashier intents.
     */
    private static final int SIGN_IN = 358324023, CASHIER = 164612422;
    private ActivityController<AppActivity> c;
    private AppActivity game;

    @Before
    public void startGame() throws Exception {
        // A fresh process: no SDK delegate, no ad service, not signed in, billing at its defaults.
        put(ECUnionSDK.class, "delegate", null);
        ECUnionSDK.attachBaseContext(RuntimeEnvironment.getApplication());
        ECUnionSDK.onApplicationCreate(RuntimeEnvironment.getApplication());
        put(HippoAdService.class, "hippoAdService", null);
        put(PayAgent.class, "isLogin", false);
        IapClient.resetForTest();
        NativeCalls.record();
        c = Robolectric.buildActivity(AppActivity.class).setup();
        game = c.get();
    }

    @Test
    public void signInAtStartGivesThePlayer() {
        // After 1 s no sign-in intent has been started; signIn idles 3 s to get past the 2 s
        // delay.
        idle(1);
        assertNull("sign-in waits 2 s", shadowOf(game).peekNextStartedActivityForResult());
        signIn("P1", "Hero");
        List<String> heard = logs("HippoAdService");
        assertTrue(heard.toString(), heard.contains("login onSuccess "));
        assertTrue(heard.toString(), heard.contains("UserInfo{userId=P1, userName=Hero}"));
    }

    @Test
    public void aFailedOrBackedOutSignInFailsAndLeavesPayingSignedOut() throws Exception {
        signIn(null, "Hero");
        assertTrue(logs("HippoAdService").toString(), logs("HippoAdService").contains("login onFailure errMsg=登录失败。msg=2001: not signed in"));
        // Paying while signed out calls payFail at once and starts a fresh sign-in, which is
        // answered just below.
        JniService.toPay(1, "CP1");
        assertEquals("[payFail()]", NativeCalls.lines().toString());
        // The user backs out of the sign-in that paying started: no result data.
        shadowOf(game).receiveResult(started(SIGN_IN, "com.huawei.hms.account.signIn"), Activity.RESULT_CANCELED, null);
        assertNull("no cashier", shadowOf(game).getNextStartedActivityForResult());
        assertTrue(logs("HippoAdService").contains("login onFailure errMsg=handleSignInResult data is null"));
        assertFalse(logs("HippoAdService").contains("login onSuccess "));
    }

    @Test
    public void paidConsumableIsConsumedAndReachesTheGame() throws Exception {
        signIn("P1", "Hero");
        // Pay code 3 asks the cashier for product "tt3".
        JniService.toPay(3, "CP1");
        Intent cashier = started(CASHIER, "com.huawei.hms.iap.cashier");
        assertEquals("tt3", cashier.getStringExtra("productId"));
        String payload = cashier.getStringExtra("developerPayload");
        String data = purchase(payload, "TK1");
        // Result code 0 with the purchase also owned lets the consumption succeed, so the game
        // hears paySuccess.
        IapClient.setPurchaseResultForTest(0, data);
        IapClient.setOwnedPurchasesForTest(0, List.of(data), null);
        shadowOf(game).receiveResult(cashier, Activity.RESULT_OK, new Intent());
        assertEquals("[paySuccess()]", NativeCalls.lines().toString());
        assertFalse("order delivered and forgotten", game.getSharedPreferences("huawei_orders", 0).contains(payload));
        // The purchase was consumed, so a missing-order check finds nothing more to deliver.
        JniService.CheckOrder();
        assertEquals("consumed: nothing left to recover", "[paySuccess()]", NativeCalls.lines().toString());
    }

    @Test
    public void unpaidOrUnconsumedPaymentsFail() throws Exception {
        signIn("P1", "Hero");
        JniService.toPay(3, "CP1");
        // An OK result with no purchase result set is logged as a cancel and ends in payFail.
        shadowOf(game).receiveResult(started(CASHIER, "com.huawei.hms.iap.cashier"), Activity.RESULT_OK, new Intent());
        assertTrue(logs("HippoAdService").contains("pay onCancel"));
        // Paid, but the purchase is not owned, so it cannot be consumed.
        JniService.toPay(3, "CP2");
        Intent cashier = started(CASHIER, "com.huawei.hms.iap.cashier");
        // The purchase result is set but the purchase is not owned, so consumption fails and the
        // game hears a second payFail.
        IapClient.setPurchaseResultForTest(0, purchase(cashier.getStringExtra("developerPayload"), "TK2"));
        shadowOf(game).receiveResult(cashier, Activity.RESULT_OK, new Intent());
        assertEquals("[payFail(), payFail()]", NativeCalls.lines().toString());
    }

    @Test
    public void anAlreadyOwnedProductAnswersThePayment() throws Exception {
        signIn("P1", "Hero");
        JniService.toPay(3, "CP1");
        Intent cashier = started(CASHIER, "com.huawei.hms.iap.cashier");
        // With result code 60051 and purchase data of kind 1, the payment is answered with
        // paySuccess.
        String owned = new JSONObject(purchase(cashier.getStringExtra("developerPayload"), "TK1")).put("kind", 1).toString();
        IapClient.setPurchaseResultForTest(60051, owned);
        shadowOf(game).receiveResult(cashier, Activity.RESULT_OK, new Intent());
        assertEquals("[paySuccess()]", NativeCalls.lines().toString());
        // An owned consumable without its purchase data can't be consumed here.
        JniService.toPay(3, "CP2");
        // The same code with null purchase data ends in payFail.
        IapClient.setPurchaseResultForTest(60051, null);
        shadowOf(game).receiveResult(started(CASHIER, "com.huawei.hms.iap.cashier"), Activity.RESULT_OK, new Intent());
        assertEquals("[paySuccess(), payFail()]", NativeCalls.lines().toString());
    }

    @Test
    public void missingOrdersReachTheGameOnce() throws Exception {
        signIn("P1", "Hero");
        JniService.toPay(2, "CP9");
        // The cashier's answer never comes back (the app was killed); the purchase is owned.
        String payload = started(CASHIER, "com.huawei.hms.iap.cashier").getStringExtra("developerPayload");
        IapClient.setOwnedPurchasesForTest(0, List.of(purchase(payload, "TK9")), null);
        // The second check adds nothing: the game hears the order once, as "CP9|tt2".
        JniService.CheckOrder();
        JniService.CheckOrder();
        assertEquals("[orderSuccess(CP9|tt2)]", NativeCalls.lines().toString());
    }

    @Test
    public void missingOrderWithoutCachedOrderIsNotToldToThePayment() throws Exception {
        signIn("P1", "Hero");
        JniService.toPay(3, "CP1");
        shadowOf(game).receiveResult(started(CASHIER, "com.huawei.hms.iap.cashier"), Activity.RESULT_OK, new Intent());
        // This owned purchase's payload matches no cached order, so the game is not told and a
        // checkMissingOrders failure is logged.
        IapClient.setOwnedPurchasesForTest(0, List.of(purchase("unknown-payload", "TK7")), null);
        JniService.CheckOrder();
        assertEquals("only the cancelled payment fails", "[payFail()]", NativeCalls.lines().toString());
        assertTrue(logs("HippoAdService").stream().anyMatch(l -> l.startsWith("checkMissingOrders onFailure")));
    }

    @Test
    public void lifecycleShowsFloatWindowAndReportsTheSession() throws Exception {
        // The float window is replaced before sign-in. The pause, resume and pause then record
        // hide, show and hide, and stop adds no call.
        List<String> buoy = buoy();
        signIn("P1", "Hero");
        c.pause();
        c.resume();
        c.pause().stop();
        assertEquals("[hideFloatWindow, showFloatWindow, hideFloatWindow]", buoy.toString());
        // One session gives a begin and an end with the same traceId: substring(4) removes "end "
        // so the two can be compared.
        List<String> s = sessions();
        assertEquals(s.toString(), 2, s.size());
        assertEquals("begin " + s.get(1).substring(4), s.get(0));
    }

    @Test
    public void aReturnToTheGameBeginsANewSession() throws Exception {
        signIn("P1", "Hero");
        c.pause().stop().restart().resume();
        c.pause().stop();
        List<String> s = sessions();
        assertEquals(s.toString(), 4, s.size());
        // The third event begins a new session whose traceId differs from the first one;
        // substring(6) removes "begin ".
        assertTrue(s.toString(), s.get(2).startsWith("begin ") && !s.get(2).endsWith(s.get(0).substring(6)));
    }

    private void signIn(String openId, String name) {
        // 3 s passes the 2 s sign-in delay. The result carries openId and displayName, and 2 more
        // seconds let the answer be handled.
        idle(3);
        Intent signIn = started(SIGN_IN, "com.huawei.hms.account.signIn");
        shadowOf(game).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("openId", openId).putExtra("displayName", name));
        idle(2);
    }

    /**
     * Takes the next intent started for a result and fails unless its action and request code
     * match.
     */
    private Intent started(int code, String action) {
        IntentForResult r = shadowOf(game).getNextStartedActivityForResult();
        assertNotNull("started " + action, r);
        assertEquals(action, r.intent.getAction());
        assertEquals(code, r.requestCode);
        return r.intent;
    }

    /**
     * An unconsumed purchase (kind 0, state 0) tied to a cached order by its developer payload;
     * the token keeps purchases apart.
     */
    private static String purchase(String payload, String token) throws Exception {
        return new JSONObject().put("productId", "tt").put("kind", 0).put("purchaseState", 0)
                .put("developerPayload", payload).put("purchaseToken", token).toString();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(l -> out.add(l.msg));
        return out;
    }

    /** The player session events: "begin <traceId>" / "end <traceId>". */
    private static List<String> sessions() {
        List<String> out = new ArrayList<>();
        for (String l : logs("ECUnionSDK")) {
            // Turns "end submitPlayerEvent traceId: 42" into "end 42".
            if (l.matches("(begin|end) submitPlayerEvent traceId: .*")) out.add(l.replace(" submitPlayerEvent traceId:", ""));
        }
        return out;
    }

    /** Puts a float window that records its calls in the program's PayAgent. */
    private List<String> buoy() throws Exception {
        // Replaces the PayAgent's mBuoyClient with a proxy of the field's declared type that
        // records each method name. That type must be an interface for Proxy to build it.
        List<String> calls = new ArrayList<>();
        Field f = ECUnionSDK.class.getDeclaredField("delegate");
        f.setAccessible(true);
        Object agent = f.get(null);
        Field b = PayAgent.class.getDeclaredField("mBuoyClient");
        b.setAccessible(true);
        b.set(agent, java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {b.getType()},
                (p, m, a) -> calls.add(m.getName())));
        return calls;
    }

    /**
     * Sets a static field, so the target object is null.
     */
    private static void put(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
