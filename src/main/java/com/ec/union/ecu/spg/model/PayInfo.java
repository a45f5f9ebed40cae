package com.ec.union.ecu.spg.model;

/**
 * What the app asks to pay: its own order id and the pay code of the product.
 */
public class PayInfo {
    private String cpOrderId;
    private String payCode;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
