// Stand-in for HUAWEI Account Kit's HuaweiIdAuthParams (stubs/, not the real SDK): an opaque token, nothing in it.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();

    private HuaweiIdAuthParams() {}
}
