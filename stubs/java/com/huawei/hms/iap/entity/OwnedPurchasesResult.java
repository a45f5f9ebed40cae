// Stand-in for HUAWEI IAP's OwnedPurchasesResult (stubs/, not the real SDK): purchase JSON strings and the next page's token.
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final String continuationToken;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, String continuationToken) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.continuationToken = continuationToken;
    }

    public List<String> getInAppPurchaseDataList() { return inAppPurchaseDataList; }

    public String getContinuationToken() { return continuationToken; }
}
