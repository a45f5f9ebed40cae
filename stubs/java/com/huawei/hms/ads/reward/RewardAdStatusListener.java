// Stand-in for Huawei Ads' RewardAdStatusListener: events of a shown RewardAd, empty defaults (stubs/, not the real SDK).
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {
    public void onRewardAdOpened() {}

    public void onRewardAdFailedToShow(int errorCode) {}

    public void onRewardAdClosed() {}

    public void onRewarded(Reward reward) {}
}
