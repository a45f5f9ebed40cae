// Stand-in for Huawei Ads' SplashAdDisplayListener: display events of a splash ad, empty defaults (stubs/, not the real SDK).
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {}

    public void onAdClick() {}
}
