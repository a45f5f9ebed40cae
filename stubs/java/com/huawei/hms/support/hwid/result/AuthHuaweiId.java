// Stand-in for HUAWEI Account Kit's AuthHuaweiId (stubs/, not the real SDK): the signed-in account
// (open id and display name, read by the Games stand-in for the player).
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String openId;
    private final String displayName;

    public AuthHuaweiId(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() { return openId; }

    public String getDisplayName() { return displayName; }
}
