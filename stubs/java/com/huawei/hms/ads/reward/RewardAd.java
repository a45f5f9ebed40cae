// Stand-in for Huawei Ads' RewardAd: loads for a non-empty ad id; show() opens, rewards, then closes
// the ad and uses it up; callbacks are posted to the main thread (stubs/, not the real SDK).
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private static final int ERROR_NO_AD = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        final boolean ok = !TextUtils.isEmpty(adId);
        main.post(() -> {
            loaded = ok;
            if (ok) {
                listener.onRewardedLoaded();
            } else {
                listener.onRewardAdFailedToLoad(ERROR_NO_AD);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded) {
            main.post(() -> listener.onRewardAdFailedToShow(ERROR_NO_AD));
            return;
        }
        loaded = false;
        main.post(listener::onRewardAdOpened);
        main.post(() -> {
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}
