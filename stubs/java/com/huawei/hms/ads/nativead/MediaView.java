// Stand-in for Huawei Ads' MediaView: an empty FrameLayout that holds a native ad's media content
// (stubs/, not the real SDK).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private MediaContent content;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent content) {
        this.content = content;
    }
}
