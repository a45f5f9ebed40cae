// Stand-in for HUAWEI IAP's ProductInfoResult (stubs/, not the real SDK): the product list is the requested product ids.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<String> productInfoList;

    public ProductInfoResult(List<String> productInfoList) { this.productInfoList = productInfoList; }

    public List<String> getProductInfoList() { return productInfoList; }
}
