// Stand-in for HMS Core's HuaweiMobileServicesUtil (stubs/, not the real SDK): keeps the application it is given.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application application;

    private HuaweiMobileServicesUtil() {}

    public static void setApplication(Application app) { application = app; }
}
