/*
 * Checks the local daily reminder. Starting AppActivity schedules exactly one repeating alarm
 * whose PendingIntent carries the time_notice action, and cancelling by that action removes it.
 * The receiver turns a time_notice intent into a posted notification and a tap_notice intent into
 * a stored reward flag.
 */
package com.elvario.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elvario.gunhero.AppActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gameStartSetsTheDailyAlarmAtEightAndCancelRemovesIt() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        Calendar at = Calendar.getInstance();
        // The trigger time is read in the default time zone, so the alarm must fall at exactly
        // 20:00 local time and repeat once a day.
        at.setTimeInMillis(alarms.get(0).getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        assertEquals("time_notice", shadowOf(alarms.get(0).operation).getSavedIntent().getAction());

        // Cancelling with the same action and 0 must leave no alarm scheduled at all.
        LocalPushService.cancelAlarmTimer(app, "time_notice", 0);
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void timeNoticePostsTheNotificationAndAnyOtherActionRecordsTheReward() {
        Intent notice = new Intent(app, LocalPushReceiver.class).setAction("time_notice")
                .putExtra("noticeId", 0).putExtra("noticeStr", "battle");
        new LocalPushReceiver().onReceive(app, notice);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by id 0 with no tag, the same value sent as noticeId; the content text has to
        // match the noticeStr extra.
        Notification posted = shadowOf(nm).getNotification(0);
        assertEquals("battle", shadowOf(posted).getContentText());
        assertEquals("my_channel_01", posted.getChannelId());

        new LocalPushReceiver().onReceive(app, new Intent("tap_notice"));
        // The flag lives in the push preferences file, so it outlives the receiver call; false is
        // the default when the key was never written.
        assertTrue(app.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("pushReward", false));
    }
}
