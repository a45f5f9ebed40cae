// Stand-in for Huawei Ads' BannerAdSize: the one size constant the adapter picks (stubs/, not the real SDK).
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();

    private BannerAdSize() {}
}
