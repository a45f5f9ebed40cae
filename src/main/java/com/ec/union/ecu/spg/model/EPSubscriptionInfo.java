/*
 * Mutable holder that the delegate fills field by field through its setters; every field starts at
 * Java's default.
 */
package com.ec.union.ecu.spg.model;

/**
 * The state of one subscription, filled in by the delegate's subscription queries.
 */
public class EPSubscriptionInfo {
    private String payCode;
    private boolean subsValid;
    /**
     * purchaseTime and expirationDate are longs with no unit fixed by this class; both stay 0
     * until set.
     */
    private long purchaseTime;
    private long expirationDate;

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setSubsValid(boolean subsValid) {
        this.subsValid = subsValid;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }
}
