// Stand-in for Huawei Ads' RewardAdLoadListener: load result of a RewardAd, empty defaults (stubs/, not the real SDK).
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {}

    public void onRewardAdFailedToLoad(int errorCode) {}
}
