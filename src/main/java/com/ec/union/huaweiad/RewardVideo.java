/*
 * Wraps a Huawei HMS rewarded video ad behind the IECAd interface. load must run first: it creates
 * a RewardAd for the given ad id, starts loading it, and reports readiness or a load failure to
 * the listener. show then plays that same stored instance and passes the SDK's open, fail, close
 * and reward events on to the listener. The activity lifecycle hooks do nothing.
 */
package com.ec.union.huaweiad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import org.json.JSONObject;

/**
 * 华为激励视频
 */

public class RewardVideo implements IECAd {

	/**
	 * Replaced on every load call, so show and isReady always act on the most recent request.
	 */
	private RewardAd rewardAd;
	private boolean isReady;

	@Override
	public void show(final Activity act, ViewGroup parent, String adId, JSONObject options, final IECAdListener adListener) {
		if (rewardAd != null) {
			// The SDK's own loaded state decides whether to play, so a call to show while loading
			// is still in progress falls into the not-ready branch.
			if (rewardAd.isLoaded()) {
				rewardAd.show(act, new RewardAdStatusListener() {
					@Override
					public void onRewardAdOpened() {
						adListener.onAdShow();
					}

					@Override
					public void onRewardAdFailedToShow(int erroCode) {
						adListener.onAdFailed(new ECAdError("errorCode="+erroCode));
					}

					@Override
					public void onRewardAdClosed() {
						adListener.onAdDismissed();
					}

					@Override
					public void onRewarded(Reward reward) {
						// The Reward object is not forwarded; the listener only learns that a
						// reward was earned.
						adListener.onAdReward();
					}
				});
			} else {
				if (adListener != null) {
					adListener.onAdFailed(new ECAdError("The reward video is not ready."));
				}
			}
		} else {
			if (adListener != null) {
				// Code 110 separates "load was never called" from "loaded but not ready", which is
				// reported with a message only.
				adListener.onAdFailed(new ECAdError(110, "The reward video has not been loaded."));
			}
		}
	}

	@Override
	public void load(Activity act, ViewGroup parent, String adId, JSONObject options, final IECAdListener adListener) {
		// A new instance is built for each call, dropping any earlier ad that was loaded but not
		// shown.
		rewardAd = new RewardAd(act, adId);
		rewardAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
			@Override
			public void onRewardedLoaded() {
				isReady = true;
				adListener.onAdReady();
			}

			@Override
			public void onRewardAdFailedToLoad(int errorCode) {
				isReady = false;
				// The numeric code is reused as the message text, for example code 3 becomes
				// message "3".
				adListener.onAdFailed(new ECAdError(errorCode, String.valueOf(errorCode)));
			}
		});
	}

	@Override
	public boolean isReady() {
		// Readiness comes from the SDK instance, so it is false both before the first load and
		// while a load is pending.
		return rewardAd != null && rewardAd.isLoaded();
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

	}

}
