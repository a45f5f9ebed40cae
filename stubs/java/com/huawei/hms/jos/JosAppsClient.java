// Stand-in for HUAWEI Game Service's JosAppsClient (stubs/, not the real SDK): init does nothing.
package com.huawei.hms.jos;

public interface JosAppsClient {
    void init();
}
