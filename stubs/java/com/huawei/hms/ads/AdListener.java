// Stand-in for Huawei Ads' AdListener: ad events with empty defaults, override what you need (stubs/, not the real SDK).
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailed(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClicked() {}

    public void onAdLeave() {}

    public void onAdClosed() {}
}
