// Stand-in for HUAWEI IAP's IapClient (stubs/, not the real SDK). No billing service runs; it answers UNPAID:
// - isEnvReady succeeds; obtainProductInfo succeeds, its product list = the requested product ids.
// - createPurchaseIntent succeeds with a Status whose startResolutionForResult(activity, requestCode) starts
//   Intent("com.huawei.hms.iap.cashier") for a result, with string extras "productId" and "developerPayload".
// - parsePurchaseResultInfoFromIntent(any intent): returnCode 60000 (user cancelled), errMsg "not paid", no data.
// - obtainOwnedPurchases / obtainOwnedPurchaseRecord: no purchases (empty list, null continuation token).
// - consumeOwnedPurchase: returnCode 0 with the owned purchase whose "purchaseToken" matches (which is then no
//   longer owned); an unknown token fails with IapApiException -1 "purchase token not owned".
// - startIapActivity: a result that starts Intent("com.huawei.hms.iap.subscriptionManage").
// TEST-ONLY hooks below change these answers; only a test's own call sets them; they last until resetForTest().
package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class IapClient {
    private static final int USER_CANCELLED = 60000;
    private static final int TOKEN_NOT_OWNED = -1;
    private static PurchaseResultInfo purchaseResult;
    private static final Map<Integer, List<String>> owned = new HashMap<>();
    private static final Map<Integer, String> ownedTokens = new HashMap<>();

    IapClient() {}

    /** TEST-ONLY: parsePurchaseResultInfoFromIntent answers this (errMsg "success" if returnCode is 0, else "not paid"). */
    public static void setPurchaseResultForTest(int returnCode, String inAppPurchaseData) {
        purchaseResult = new PurchaseResultInfo(returnCode, inAppPurchaseData, returnCode == 0 ? "success" : "not paid");
    }

    /**
     * TEST-ONLY: obtainOwnedPurchases / obtainOwnedPurchaseRecord answer these purchase JSON strings and this
     * continuation token for requests of this price type; a request carrying a continuation token gets an empty page.
     */
    public static void setOwnedPurchasesForTest(int priceType, List<String> inAppPurchaseDataList, String continuationToken) {
        owned.put(priceType, new ArrayList<>(inAppPurchaseDataList));
        ownedTokens.put(priceType, continuationToken);
    }

    /** TEST-ONLY: back to the default answers (unpaid, nothing owned). */
    public static void resetForTest() {
        purchaseResult = null;
        owned.clear();
        ownedTokens.clear();
    }

    public Task<IsEnvReadyResult> isEnvReady() { return Task.forResult(new IsEnvReadyResult()); }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<String> ids = req.getProductIds();
        return Task.forResult(new ProductInfoResult(ids == null ? new ArrayList<String>() : new ArrayList<>(ids)));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent("com.huawei.hms.iap.cashier")
                .putExtra("productId", req.getProductId()).putExtra("developerPayload", req.getDeveloperPayload());
        return Task.forResult(new PurchaseIntentResult(new Status(0, "success", cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        return purchaseResult != null ? purchaseResult : new PurchaseResultInfo(USER_CANCELLED, null, "not paid");
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        String token = req.getContinuationToken();
        List<String> list = token == null || token.isEmpty() ? owned.get(req.getPriceType()) : null;
        if (list == null) return Task.forResult(new OwnedPurchasesResult(new ArrayList<String>(), null));
        return Task.forResult(new OwnedPurchasesResult(new ArrayList<>(list), ownedTokens.get(req.getPriceType())));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) { return obtainOwnedPurchases(req); }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String token = req.getPurchaseToken();
        for (List<String> list : owned.values()) {
            for (String data : list) {
                if (token != null && token.equals(tokenOf(data))) {
                    list.remove(data);
                    return Task.forResult(new ConsumeOwnedPurchaseResult(0, "success", data));
                }
            }
        }
        return Task.forException(new IapApiException(TOKEN_NOT_OWNED, "purchase token not owned"));
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return Task.forResult(new StartIapActivityResult(new Intent("com.huawei.hms.iap.subscriptionManage")));
    }

    private static String tokenOf(String data) {
        try {
            return new JSONObject(data).optString("purchaseToken", null);
        } catch (Exception e) {
            return null;
        }
    }
}
