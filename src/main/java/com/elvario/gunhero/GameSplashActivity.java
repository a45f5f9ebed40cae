/*
 * Launch screen that shows a splash ad before the game. onCreate registers a listener that only
 * logs each ad event. It then names AppActivity as the activity to open when the splash ends, and
 * only then requests the splash with the configured splash id.
 */
package com.elvario.gunhero;

import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.elvario.ad.AdConstant;

public class GameSplashActivity extends ECSplashActivity {
	private static final String TAG = GameSplashActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener does no navigation itself; leaving the splash depends on the entry class
		// set below it.
		ECSplashMgr.getInstance().createSplash(new IECAdListener() {
			@Override
			public void onAdShow() {
				Log.i(TAG, "splash onAdShow");
			}

			@Override
			public void onAdFailed(ECAdError adError) {
				Log.i(TAG, "splash onAdFailed: " + adError.toString());
			}

			@Override
			public void onAdReady() {
				Log.i(TAG, "splash onAdReady");
			}

			@Override
			public void onAdClick() {
				Log.i(TAG, "splash onAdClick");
			}

			@Override
			public void onAdDismissed() {
				Log.i(TAG, "splash onAdDismissed");
			}

			@Override
			public void onAdReward() {
				Log.i(TAG, "splash onAdReward");
			}
		});
		// 设置开屏结束后进入的Activity
		ECSplashMgr.getInstance().setSplashEntryClsNm(AppActivity.class.getName());
		showSplash();
	}

	private void showSplash() {
		ECSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
	}
}
