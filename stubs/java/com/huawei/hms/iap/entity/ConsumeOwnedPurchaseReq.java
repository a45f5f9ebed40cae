// Stand-in for HUAWEI IAP's ConsumeOwnedPurchaseReq (stubs/, not the real SDK): the purchase token to consume.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public String getPurchaseToken() { return purchaseToken; }
}
