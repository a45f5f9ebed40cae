// Stand-in for HUAWEI IAP's InAppPurchaseData (stubs/, not the real SDK): parses the purchase JSON, keys
// "productId", "productName", "purchaseToken", "developerPayload", "kind" (0 consumable, 1 non-consumable,
// 2 subscription), "purchaseState" (0 = purchased; -1 if absent), "purchaseTime", "expirationDate", "subIsvalid".
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseJson) throws JSONException {
        if (purchaseJson == null) throw new JSONException("no purchase data");
        json = new JSONObject(purchaseJson);
    }

    public String getProductId() { return json.optString("productId", null); }

    public String getProductName() { return json.optString("productName", null); }

    public String getPurchaseToken() { return json.optString("purchaseToken", null); }

    public String getDeveloperPayload() { return json.optString("developerPayload", null); }

    public int getKind() { return json.optInt("kind"); }

    public int getPurchaseState() { return json.optInt("purchaseState", -1); }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    public long getExpirationDate() { return json.optLong("expirationDate"); }

    public boolean isSubValid() { return json.optBoolean("subIsvalid"); }
}
