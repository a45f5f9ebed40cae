/*
 * Exercises JniService's static entry points once AppActivity has started. It covers the fixed
 * values the game reads (channel, device id, SDK and version numbers, and the price, product id
 * and coin lists) and the event-logging calls. The logging calls are checked through the Android
 * log that Robolectric captures.
 */
package com.elvario.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elvario.gunhero.AppActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JniServiceTest {

    private AppActivity activity;

    /**
     * Runs before each test, so every JniService call happens after a full AppActivity setup.
     */
    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void valuesForTheGame() {
        assertEquals("huawei", JniService.queryChannelId());
        String id = JniService.getMyDeviceId();
        assertEquals(32, id.length());
        // The device id stays the same for the install.
        Robolectric.buildActivity(AppActivity.class).setup();
        // A second activity setup must not produce a new id; the 32-character value from the first
        // call comes back again.
        assertEquals(id, JniService.getMyDeviceId());
        assertEquals("35", JniService.getSDKVersion());
        assertEquals("null", JniService.queryDeviceToken());
        assertEquals(1, JniService.getVersionCode());
        assertArrayEquals(new String[] {"6", "12", "30", "68"}, JniService.payPrice);
        assertArrayEquals(new String[] {"tt1", "tt2", "tt3", "tt4"}, JniService.iapId);
        assertArrayEquals(new String[] {"60", "130", "350", "800"}, JniService.coins);
    }

    @Test
    public void eventsAreParsedAndLogged() {
        // Clearing the captured log first means only entries from the calls below are counted.
        ShadowLog.clear();
        JniService.onEvent(1, "", 2);
        JniService.onEvent(2, "x", 2);
        JniService.onEventNew(3, "level,3,mode,hard");
        JniService.onEventNewValue(4, 1, "level,3");
        JniService.appLogOnEventJni("win", "level", "3", "score", "120", "kill_num", "7", "", "", "", "");
        JniService.appLogOnEvent("win", "level", "3", "", "");
        List<ShadowLog.LogItem> onEvent = ShadowLog.getLogsForTag("onEvent");
        // There is only one entry under the onEvent tag, and it is the id 2 call's; onEvent with
        // id 1 and an empty value logs nothing under it.
        assertEquals(1, onEvent.size());
        assertEquals("2 value:x-- type:2", onEvent.get(0).msg);
        assertEquals("id=2 --- num=x", ShadowLog.getLogsForTag("额外奖励").get(0).msg);
        assertEquals("3 value:level,3,mode,hard", ShadowLog.getLogsForTag("onEventNew").get(0).msg);
        assertFalse(ShadowLog.getLogsForTag("onEventNewValue").isEmpty());
    }
}
