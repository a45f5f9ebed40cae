// Stand-in for Huawei Ads' BannerView: an empty FrameLayout whose loadAd answers onAdLoaded (onAdFailed
// for an empty ad id) on the main thread; destroy() drops pending answers (stubs/, not the real SDK).
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private static final int ERROR_NO_AD = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setBannerAdSize(BannerAdSize size) {} // takes the size its parent gives it

    public void setBannerRefresh(long seconds) {} // no auto refresh: one loadAd, one answer

    public void loadAd(AdParam param) {
        final boolean ok = !TextUtils.isEmpty(adId);
        main.post(() -> {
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

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
