// Stand-in for Huawei Ads' NativeView: a FrameLayout that holds a native ad's views and the ad bound
// to them (stubs/, not the real SDK).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private MediaView mediaView;
    private View adSourceView;
    private NativeAd nativeAd;

    public NativeView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setAdSourceView(View view) {
        this.adSourceView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
