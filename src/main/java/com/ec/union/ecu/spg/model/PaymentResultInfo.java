/*
 * Order result built from a JSONObject such as DetailedPayInfo's. The two order fields are fixed
 * at construction, while the subscription fields are filled afterwards by setters and appear in
 * toString.
 */
package com.ec.union.ecu.spg.model;

import org.json.JSONObject;

/**
 * A paid order, read from the order JSON ("cpOrderId", "payCode"); subscriptions add their state.
 */
public class PaymentResultInfo {
    private final String cpOrderId;
    private final String payCode;
    private boolean subsIsValid;
    private long purchaseTime;
    private long expirationDate;

    public PaymentResultInfo(JSONObject json) {
        // optString returns an empty string, never null, when the key is missing, so an empty
        // JSONObject gives two empty fields.
        cpOrderId = json.optString("cpOrderId");
        payCode = json.optString("payCode");
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setSubsIsValid(boolean subsIsValid) {
        this.subsIsValid = subsIsValid;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{cpOrderId=" + cpOrderId + ", payCode=" + payCode + ", subsIsValid=" + subsIsValid
                + ", purchaseTime=" + purchaseTime + ", expirationDate=" + expirationDate + "}";
    }
}
