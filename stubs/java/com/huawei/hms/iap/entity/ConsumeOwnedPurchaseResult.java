// Stand-in for HUAWEI IAP's ConsumeOwnedPurchaseResult (stubs/, not the real SDK): plain values.
package com.huawei.hms.iap.entity;

/**
 * Unlike the real HUAWEI IAP class, this stub offers no data signature getter.
 */
public class ConsumeOwnedPurchaseResult {
    private final int returnCode;
    private final String errMsg;
    private final String consumePurchaseData;

    public ConsumeOwnedPurchaseResult(int returnCode, String errMsg, String consumePurchaseData) {
        this.returnCode = returnCode;
        this.errMsg = errMsg;
        this.consumePurchaseData = consumePurchaseData;
    }

    public int getReturnCode() { return returnCode; }

    public String getErrMsg() { return errMsg; }

    public String getConsumePurchaseData() { return consumePurchaseData; }
}
