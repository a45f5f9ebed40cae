/*
 * Checks that the program's PayAgent answers subscription status and record queries from the
 * billing client's owned purchases, and that it opens the subscription management page. Before
 * each test, owned purchases are cleared, the game activity is started, and the static "delegate"
 * of ECUnionSDK is read by reflection as the PayAgent under test. Each query's listener turns its
 * answers into strings in a list, reading EPSubscriptionInfo fields by reflection, and the test
 * compares the whole list. With no owned purchases set, both queries fail, each with its own
 * message.
 */
package com.ec.adap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.model.EPProductInfo;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.elvario.gunhero.AppActivity;
import com.huawei.hms.iap.IapClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: subscription status, records and the management page, on the program's own PayAgent. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    /**
     * Each asked product pairs a product id with a pay code. The expected "P1 ..." lines show that
     * answers carry the pay code, not the product id.
     */
    private static final List<EPProductInfo> ASKED = List.of(new EPProductInfo("sub1", "P1"), new EPProductInfo("sub2", "P2"));
    private AppActivity game;
    private PayAgent agent;

    @Before
    public void startGame() throws Exception {
        // Clears owned purchases set by an earlier test, so noSubscriptionsFail starts with none.
        IapClient.resetForTest();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The delegate is whatever ECUnionSDK holds after the activity starts; the cast fails the
        // test if it is not a PayAgent.
        Field f = ECUnionSDK.class.getDeclaredField("delegate");
        f.setAccessible(true);
        agent = (PayAgent) f.get(null);
    }

    @Test
    public void validSubscriptionsOfTheAskedProductsAndTheManagementPage() throws Exception {
        // Three owned purchases: sub1 in state 0, sub2 in state 1, and "other" in state 0 but not
        // asked for. Only sub1 is expected back, so the state-1 purchase and the unasked one are
        // both left out.
        IapClient.setOwnedPurchasesForTest(2, List.of(sub("sub1", 0, 5000), sub("sub2", 1, 6000), sub("other", 0, 7000)), null);
        List<String> status = new ArrayList<>(), records = new ArrayList<>();
        // The assertions follow with no looper idle, so both queries must answer before they
        // return.
        agent.querySubscriptionStatus(game, ASKED, listener(status));
        agent.querySubscriptionRecords(game, ASKED, listener(records));
        // "P1 true 5000" traces to payCode P1, subsValid true from "subIsvalid", and
        // expirationDate 5000 from sub1's purchase data.
        assertEquals("[P1 true 5000]", status.toString());
        assertEquals("[P1 true 5000]", records.toString());
        agent.jumpToSubsManagementActivity(game);
        // The management page is opened as an activity started with this action on the game.
        assertEquals("com.huawei.hms.iap.subscriptionManage", shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void noSubscriptionsFail() {
        List<String> status = new ArrayList<>(), records = new ArrayList<>();
        // Nothing is owned here, so both queries call onFailure, each with its own message.
        agent.querySubscriptionStatus(game, ASKED, listener(status));
        agent.querySubscriptionRecords(game, ASKED, listener(records));
        assertEquals("[failure 没有订阅信息。]", status.toString());
        assertEquals("[failure 没有订阅记录。]", records.toString());
    }

    /**
     * Builds one owned subscription purchase as JSON with kind 2. The product id is reused as the
     * purchase token, so each token is distinct.
     */
    private static String sub(String productId, int state, long expiry) throws Exception {
        return new JSONObject().put("productId", productId).put("kind", 2).put("purchaseState", state)
                .put("subIsvalid", true).put("expirationDate", expiry).put("purchaseToken", productId).toString();
    }

    /** Each answer as "payCode subsValid expirationDate", or "failure msg". */
    private static IECQuerySubsResultListener listener(List<String> heard) {
        // A success adds one line per item, and a failure adds one "failure" line. An empty
        // success list therefore adds nothing, which the assertions would catch as "[]".
        return new IECQuerySubsResultListener() {
            @Override public void onSuccess(List<EPSubscriptionInfo> list) {
                for (EPSubscriptionInfo i : list) heard.add(get(i, "payCode") + " " + get(i, "subsValid") + " " + get(i, "expirationDate"));
            }
            @Override public void onFailure(String msg) {
                heard.add("failure " + msg);
            }
        };
    }

    /**
     * Reads a private field declared on the object's own class. A missing or renamed field becomes
     * an AssertionError, so the test fails instead of throwing a checked exception.
     */
    private static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
