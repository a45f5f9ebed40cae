/*
 * Application entry point that reads the distribution channel from manifest meta-data and passes
 * the application to ECUnionSDK both when the base context is attached and at creation.
 */
package com.elvario.gunhero;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ec.union.ecu.pub.ECUnionSDK;

public class MyApplication extends Application {
	// 渠道
	public static String channel ;
	@Override
	public void onCreate() {
		super.onCreate();
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Static, so any code can read the channel after Application.onCreate; it stays null
		// before then, and also when the meta-data has no such key.
		channel = appInfo.metaData.getString("UMENG_CHANNEL");
		ECUnionSDK.onApplicationCreate(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		ECUnionSDK.attachBaseContext(this);
	}
}
