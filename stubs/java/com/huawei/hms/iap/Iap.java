// Stand-in for HUAWEI IAP's Iap (stubs/, not the real SDK): gives the IapClient stand-in.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    private Iap() {}

    public static IapClient getIapClient(Activity activity) { return new IapClient(); }
}
