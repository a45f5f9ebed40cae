// Stand-in for Huawei Ads' NativeAdLoader: loadAd answers onNativeAdLoaded with a new NativeAd for a
// non-empty ad id, else AdListener.onAdFailed, on the main thread (stubs/, not the real SDK).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private static final int ERROR_NO_AD = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Builder b;

    private NativeAdLoader(Builder b) {
        this.b = b;
    }

    /**
     * The AdParam argument is ignored and nothing is fetched: any non-empty ad id succeeds here,
     * unlike the real SDK, which requests an ad over the network and can fail for a valid id.
     */
    public void loadAd(AdParam param) {
        final String adId = b.adId;
        final NativeAd.NativeAdLoadedListener loaded = b.loadedListener;
        final AdListener failed = b.adListener;
        main.post(() -> {
            if (!TextUtils.isEmpty(adId) && loaded != null) {
                loaded.onNativeAdLoaded(new NativeAd(adId));
            } else if (TextUtils.isEmpty(adId) && failed != null) {
                failed.onAdFailed(ERROR_NO_AD);
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration options) {
            return this; // display options do not change what loads
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
