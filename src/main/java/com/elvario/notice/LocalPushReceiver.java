/*
 * Handles broadcasts in two ways. A "time_notice" action, carrying an int "noticeId" and a text
 * "noticeStr", becomes a status-bar notification; tapping it opens AppActivity with the action
 * "tap_notice". Any other action sets the boolean "pushReward" in the private "push" preferences.
 * The notification builder is chosen by API level, and the same id serves as both the
 * PendingIntent request code and the notification id.
 */
package com.elvario.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elvario.gunhero.AppActivity;
import com.herotower.jrtt.R;

public class LocalPushReceiver extends BroadcastReceiver {

    /**
     * Reassigned on every time_notice broadcast and only read within that same call.
     */
    private NotificationManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
    	if ("time_notice".equals(intent.getAction())) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing extra yields 0, so notices sent without an id all share id 0 and replace
            // each other's notification.
            int id = intent.getIntExtra("noticeId", 0);
            String str = intent.getStringExtra("noticeStr");
            Intent myIntent = new Intent(context, AppActivity.class);
            myIntent.setAction("tap_notice");
            // The request code is the notice id and the flag is FLAG_UPDATE_CURRENT, so a second
            // notice with the same id reuses the existing PendingIntent and only updates its
            // extras, while different ids get separate tap intents.
            PendingIntent pending = PendingIntent.getActivity(context, id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;
            // API 26 and up requires a channel; creating a channel whose id already exists does
            // not add a second one, so running this on every broadcast still leaves a single
            // channel.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //只在Android O之上需要渠道
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "notice", NotificationManager.IMPORTANCE_LOW);

                notificationChannel.enableLights(true);
                notificationChannel.setDescription("Gun Hero");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                // Android reads the values as alternating off and on durations in milliseconds,
                // starting with the delay before the first buzz.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                manager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(context, "my_channel_01");
                builder.setAutoCancel(true).setContentIntent(pending).setContentTitle("Gun Hero").setContentText(str)
                        .setOngoing(false).setSmallIcon(R.drawable.app_icon).setWhen(System.currentTimeMillis());
                notification = builder.build();
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				mBuilder.setContentTitle("Gun Hero").setContentText(str).setSmallIcon(R.drawable.app_icon)
						.setContentIntent(pending)
						.setAutoCancel(true).setOngoing(false).setWhen(System.currentTimeMillis());
				notification = mBuilder.build();
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
					Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				@SuppressWarnings("deprecation")
				Notification.Builder builder = new Notification.Builder(context);
				builder.setAutoCancel(true).setContentIntent(pending).setContentTitle("Gun Hero").setContentText(str)
						.setOngoing(false).setSmallIcon(R.drawable.app_icon)
						.setWhen(System.currentTimeMillis());
				notification = builder.build();
			}
            // Posting with an id that is already showing replaces that notification instead of
            // adding another.
            manager.notify(id, notification);

            Log.v("and_log", "收到推送：onReceive: " + str);
        }else{
            Log.v("and_log", "点击推送启动应用");
            // commit() writes synchronously, and the flag stays set until other code clears it.
            SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("pushReward", true);
            editor.commit();
        }
    }

}
