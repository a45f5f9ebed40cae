// Stand-in for Huawei Ads' DislikeAdListener: told when the user dismisses a native ad (stubs/, not the real SDK).
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
