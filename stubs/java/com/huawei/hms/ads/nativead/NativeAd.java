// Stand-in for Huawei Ads' NativeAd: one loaded native ad for an ad id, with its media content, its
// ad source and a dislike listener; destroy() releases them (stubs/, not the real SDK).
package com.huawei.hms.ads.nativead;

public class NativeAd {
    private final String adSource;
    private MediaContent mediaContent = new MediaContent();
    private DislikeAdListener dislikeListener;

    NativeAd(String adId) {
        this.adSource = "Ad " + adId;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        this.dislikeListener = listener;
    }

    public void destroy() {
        mediaContent = null;
        dislikeListener = null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
