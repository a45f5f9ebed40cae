// Stand-in for Huawei Ads' MediaContent: the (empty) media of one native ad, handed from NativeAd to
// MediaView (stubs/, not the real SDK).
package com.huawei.hms.ads.nativead;

public class MediaContent {
    MediaContent() {}
}
