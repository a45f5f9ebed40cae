// Stand-in for Huawei Ads' AdParam: an empty request description made by its Builder (stubs/, not the real SDK).
package com.huawei.hms.ads;

public class AdParam {
    private AdParam() {}

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
