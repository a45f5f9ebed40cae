/*
 * Immutable order record: the constructor fixes all five fields. toJson writes four of them into a
 * fresh JSONObject, leaving productType out, and both getJsonString and getPaymentResultInfo build
 * on it. PaymentResultInfo then reads back only cpOrderId and payCode.
 */
package com.ec.union.ecu.spg.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as the delegate sees it. Its JSON is what is cached for the order and read back by
 * PaymentResultInfo.
 */
public class DetailedPayInfo {
    private final String cpOrderId;
    private final String payCode;
    private final String productId;
    private final int productType;
    private final String platOrderId;

    public DetailedPayInfo(String cpOrderId, String payCode, String productId, int productType, String platOrderId) {
        this.cpOrderId = cpOrderId;
        this.payCode = payCode;
        this.productId = productId;
        this.productType = productType;
        this.platOrderId = platOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getPlatOrderId() {
        return platOrderId;
    }

    public String getJsonString() {
        return toJson().toString();
    }

    public PaymentResultInfo getPaymentResultInfo() {
        return new PaymentResultInfo(toJson());
    }

    /**
     * Builds a new object on each call. put with a non-null String key and a String value does not
     * throw, so the catch is not reached here. A null field leaves its key out of the object
     * rather than storing a null.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("cpOrderId", cpOrderId);
            json.put("payCode", payCode);
            json.put("platOrderId", platOrderId);
            json.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
