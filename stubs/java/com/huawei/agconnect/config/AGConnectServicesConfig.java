// Stand-in for AppGallery Connect's AGConnectServicesConfig (stubs/, not the real SDK): keeps the overlay it is given, reads nothing.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig INSTANCE = new AGConnectServicesConfig();
    private LazyInputStream overlay;

    private AGConnectServicesConfig() {}

    public static AGConnectServicesConfig fromContext(Context context) { return INSTANCE; }

    public void overlayWith(LazyInputStream input) { overlay = input; }
}
