// Stand-in for HUAWEI IAP's StartIapActivityReq (stubs/, not the real SDK): keeps the page type it is given.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private int type;

    public void setType(int type) { this.type = type; }
}
