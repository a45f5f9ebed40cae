package com.ec.union.ecu.spg.model;

/**
 * A subscription product to look up: its platform product id and the app's pay code for it.
 */
public class EPProductInfo {
    private final String productId;
    private final String payCode;

    public EPProductInfo(String productId, String payCode) {
        this.productId = productId;
        this.payCode = payCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayCode() {
        return payCode;
    }
}
