package com.elvario.notice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvario.gunhero.AppActivity;

import java.util.Calendar;

/**
 * Singleton that schedules the daily local notification. init must run before dailyPush, because
 * the stored activity is the only context used.
 */
public class LocalPushService {

	private AppActivity activity;
	private static LocalPushService instance;

    public static LocalPushService getInstance() {
    	if (instance == null) {
    		instance = new LocalPushService();
		}
		return instance;
	}

	public void init(AppActivity activity) {
		this.activity = activity;
	}
	
	public void dailyPush() {
		Calendar calendar = Calendar.getInstance();
		// Hours 20 to 23 move the trigger to 20:00:00 tomorrow, as 20:00 has already come. Earlier
		// hours keep today. Calendar is lenient, so day+1 rolls over a month end, e.g. the 31st
		// becomes the 1st of next month. Milliseconds stay as read from now.
		if (calendar.get(Calendar.HOUR_OF_DAY) >= 20) {
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1, 20, 0, 0);
		} else {
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 20, 0, 0);
		}
		Intent intent = new Intent(activity, LocalPushReceiver.class);
    	intent.setAction("time_notice");
    	intent.putExtra("noticeId", 0);
    	intent.putExtra("noticeStr", "战斗开始了，加入战斗成为一名英雄！你可以拯救世界！");
		// Request code 0 with FLAG_UPDATE_CURRENT means each call replaces the same alarm rather
		// than adding another.
		PendingIntent pi = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);  
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi); 
	}

	// 取消计时器事件  
	public static void cancelAlarmTimer(Context context, String actionStr, int id) {  
		Intent intent = new Intent(context, LocalPushReceiver.class);
		intent.setAction(actionStr);  
		PendingIntent pendingintent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
		// 获取AlarmManager系统服务  
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  
		// 取消特定的AlarmManager，使用相同的Intent  
		alarmManager.cancel(pendingintent);        
	}
}
