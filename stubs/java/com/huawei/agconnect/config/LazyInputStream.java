// Stand-in for AppGallery Connect's LazyInputStream (stubs/, not the real SDK): the app supplies get(Context); nothing calls it here.
package com.huawei.agconnect.config;

import android.content.Context;
import java.io.InputStream;

public abstract class LazyInputStream {
    private final Context context;

    public LazyInputStream(Context context) { this.context = context; }

    public abstract InputStream get(Context context);
}
