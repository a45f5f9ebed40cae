// Stand-in for Huawei Ads' SplashView: an empty FrameLayout; load() answers onAdLoaded and onAdShowed
// on the main thread, then onAdDismissed about 1 s later; an empty ad id gets onAdFailedToLoad
// (stubs/, not the real SDK).
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    private static final int ERROR_NO_AD = 3;
    private static final long SHOW_MILLIS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
    }

    public void setAudioFocusType(int type) {} // no sound is played here

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        if (TextUtils.isEmpty(adId)) {
            main.post(() -> listener.onAdFailedToLoad(ERROR_NO_AD));
            return;
        }
        main.post(() -> {
            listener.onAdLoaded();
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            main.postDelayed(listener::onAdDismissed, SHOW_MILLIS);
        });
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {}

        public void onAdFailedToLoad(int errorCode) {}

        public void onAdDismissed() {}
    }
}
