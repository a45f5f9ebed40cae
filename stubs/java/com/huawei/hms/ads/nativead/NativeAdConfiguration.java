// Stand-in for Huawei Ads' NativeAdConfiguration: native display options made by its Builder; no
// ad-choices icon is drawn here, so the position is not kept (stubs/, not the real SDK).
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    private NativeAdConfiguration() {}

    public static class Builder {
        public Builder setChoicesPosition(int position) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
