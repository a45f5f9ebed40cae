// Stand-in for Huawei Ads' InterstitialAd: loads for a non-empty ad id; show() opens then closes the
// ad and uses it up; callbacks are posted to the main thread (stubs/, not the real SDK).
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private static final int ERROR_NO_AD = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        final boolean ok = !TextUtils.isEmpty(adId);
        main.post(() -> {
            loaded = ok;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(ERROR_NO_AD);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
