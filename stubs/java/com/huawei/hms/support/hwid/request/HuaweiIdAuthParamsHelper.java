// Stand-in for HUAWEI Account Kit's HuaweiIdAuthParamsHelper (stubs/, not the real SDK): gives back the params it got.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) { this.params = params; }

    public HuaweiIdAuthParams createParams() { return params; }
}
