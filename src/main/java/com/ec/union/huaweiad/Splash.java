/*
 * Shows a Huawei HMS splash ad once per instance. If the user has not yet agreed to the privacy
 * protocol, show opens ProtocolActivity in place of the calling activity. Otherwise it dismisses
 * at once for an empty ad id, a repeat call or multi-window mode, and in the remaining case adds a
 * SplashView to the parent and loads the ad into it. show stores the listener in mAdListener,
 * which the timeout handler, onRestart and onConfigurationChanged share to end the splash early by
 * calling onAdDismissed. load does nothing and isReady always returns true.
 */
package com.ec.union.huaweiad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.huaweiad.protocol.ProtocolActivity;
import com.ec.union.huaweiad.utils.SharedInfoService;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import org.json.JSONObject;

/**
 * 华为开屏
 */

public class Splash implements IECAd {

	/**
	 * Guards the single allowed show; it is never reset, so a second show on the same instance
	 * only dismisses.
	 */
	private boolean isRunOne;

	@Override
	public void show(Activity act, ViewGroup parent, String adsId, JSONObject config, final IECAdListener adListener) {
		Ut.logD("huawei splash show ....");
		// Stored before any branch so the lifecycle hooks and the timeout handler can dismiss even
		// when show returns early.
		mAdListener = adListener;

		// 没有同意用户协议
		if (!SharedInfoService.getInstance(act).getIsAgreeProtocol()) {
			Intent it = new Intent(act, ProtocolActivity.class);
			// The calling activity's class name goes with the intent, and the caller then
			// finishes, so ProtocolActivity replaces it.
			it.putExtra(Config.HW_MAIN_CLASS_KEY, act.getClass().getName());
			act.startActivity(it);
			act.finish();
		} else {
			// 同意用户协议
			if (TextUtils.isEmpty(adsId)) {
				Ut.logI("开屏广告位id为空。");
				if (adListener != null){
					adListener.onAdDismissed();
				}
				return;
			}

			if (isRunOne) {
				Ut.logI("开屏只能调用一次。");
				if (adListener != null){
					adListener.onAdDismissed();
				}
				return;
			}

			// Set before the multi-window check, so a show refused for multi-window still uses up
			// the one allowed call.
			isRunOne = true;

			// 多窗口/分屏模式
			if (isMultiWin(act)) {
				Ut.logI("多窗口模式影响开屏效果，不支持开屏广告");
				if (adListener != null){
					adListener.onAdDismissed();
				}
				return;
			}

			// If config is null or the value does not parse, the exception is caught and the 5000
			// ms default stays; for example "3000" gives 3000 ms and "abc" leaves 5000.
			int spTime = AD_TIMEOUT;
			try {
				String time = config.optString(Config.SPLASH_TIMEOUT_KEY);
				if (!Ut.isStringEmpty(time)) {
					spTime = Integer.valueOf(time);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Ut.logD("spTime:" + spTime);

			// 1. 设置开屏的显示效果，竖屏或横屏；0 横屏，1 竖屏
			int orientation;
			if (Ut.isScreenOriatationLandscape(act)) {
				orientation = 0;
			} else {
				orientation = 1;
			}

			// 2.创建SplashView对象，设置广告相关参数
			SplashView splashView = new SplashView(act);
			// 将SplashView添加到ViewGroup中需在load广告请求前
			parent.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// 设置音频焦点类型
			splashView.setAudioFocusType(1);

			// 3. 设置广告监听，可以监听用户的点击和获取开屏广告展现的状态；
			splashView.setAdDisplayListener(new SplashAdDisplayListener() {
				@Override
				public void onAdShowed() {
					// 广告已展示，由SDK结束，不再超时
					timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
					// Timeout removal comes before onAdShow, so the handler cannot dismiss a
					// splash that is already visible.
					adListener.onAdShow();
				}

				@Override
				public void onAdClick() {
					adListener.onAdClick();
				}
			});

			// 4. 拉取开屏广告
			splashView.load(adsId, orientation,
					new AdParam.Builder().build(), new SplashView.SplashAdLoadListener() {

						@Override
						// 当广告加载出错时触发
						public void onAdFailedToLoad(int errorCode) {
							// The pending timeout is not removed here, so after a load failure it
							// still fires and dismisses when spTime elapses.
							adListener.onAdFailed(new ECAdError(errorCode,String.valueOf(errorCode)));
						}

						@Override
						// 当广告关闭时触发此回调
						public void onAdDismissed() {
							Ut.logI("splashView onAdDismissed");
							timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
							adListener.onAdDismissed();
						}

						@Override
						// 广告物料加载完成时触发此回调
						public void onAdLoaded() {
							adListener.onAdReady();
						}
					});

			// Any pending timeout is dropped first so only one is queued. After spTime, for
			// example 5000 ms, the handler dismisses unless the ad has shown or been dismissed.
			timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
			timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, spTime);
		}
	}

	@Override
	public void load(Activity act, ViewGroup parent, String adId, JSONObject config, final IECAdListener adListener) {

	}

	@Override
	public boolean isReady() {
		// Always true, because the ad is requested and shown inside show itself.
		return true;
	}

	@Override
	public void onPause(Activity act) {

	}

	@Override
	public void onResume(Activity act) {

	}

	@Override
	public void onStop(Activity act) {

	}

	@Override
	public void setVisibility(boolean visibility) {

	}

	@Override
	public void onDestroy(Activity act) {

	}

	@Override
	public void onRestart(Activity activity) {
		// Non-null only after show has run; returning to this activity from another screen ends
		// the splash at once.
		if (mAdListener != null) {
			Ut.logI("从其他页面回来,马上进入应用");
			timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
			mAdListener.onAdDismissed();
		}
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		// Entering multi-window while the splash is active ends it, matching the check made at the
		// start of show.
		if (isMultiWin(activity) && mAdListener != null) {
			Ut.logI("onConfigurationChanged多窗口模式影响开屏效果，不支持开屏广告");
			timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
			mAdListener.onAdDismissed();
		}
	}

	private IECAdListener mAdListener;
	private static final int AD_TIMEOUT = 5 * 1000;
	/**
	 * Only the message "what" used to queue and remove the timeout; no other value is sent to this
	 * handler.
	 */
	private static final int MSG_AD_TIMEOUT = 1001 * 1000 + 321;
	// 处理开屏超时
	private Handler timeoutHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Ut.logI("超时消息回调结束开屏，用于保护开屏异常");
			if (mAdListener != null) {
				mAdListener.onAdDismissed();
			}

			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	/**
	 * 本功能只支持Android 7.0以上的系统
	 */
	private boolean isMultiWin(Activity act) {
		// Short-circuit evaluation keeps isInMultiWindowMode from being called below API level 24,
		// where it does not exist.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && act.isInMultiWindowMode();
	}
}
