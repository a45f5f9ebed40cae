// Stand-in for HUAWEI Game Service's BuoyClient (stubs/, not the real SDK): the float window; does nothing.
package com.huawei.hms.jos.games.buoy;

public interface BuoyClient {
    void showFloatWindow();

    void hideFloatWindow();
}
