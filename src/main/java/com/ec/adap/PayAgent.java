/*
 * Connects the host framework's ITargetDelegate calls to HMS account sign-in, game player services
 * and in-app purchases, and reports each outcome through the listener it was given. login opens
 * the sign-in page, and onActivityResult sends that page's result by request code to
 * handleSignInResult. handleSignInResult sets the static isLogin flag, fetches the player and
 * opens a GAMEBEGIN session. pay continues only once isLogin is true, then runs isEnvReady,
 * obtainProductInfo and goToPay and opens the purchase page, whose result returns through
 * onActivityResult to handlePurchaseResult. Consumable purchases are finished in
 * consumeOwnedPurchase, and order details saved under the developer payload in goToPay are read
 * back by that same payload when a purchase is delivered.
 */
package com.ec.adap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.ec.union.ecu.spg.tool.LogTool;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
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
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here carry state from one asynchronous step to a later callback: pay stores what
 * handlePurchaseResult needs, and sign-in stores the player and client that session events need.
 */
public class PayAgent implements ITargetDelegate {
    // 全局用于标识华为游戏登录是否成功
    private static boolean isLogin = false;
    private boolean isPayAgain = false;
    /**
     * Set by pay and read by each later step of that purchase, including handlePurchaseResult and
     * consumeOwnedPurchase when isPayCallback is true. A new pay call replaces it, so only the
     * most recent caller is notified.
     */
    private IECEPayResultListener mIECEPayResultListener;
    /**
     * Holds the transactionId returned for the open GAMEBEGIN event, and null means no session is
     * open. submitPlayerEvent uses it to choose between sending a begin or an end, and
     * getPlayerExtraInfo passes it on.
     */
    private String mSessionId;

    /**
     * The order from the latest pay call. handlePurchaseResult reads it in the already-owned
     * branch both to choose the callback and to build the result info.
     */
    private DetailedPayInfo payInfo;


    /**
     * Set by onMainActivityCreate and again by each pay call. handleSignInResult and
     * handlePurchaseResult need it to reach the player and IAP clients, and each stops early when
     * it is null.
     */
    private Activity mActivity;

    /**
     * mPlayersClient is assigned in currentPlayerInfo before its request runs, and mPlayer only
     * when that request succeeds. submitPlayerEvent does nothing while either one is null.
     */
    private Player mPlayer;
    /**
     * Created in onMainActivityCreate. onPause and onResume hide or show its floating window only
     * after it exists.
     */
    private BuoyClient mBuoyClient;
    private PlayersClient mPlayersClient;

    /**
     * Stored by login and called from handleSignInResult, currentPlayerInfo and
     * mOnFailureListener.
     */
    private IECELoginResultListener mIECELoginResultListener;

    /**
     * Event type strings passed to submitPlayerEvent, which compares them with equals, so only
     * these exact values open or close a session.
     */
    private static String GAMEBEGIN = "GAMEBEGIN";
    private static String GAMEEND = "GAMEEND";
    /**
     * getType returns this constant unchanged, and getVersion returns PAY_VERSION below.
     */
    private static final String PAY_TYPE = "huaweipay";
    private static final String PAY_VERSION = "4.0.4.300";

    /**
     * Set by each checkMissingOrders call. consumeOwnedPurchase reports to it when called with
     * isPayCallback false.
     */
    private IMissingRewardResultListener mIMissingRewardResultListener;

    @Override
    public void attachBaseContext(Application application) {
        // Replaces the AGConnect configuration source with the agconnect-services.json asset. The
        // stream is opened later through get(), not at this point.
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(application);
        config.overlayWith(new LazyInputStream(application) {

            @Override
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the asset cannot be opened, the stack trace is printed and null is handed
                // back to the config loader.
                return null;
            }
        });
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Registers the application with HMS before any of the activity-level clients below are
        // created.
        HuaweiMobileServicesUtil.setApplication(application);
    }

    @Override
    public void onMainActivityCreate(Activity act) {
        mActivity = act;
        // The apps client is initialised on each main-activity creation, and the buoy client is
        // built for the same activity so that the lifecycle hooks can show or hide it.
        JosAppsClient appsClient = JosApps.getJosAppsClient(act, null);
        appsClient.init();
        LogTool.i("初始化成功 | init success , activity="+ act);
        mBuoyClient = Games.getBuoyClient(mActivity);
    }

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onRestart(Activity act) {

    }

    @Override
    public void onPause(Activity act) {
        LogTool.i("onPause activity="+ act);
        if (mBuoyClient !=null){
            mBuoyClient.hideFloatWindow();
        }
    }

    @Override
    public void onResume(Activity act) {
        LogTool.i("onResume activity="+ act);
        if (mBuoyClient !=null){
            mBuoyClient.showFloatWindow();
        }
        // Each resume tries to open a play session. submitPlayerEvent ignores the call until
        // sign-in has produced a player, and also while a session is already open.
        submitPlayerEvent(GAMEBEGIN);
    }

    @Override
    public void onStop(Activity act) {
        // Closes the open session if there is one. When mSessionId is null, the GAMEEND call does
        // nothing.
        submitPlayerEvent(GAMEEND);
    }

    @Override
    public void onDestroy(Activity act) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Results are matched against the two static request codes used by insideLogin and
        // goToPay, and any other request code is ignored here.
        LogTool.i("华为 onActivityResult activity=" + act);
        LogTool.i("requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // Process the authorization result and obtain the authorization information.
        if (authRequestCode == requestCode) {
            handleSignInResult(data);
        } else if (purchaseReqCode == requestCode) {
            //请求支付返回
            handlePurchaseResult(data);
        }
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public String getType(Context context) {
        return PAY_TYPE;
    }

    @Override
    public String getVersion(Context context) {
        return PAY_VERSION;
    }

    /**
     * step1: 判断环境是否允许支付
     * step2：查询商品接口
     * step3: 创建内购下单接口-->获取内购订单
     * step4：拉起支付页
     * step5：返回支付结果
     * @param activity
     * @param info
     * @param mIECEPayResultListener
     */
    @Override
    public void pay(Activity activity, DetailedPayInfo info, IECEPayResultListener mIECEPayResultListener) {
        LogTool.i("pay activity="+ activity);
        // When not signed in, no purchase step runs. The sign-in page is opened and the listener
        // gets a failure at once, so the caller must call pay again after sign-in completes.
        if (isLogin) {
            // These three fields carry the purchase through the asynchronous steps below and into
            // handlePurchaseResult, which receives only the result intent.
            mActivity = activity;
            this.mIECEPayResultListener = mIECEPayResultListener;
            payInfo = info;
            // isEnvReady checks that IAP can be used before the product is queried. Only its
            // success continues the chain.
            Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
            task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                @Override
                public void onSuccess(IsEnvReadyResult result) {
                    // Passes the payInfo field, not the info argument. They are the same object
                    // unless another pay call has run in between.
                    obtainProductInfo(activity, payInfo);
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The method parameter is captured here, not the field. The failure is
                    // reported before the status is examined, and the two status codes only change
                    // what is logged.
                    if (mIECEPayResultListener !=null) {
                        mIECEPayResultListener.onFailure(e.getMessage());
                    }
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        LogTool.i("isEnvReady status=" + status);
                        if (status.getStatusCode() == 60050) {
                            LogTool.i("Not logged in.");
                        } else if (status.getStatusCode() == 60054) {
                            LogTool.i("The current region does not support HUAWEI IAP.");
                        }
                    }
                }
            });
        } else {
            insideLogin(activity);
            LogTool.i("支付失败,未登录成功...");
            if (mIECEPayResultListener !=null) {
                mIECEPayResultListener.onFailure("支付失败,未登录成功...");
            }
        }
    }

    private void obtainProductInfo(Activity activity, DetailedPayInfo info) {
        // Queries one product and uses the order's product type as the IAP price type. goToPay
        // passes the same value to PurchaseIntentReq.
        List<String> productIdList = new ArrayList<>();
        productIdList.add(info.getProductId());
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(info.getProductType());
        req.setProductIds(productIdList);

        Task<ProductInfoResult> task = Iap
                .getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                result.getProductInfoList();
                // Any successful query moves on to goToPay with the original order object.
                goToPay(activity, info);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // IAP errors are reported with their status code only, and other exceptions with
                // their message. In both cases the pay listener receives the text.
                String errorMsg = "";
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    errorMsg = "查询商品失败 errCode=" + returnCode;
                } else {
                    e.printStackTrace();
                    errorMsg = "obtain Other external errors." + e.getMessage();
                }
                LogTool.i(errorMsg);
                if (mIECEPayResultListener !=null) {
                    mIECEPayResultListener.onFailure(errorMsg);
                }
            }
        });
    }

    //createPurchaseIntent
    private void goToPay(Activity activity, DetailedPayInfo info) {
        PurchaseIntentReq orderRequest = new PurchaseIntentReq();
        orderRequest.setProductId(info.getProductId());
        orderRequest.setPriceType(info.getProductType());
        // The platform order id becomes the developer payload, and the cp order id is used only if
        // that getter throws. The payload is the key that later lookups by getDeveloperPayload
        // depend on.
        String developPayload;
        try {
            developPayload = info.getPlatOrderId();
        } catch (Exception e) {
            developPayload = info.getCpOrderId();
        }
        orderRequest.setDeveloperPayload(developPayload);
        // The order JSON is saved under the payload before the intent is created.
        // handlePurchaseResult, consumeOwnedPurchase and checkMissingOrders all read it back
        // through getOrderValueForKey, using the payload carried in the purchase data.
        UtilHuawei.saveOrder(activity, developPayload, info.getJsonString());
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(orderRequest);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                LogTool.i("PurchaseIntentResult onSuccess: " + result.toString());
                // The purchase page opens only when the status carries a resolution. Its outcome
                // returns through onActivityResult with purchaseReqCode. A launch error is
                // reported as a failure.
                if (status.hasResolution()) {
                    try {
                        // 拉起支付页
                        status.startResolutionForResult(activity, purchaseReqCode);
                    } catch (IntentSender.SendIntentException exp) {
                        exp.printStackTrace();
                        if (mIECEPayResultListener !=null) {
                            mIECEPayResultListener.onFailure(exp.getMessage());
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String errorMsg = "";
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    errorMsg = "购买商品失败 errCode=" + returnCode;
                } else {
                    e.printStackTrace();
                    errorMsg = "Purchase Other external errors." + e.getMessage();
                }
                LogTool.i(errorMsg);
                if (mIECEPayResultListener !=null) {
                    mIECEPayResultListener.onFailure(errorMsg);
                }
            }
        });
    }

    @Override
    public void checkMissingOrders(Activity activity, IMissingRewardResultListener mIMissingRewardResultListener) {
        // Starts the compensation scan with no continuation token. On that path both price types
        // are queried, so the productType of 0 passed here is not read.
        checkMissingOrders(activity, 0, null, mIMissingRewardResultListener);
    }

    /**
     *补单流程
     * @param activity
     * @param productType
     * @param continuationToken
     * @param mIMissingRewardResultListener
     */
    public void checkMissingOrders(Activity activity, int productType, String continuationToken, IMissingRewardResultListener mIMissingRewardResultListener) {
        // Without a token, it sends one owned-purchases query for each of price types 0 and 1, and
        // both run at the same time. A page that returns a continuation token triggers a recursive
        // call for the same price type, which then takes the else branch below. For example, a
        // type 1 page that returns token T leads to checkMissingOrders(activity, 1, T, listener).
        LogTool.i("补单....activity="+ activity);
        // Overwrites the shared field. consumeOwnedPurchase uses it for its callbacks when called
        // with isPayCallback false.
        this.mIMissingRewardResultListener = mIMissingRewardResultListener;
        if (TextUtils.isEmpty(continuationToken) ) {
            for (int i = 0; i < 2; i ++) {
                // Copied into a local variable so each anonymous listener captures its own price
                // type for the paging call.
                int pType = i;
                OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
                ownedPurchasesReq.setPriceType(pType);
                Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
                task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        LogTool.i("补单 onSuccess " + result);
                        // A null result or a null list gives no callback and ends paging for that
                        // price type.
                        if (result != null && result.getInAppPurchaseDataList() != null) {
                            for(int index = 0; index < result.getInAppPurchaseDataList().size(); index++) {
                                String inAppPurchaseData = result.getInAppPurchaseDataList().get(index);
                                LogTool.i("补单 index=" + index + ", inAppPurchaseData=" + inAppPurchaseData);
                                InAppPurchaseData inAppPurchaseDataBean;
                                try {
                                    inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                    // Only purchaseState 0 is delivered. Kind 0 is consumed first,
                                    // and consumeOwnedPurchase then reports it to the
                                    // missing-reward listener. Kind 1 is delivered from the saved
                                    // order. Any other kind gets no callback.
                                    int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                                    // 发货
                                    if (purchaseState == 0) {//"交易状态成功"
                                        if (inAppPurchaseDataBean.getKind() == 0) {//一次性商品
                                            consumeOwnedPurchase(activity, inAppPurchaseDataBean.getPurchaseToken(), false);
                                        } else if (inAppPurchaseDataBean.getKind() == 1) {//"非消耗商品"
                                            String developPayload = inAppPurchaseDataBean.getDeveloperPayload();
                                            JSONObject obj = UtilHuawei.getOrderValueForKey(activity, developPayload);
                                            LogTool.i("发货信息：" + obj);
                                            // names() returns null for a JSONObject with no keys,
                                            // so an empty saved order is reported as a failure
                                            // rather than delivered.
                                            if (obj.names() != null) {
                                                PaymentResultInfo paymentResultInfo = new PaymentResultInfo(obj);
                                                mIMissingRewardResultListener.onSuccess(paymentResultInfo);
                                            } else {
                                                mIMissingRewardResultListener.onFailure("补单时，查询不到缓存订单信息。");
                                            }
                                        }
                                    } else {
                                        // The listener can receive one callback per purchase, so a
                                        // single scan can produce several successes and failures.
                                        mIMissingRewardResultListener.onFailure("交易状态失败，purchaseState=" + purchaseState);
                                    }
                                } catch (JSONException e) {
                                    // A parse error affects only this entry, and the loop goes on
                                    // to the next one.
                                    e.printStackTrace();
                                    LogTool.i("补单时，InAppPurchaseData解析失败" + e.getMessage());
                                    mIMissingRewardResultListener.onFailure("补单时，InAppPurchaseData解析失败");
                                }
                            }
                            // Paging continues even when some entries on this page failed.
                            if (!TextUtils.isEmpty(result.getContinuationToken())) {
                                checkMissingOrders(activity, pType, result.getContinuationToken(), mIMissingRewardResultListener);
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogTool.i("补单请求失败:" + e.getMessage());
                        e.printStackTrace();
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                            LogTool.i("status=" + status.toString());
                            LogTool.i("returnCode=" + returnCode);
                        }
                        // A failed query for one price type does not stop the query for the other
                        // type started in the same loop.
                        mIMissingRewardResultListener.onFailure("补单请求失败" + e.getMessage());
                    }
                });
            }
        } else {
            // Continuation path: a single query for the given price type that resumes from the
            // token. The per-entry handling matches the first-page branch above.
            OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
            ownedPurchasesReq.setPriceType(productType);
            ownedPurchasesReq.setContinuationToken(continuationToken);
            Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
            task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                    LogTool.i("补单 onSuccess " + result);
                    if (result != null && result.getInAppPurchaseDataList() != null) {
                        for(int index = 0; index < result.getInAppPurchaseDataList().size(); index++) {
                            String inAppPurchaseData = result.getInAppPurchaseDataList().get(index);
                            LogTool.i("补单 index=" + index + ", inAppPurchaseData=" + inAppPurchaseData);
                            InAppPurchaseData inAppPurchaseDataBean;
                            try {
                                inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                int purchaseState = inAppPurchaseDataBean.getPurchaseState();

                                // 发货
                                if (purchaseState == 0) {//"交易状态成功"
                                    if (inAppPurchaseDataBean.getKind() == 0) {//一次性商品
                                        consumeOwnedPurchase(activity, inAppPurchaseDataBean.getPurchaseToken(), false);
                                    } else if (inAppPurchaseDataBean.getKind() == 1) {//"非消耗商品"
                                        String developPayload = inAppPurchaseDataBean.getDeveloperPayload();
                                        JSONObject obj = UtilHuawei.getOrderValueForKey(activity, developPayload);
                                        LogTool.i("发货信息：" + obj);
                                        // An empty saved order is reported as a failure, with a
                                        // message that marks it as coming from the continuation
                                        // path.
                                        if (obj.names() != null) {
                                            PaymentResultInfo paymentResultInfo = new PaymentResultInfo(obj);
                                            mIMissingRewardResultListener.onSuccess(paymentResultInfo);
                                        } else {
                                            mIMissingRewardResultListener.onFailure("有continuationToken情况，补单时，查询不到缓存订单信息。");
                                        }

                                    }
                                } else {
                                    mIMissingRewardResultListener.onFailure("交易状态失败，purchaseState=" + purchaseState);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogTool.i("补单时，InAppPurchaseData解析失败" + e.getMessage());
                                mIMissingRewardResultListener.onFailure("补单时，InAppPurchaseData解析失败");
                            }
                        }
                        if (!TextUtils.isEmpty(result.getContinuationToken())) {
                            // Passes the same productType on, so every following page stays on
                            // this price type.
                            checkMissingOrders(activity, productType, result.getContinuationToken(), mIMissingRewardResultListener);
                        }

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogTool.i("补单请求失败:" + e.getMessage());
                    e.printStackTrace();
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                        LogTool.i("status=" + status.toString());
                        LogTool.i("returnCode=" + returnCode);
                    }
                    mIMissingRewardResultListener.onFailure("补单请求失败" + e.getMessage());

                }
            });
        }

    }

    @Override
    public void quit(Activity activity, IECQuitResultListener mIECQuitResultListener) {
        // No platform call is made. The listener is told to quit right away.
        mIECQuitResultListener.onQuit();
    }

    @Override
    public void jumpSpecialArea(Activity activity) {

    }

    @Override
    public void reportUserGameInfoData(Activity activity, Map map) {

    }
    /**
     * Request codes for the sign-in and purchase activities, which onActivityResult uses to tell
     * the two results apart. Static fields are initialised when the class loads, so their place
     * below the methods does not matter.
     */
    private static int authRequestCode = 358324023;
    private static int purchaseReqCode = 164612422;

    /***
     * 登录接口
     * @param activity
     * @param mIECELoginResultListener
     */
    @Override
    public void login(Activity activity, IECELoginResultListener mIECELoginResultListener) {
        LogTool.i("华为登录开始 activity=" + activity);
        this.mIECELoginResultListener = mIECELoginResultListener;
        // The listener is stored first, then sign-in is posted to the main looper and opened 2000
        // ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                insideLogin(activity);
            }
        }, 2000);
    }

    private void insideLogin(Activity activity) {
        LogTool.i("insideLogin activity=" + activity);
        // Uses the default game sign-in parameters. The result returns through onActivityResult
        // under authRequestCode and is handled in handleSignInResult.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);

        Intent intent = service.getSignInIntent();
        activity.startActivityForResult(intent, authRequestCode);
    }

    // 调用华为api，判断是否有升级
    private void checkAppUpdate(Activity activity) {
        // Runs after a successful sign-in. Of the four callbacks, only onUpdateInfo acts, and the
        // other three are empty.
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        CheckUpdateCallBack callBack = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // -11 and -12 are the defaults returned when the extras are missing, so they
                    // appear in the log only when the intent has no status or failcause.
                    int status = intent.getIntExtra("status", -11);
                    int rtnCode = intent.getIntExtra("failcause", -12);
                    String rtnMessage = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // The update dialog is shown only when the extra is an ApkUpgradeInfo. The
                    // instanceof test is already false for null.
                    if (info != null && info instanceof ApkUpgradeInfo) {
                        client.showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                        LogTool.i("checkUpdatePop success");
                    }
                    LogTool.i("onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int i) {
            }

            @Override
            public void onUpdateStoreError(int i) {
            }
        };
        client.checkAppUpdate(activity, callBack);
    }

    /**
     * 获取当前玩家信息，成功后回调登录结果并上报游戏开始事件
     *
     * @param id
     */
    private void currentPlayerInfo(Activity activity, AuthHuaweiId id) {
        // The players client is bound to the signed-in id and stored in a field so that
        // submitPlayerEvent and getPlayerExtraInfo can use it later.
        mPlayersClient = Games.getPlayersClient(activity, id);
        Task<Player> task = mPlayersClient.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {

            @Override
            public void onSuccess(Player player) {
                // mPlayer is set before the listener call and before GAMEBEGIN, because
                // submitPlayerEvent needs both mPlayer and mPlayersClient.
                mPlayer = player;
                if (mIECELoginResultListener != null) {
                    UserInfo userInfo = new UserInfo(player.getPlayerId(), player.getDisplayName());
                    mIECELoginResultListener.onSuccess(userInfo);
                }
                LogTool.i("getPlayerInfo Success, player info: ");
                LogTool.i("getPlayerId=" + player.getPlayerId());
                LogTool.i("getDisplayName=" + player.getDisplayName());
                LogTool.i("getLevel=" + player.getLevel());

                submitPlayerEvent(GAMEBEGIN);

                // getPlayerExtraInfo runs 1500 ms later on the main looper. It passes whatever
                // mSessionId holds at that moment, which is still null if the GAMEBEGIN response
                // has not arrived.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPlayerExtraInfo(activity);
                    }
                }, 1500);
            }
        });
        task.addOnFailureListener(mOnFailureListener);
    }

    /**
     * Failure listener shared by the player lookup. Only an ApiException reaches the login
     * listener, and any other exception is just printed, so the caller gets no callback.
     */
    private OnFailureListener mOnFailureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                String result = "getPlayerInfo failed, status: " + apiException.getStatusCode();
                if (mIECELoginResultListener!=null) {
                    mIECELoginResultListener.onFailure(result);
                }
                LogTool.e(result);
            }
        }
    };

    /**
     * Does nothing before the player is known. A begin is sent only when no session is open, and
     * an end only when one is; other combinations, such as GAMEEND with no session, are dropped.
     * Example: a resume sends GAMEBEGIN with a new UUID, the reply's transactionId becomes
     * mSessionId, and a later stop sends GAMEEND with that id and clears it.
     */
    private void submitPlayerEvent(String eventType) {
        if (mPlayersClient != null && mPlayer != null) {
            // A fresh UUID is used for a begin. For an end it is replaced by the stored session
            // id, so both events share one transaction.
            String transactionId = UUID.randomUUID().toString();
            if (mSessionId != null && eventType.equals(GAMEEND)) {
                transactionId = mSessionId;
            }

            if (mSessionId == null && eventType.equals(GAMEBEGIN)) {
                Task<String> task = mPlayersClient.submitPlayerEvent(mPlayer.getPlayerId(), transactionId, eventType);
                task.addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String traceId) {
                        try {
                            // The reply is parsed as JSON. If it cannot be parsed or has no
                            // transactionId, mSessionId stays null, no session is recorded, and
                            // later stops send nothing.
                            JSONObject jsObj = new JSONObject(traceId);
                            mSessionId = jsObj.getString("transactionId");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        LogTool.i("begin submitPlayerEvent traceId: " + traceId);
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        if (e instanceof ApiException) {
                            LogTool.i("rtnCode:" + ((ApiException) e).getStatusCode());
                        }
                    }
                });
            } else if (mSessionId != null && eventType.equals(GAMEEND)) {
                // mSessionId is cleared right after the request is sent, before any result, so the
                // session is closed locally even if the end request fails.
                Task<String> task = mPlayersClient.submitPlayerEvent(mPlayer.getPlayerId(), transactionId, eventType);
                // The session has ended: the next GAMEBEGIN starts a new one.
                mSessionId = null;
                task.addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String traceId) {
                        LogTool.i("end submitPlayerEvent traceId: " + traceId);
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        if (e instanceof ApiException) {
                            LogTool.i("rtnCode:" + ((ApiException) e).getStatusCode());
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取玩家额外的信息,返回玩家是否实名, 玩家是否成年, 当前玩家对应的playerId和获取玩家当天的游戏时长信息
     */
    private void getPlayerExtraInfo(Activity activity) {
        // Needs the players client created at sign-in. The returned values are only logged and are
        // never passed to a listener.
        if (mPlayersClient != null) {
            Task<PlayerExtraInfo> task = mPlayersClient.getPlayerExtraInfo(mSessionId);
            task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                @Override
                public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                    if (playerExtraInfo != null) {
                        // 是否实名 IsRealName:
                        int isRealName = playerExtraInfo.getIsRealName();

                        // 是否成年 IsAdult:
                        int isAdult = playerExtraInfo.getIsAdult();
                        // 当前玩家对应的playerId PlayerId:
                        String playerId = playerExtraInfo.getPlayerId();
                        // 获取玩家当天的游戏时长，单位为分钟 PlayerDuration:
                        long playerDuration = playerExtraInfo.getPlayerDuration();
                        LogTool.i("是否实名 IsRealName: " + isRealName + ", 是否成年 IsAdult: " + isAdult + ", 当前玩家对应的playerId: " + playerId + ", 获取玩家当天的游戏时长，单位为分钟 PlayerDuration: " + playerDuration);
                    } else {
                        LogTool.i("Player extra info is empty.");
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    if (e instanceof ApiException) {
                        LogTool.i("rtnCode:" + ((ApiException) e).getStatusCode());
                    }
                }
            });
        }
    }

    /**
     * 处理在登录接口返回数据的情况
     *
     * @param intent
     */
    private void handleSignInResult(Intent intent) {

        // A null intent is reported as a login failure without being parsed.
        if (intent == null) {
            LogTool.i("handleSignInResult data is null");
            if (mIECELoginResultListener != null) {
                mIECELoginResultListener.onFailure("handleSignInResult data is null");
            }
        } else {
            Task<AuthHuaweiId>  authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
            authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId id) {
                    LogTool.i("sign in success.");
                    // isLogin is set before the player lookup, so pay can go ahead even if the
                    // player request fails afterwards.
                    isLogin = true;
                    // mActivity comes from onMainActivityCreate or pay. When it is null, the
                    // player lookup and update check are skipped and the login listener is not
                    // called.
                    if (mActivity != null) {
                        currentPlayerInfo(mActivity, id);
                        LogTool.i("checkAppUpdate.");
                        checkAppUpdate(mActivity);
                    } else {
                        LogTool.i("mActivity is null.");
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogTool.e("parseAuthResultFromIntent failed");
                    String errMsg = "登录失败。msg="+e.getMessage();
                    LogTool.e(errMsg);
                    e.printStackTrace();
                    // A parse failure clears the static flag, so pay will start sign-in again.
                    isLogin = false;
                    if (mIECELoginResultListener != null) {
                        mIECELoginResultListener.onFailure(errMsg);
                    }
                }
            });
        }

    }

    /**
     * Called from onActivityResult for purchaseReqCode, and reports to the listener stored by the
     * last pay call. It maps the parsed return code to a callback: 60000 gives cancel, -1 and
     * 60006 give failure, 60051 takes the already-owned path, 0 takes the success path, and any
     * other code is an unknown error.
     */
    private void handlePurchaseResult(Intent data) {
        //extract the purchase-result from data
        if (data == null) {
            LogTool.e("handlePurchaseResult data is null");
            if (mIECEPayResultListener !=null) {
                mIECEPayResultListener.onFailure("handlePurchaseResult data is null");
            }
            return;
        }
        // The IAP client needs an activity to parse the intent, so when mActivity is missing the
        // method ends here with a failure.
        if (mActivity == null) {
            LogTool.e("handlePurchaseResult mActivity is null.");
            if (mIECEPayResultListener !=null) {
                mIECEPayResultListener.onFailure("handlePurchaseResult mActivity is null.");
            }
            return;
        }
        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
        LogTool.i("purchaseResultInfo getReturnCode=" + purchaseResultInfo.getReturnCode()
            + ", getErrMsg=" + purchaseResultInfo.getErrMsg());
        switch (purchaseResultInfo.getReturnCode()) {
            case 60000:
                if (mIECEPayResultListener !=null) {
                    mIECEPayResultListener.onCancel();
                }

                LogTool.i("cancel payment.");
                break;
            case -1:
                LogTool.i("payment failed.");
                if (mIECEPayResultListener !=null) {
                    mIECEPayResultListener.onFailure(purchaseResultInfo.getErrMsg());
                }

                break;
            case 60051:
                LogTool.i("product owned.");
                // Already owned. With no purchase data, only product type 1 counts as success.
                // With purchase data, kind 0 is consumed and then reported by
                // consumeOwnedPurchase, and any other kind is reported as success from payInfo.
                try {
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    LogTool.i("owned inAppPurchaseData=" + inAppPurchaseData);
                    if ( TextUtils.isEmpty(inAppPurchaseData)) {
                        // 无购买数据时，非消耗型商品直接按成功回调，其他商品按失败回调
                        if (mIECEPayResultListener != null && payInfo != null && payInfo.getProductType() == 1) {
                            mIECEPayResultListener.onSuccess(payInfo.getPaymentResultInfo());
                        } else if (mIECEPayResultListener != null) {
                            mIECEPayResultListener.onFailure("已拥有该商品." + purchaseResultInfo.getErrMsg());
                        }
                    } else {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        // 判断是否是消耗商品
                        if (inAppPurchaseDataBean.getKind() == 0) {
                            // An empty consume token skips consumption, and no callback is made
                            // for this purchase.
                            String consumeToken = inAppPurchaseDataBean.getPurchaseToken();
                            // 消耗商品
                            if (!TextUtils.isEmpty(consumeToken)) {
                                consumeOwnedPurchase(mActivity, consumeToken,true);
                            }
                        } else if (mIECEPayResultListener != null && payInfo != null) {
                            // 非消耗型商品、订阅商品已拥有，按成功回调
                            mIECEPayResultListener.onSuccess(payInfo.getPaymentResultInfo());
                        }
                    }
                } catch (Exception e) {
                    // Any error while reading the owned data becomes a failure that includes the
                    // platform's error message.
                    e.printStackTrace();
                    LogTool.i("product owned inAppPurchaseData failed.");
                    if (mIECEPayResultListener !=null) {
                        mIECEPayResultListener.onFailure("已拥有该商品." + purchaseResultInfo.getErrMsg() + "。 exception msg:" + e.getMessage());
                    }
                }
                break;
            case 60006:
                LogTool.i("查询商品类型与PMS定义不符。" + purchaseResultInfo.getErrMsg());
                if (mIECEPayResultListener !=null) {
                    mIECEPayResultListener.onFailure("查询商品类型与PMS定义不符。" + purchaseResultInfo.getErrMsg());
                }
                break;
            case 0:{

                LogTool.i("payment success.");

                // Success. Kind 0 is consumed before delivery. Kinds 1 and 2 are delivered
                // straight from the order saved under the payload, and subscriptions also get
                // their validity, purchase time and expiration from the purchase data.
                try {
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                    LogTool.i("payment success=" + inAppPurchaseDataBean.getProductName());
                    if (inAppPurchaseDataBean.getKind() == 0) {//一次性商品
                        // 消耗商品
                        consumeOwnedPurchase(mActivity, inAppPurchaseDataBean.getPurchaseToken(), true);
                    } else if (1 == inAppPurchaseDataBean.getKind()) {//"非消耗商品"
                        String developPayload = inAppPurchaseDataBean.getDeveloperPayload();
                        JSONObject obj = UtilHuawei.getOrderValueForKey(mActivity, developPayload);
                        LogTool.i("发货信息：" + obj);
                        if (mIECEPayResultListener !=null) {
                            mIECEPayResultListener.onSuccess(new PaymentResultInfo(obj));
                        }
                    } else if (2 == inAppPurchaseDataBean.getKind()) {//"订阅商品"
                        String developPayload = inAppPurchaseDataBean.getDeveloperPayload();
                        JSONObject obj = UtilHuawei.getOrderValueForKey(mActivity, developPayload);
                        LogTool.i("发货信息：" + obj);
                        if (mIECEPayResultListener !=null) {
                            PaymentResultInfo resultInfo = new PaymentResultInfo(obj);
                            resultInfo.setSubsIsValid(inAppPurchaseDataBean.isSubValid());
                            resultInfo.setPurchaseTime(inAppPurchaseDataBean.getPurchaseTime());
                            resultInfo.setExpirationDate(inAppPurchaseDataBean.getExpirationDate());
                            mIECEPayResultListener.onSuccess(resultInfo);
                        }
                    }
                } catch (Exception e) {
                    // A parse error here is reported as a failure even though the platform
                    // returned a success code.
                    e.printStackTrace();
                    LogTool.i("支付成功，InAppPurchaseData解析失败" + e.getMessage());
                    if (mIECEPayResultListener !=null) {
                        mIECEPayResultListener.onFailure("支付成功，InAppPurchaseData解析失败" + e.getMessage());
                    }
                }
                break;
            }
            default:{
                // Any return code not listed above ends up here and is reported with the
                // platform's error message.
                LogTool.i("未知错误。" + purchaseResultInfo.getErrMsg());
                if (mIECEPayResultListener !=null) {
                    mIECEPayResultListener.onFailure("未知错误。" + purchaseResultInfo.getErrMsg());
                }
            }
        }

    }

    /**
     * 消耗商品
     * @param activity
     * @param consumeToken
     */
    private void consumeOwnedPurchase(final Activity activity, String consumeToken, final boolean isPayCallback) {
        // Consumes a kind 0 purchase by its token and only then delivers it. isPayCallback chooses
        // the listener: true sends to the pay listener and false to the missing-reward listener.
        // The saved order is removed only after a success callback, so an order that was not
        // delivered stays available for a later scan.
        LogTool.i("消耗商品执行消耗操作.");
        // 创建一个消耗性商品的req对象
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        // 设置ConsumeOwnedPurchaseReq中的消耗凭据参数
        consumeOwnedPurchaseReq.setPurchaseToken(consumeToken);
        // 将消耗凭据作为参数，调用consumeOwnedPurchase接口消耗该商品
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity)
                .consumeOwnedPurchase(consumeOwnedPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
                // The consumption is successful.
                LogTool.i("consumeOwnedPurchase onSuccess ReturnCode=" + consumeOwnedPurchaseResult.getReturnCode() +
                        ", returnMsg=" + consumeOwnedPurchaseResult.getErrMsg());
                // 查询商品消耗结果
                String inAppPurchaseData = consumeOwnedPurchaseResult.getConsumePurchaseData();
                LogTool.i("consumeOwnedPurchase: inAppPurchaseData=" + inAppPurchaseData);
                // An empty consume data string ends the method here without any callback.
                if (!TextUtils.isEmpty(inAppPurchaseData)) {
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        String developPayload = inAppPurchaseDataBean.getDeveloperPayload();
                        JSONObject obj = UtilHuawei.getOrderValueForKey(activity, developPayload);
                        LogTool.i("发货信息：" + obj);
                        // An order found under the payload is delivered. An empty object, where
                        // names() is null, is reported as not found.
                        if (obj.names() != null) {
                            if (isPayCallback){
                                if (mIECEPayResultListener !=null) {
                                    mIECEPayResultListener.onSuccess(new PaymentResultInfo(obj));
                                    // The order is removed only when the listener exists, and only
                                    // after it has been told of the success.
                                    UtilHuawei.removeOrder(activity, developPayload);

                                }
                            } else if (mIMissingRewardResultListener != null) {
                                mIMissingRewardResultListener.onSuccess(new PaymentResultInfo(obj));
                                UtilHuawei.removeOrder(activity, developPayload);
                            }
                        } else {
                            if (isPayCallback) {
                                if (mIECEPayResultListener !=null) {
                                    mIECEPayResultListener.onFailure("查询不到缓存订单信息。");
                                }
                            } else if (mIMissingRewardResultListener != null) {
                                mIMissingRewardResultListener.onFailure("查询不到缓存订单信息。");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogTool.i("解析ConsumePurchaseData失败。" + e.getMessage());
                        if (isPayCallback) {
                            if (mIECEPayResultListener !=null) {
                                mIECEPayResultListener.onFailure("解析ConsumePurchaseData失败。" + e.getMessage());
                            }
                        } else {
                            if (mIMissingRewardResultListener !=null) {
                                mIMissingRewardResultListener.onFailure("解析ConsumePurchaseData失败。" + e.getMessage());
                            }
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Consumption failure is logged with the IAP status when available and then
                // reported to whichever listener isPayCallback chooses.
                LogTool.i("consumeOwnedPurchase onFailure:");
                LogTool.i(e.getMessage());
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    LogTool.i("status=" + status.toString());
                    LogTool.i("returnCode=" + returnCode);
                }
                // 支付成功，但是消费商品失败
                if (isPayCallback) {
                    if (mIECEPayResultListener !=null) {
                        mIECEPayResultListener.onFailure("支付成功，但是消费商品失败。" + e.getMessage());
                    }
                } else {
                    if (mIMissingRewardResultListener !=null) {
                        mIMissingRewardResultListener.onFailure("支付成功，但是消费商品失败。" + e.getMessage());
                    }
                }
            }
        });
    }

    // 华为内订阅管理页面跳转
    public void jumpToSubsManagementActivity(final Activity activity) {
        // Type 2 requests the IAP subscription management page, which is started from the returned
        // result. Failures are only logged and no listener is called.
        StartIapActivityReq req = new StartIapActivityReq();
        req.setType(2);
        Iap.getIapClient(activity).startIapActivity(req)
                .addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
                    @Override
                    public void onSuccess(StartIapActivityResult startIapActivityResult) {
                        LogTool.i("jumpToSubsManagementActivity onSuccess");
                        // 拉起页面
                        if (startIapActivityResult != null) {
                            startIapActivityResult.startActivity(activity);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                LogTool.e("jumpToSubsManagementActivity onFailure:" + e.getMessage());
            }
        });
    }

    /**
     * 查询有效订阅关系接口, 查询订阅关系状态
     * @param activity
     * @param mProductList
     */
    @Override
    public void querySubscriptionStatus(Activity activity, List<EPProductInfo> mProductList, IECQuerySubsResultListener mIECQuerySubsResultListener) {
        // Starts from the first page of owned subscriptions.
        querySubscriptionStatus(activity, mProductList, mIECQuerySubsResultListener, null);
    }
    /**
     * Lists owned purchases of price type 2 and keeps those that match a requested product id and
     * have purchaseState 0. For each match it copies the product's pay code and the subscription's
     * validity, purchase time and expiration. Each page calls onSuccess with its own list, and
     * another page is requested when a continuation token comes back, so the listener may be
     * called once per page.
     */
    public void querySubscriptionStatus(Activity activity, final List<EPProductInfo> mProductList, final IECQuerySubsResultListener mIECQuerySubsResultListener, String continuationToken) {

        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(2);
        if (!TextUtils.isEmpty(continuationToken)) {
            ownedPurchasesReq.setContinuationToken(continuationToken);
        }
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // A missing or empty list goes to onFailure. On a later page, this comes after
                // successes already reported for earlier pages.
                if (result != null && result.getInAppPurchaseDataList() != null && result.getInAppPurchaseDataList().size() > 0) {
                    ArrayList<EPSubscriptionInfo> subscriptionInfoList = new ArrayList<EPSubscriptionInfo>();
                    for(int index = 0; index < result.getInAppPurchaseDataList().size(); index++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(index);
                        InAppPurchaseData inAppPurchaseDataBean = null;
                        try {
                            inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogTool.i("querySubscriptionStatus解析InAppPurchaseData失败。" + e.getMessage());
                        }
                        // Entries that fail to parse are skipped, and the rest are compared with
                        // every product, so a duplicated product id in mProductList gives
                        // duplicate entries. Example: 3 purchases and 2 products with one matching
                        // id give a list of 1.
                        if (inAppPurchaseDataBean != null) {
                            for (int i = 0; i < mProductList.size(); i ++) {
                                EPProductInfo productInfo = mProductList.get(i);
                                if (productInfo.getProductId().equals(inAppPurchaseDataBean.getProductId()) && inAppPurchaseDataBean.getPurchaseState() == 0) {//"交易状态成功"
                                    EPSubscriptionInfo epSubscriptionInfo = new EPSubscriptionInfo();
                                    epSubscriptionInfo.setPayCode(productInfo.getPayCode());
                                    epSubscriptionInfo.setSubsValid(inAppPurchaseDataBean.isSubValid());
                                    epSubscriptionInfo.setPurchaseTime(inAppPurchaseDataBean.getPurchaseTime());
                                    epSubscriptionInfo.setExpirationDate(inAppPurchaseDataBean.getExpirationDate());
                                    subscriptionInfoList.add(epSubscriptionInfo);
                                }

                            }
                        }
                    }
                    // The list can be empty when purchases exist but none match, and onSuccess is
                    // still called with it.
                    if (mIECQuerySubsResultListener != null) {
                        mIECQuerySubsResultListener.onSuccess(subscriptionInfoList);
                    }
                    // The same product list and listener are passed to the next page, so the
                    // matching rules stay the same across pages.
                    if (!TextUtils.isEmpty(result.getContinuationToken())) {
                        querySubscriptionStatus(activity, mProductList, mIECQuerySubsResultListener, result.getContinuationToken());
                    }
                } else {
                    if (mIECQuerySubsResultListener != null) {
                        mIECQuerySubsResultListener.onFailure("没有订阅信息。");
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (mIECQuerySubsResultListener != null) {
                    mIECQuerySubsResultListener.onFailure("querySubscriptionStatus请求obtainOwnedPurchases失败。" + e.getMessage());
                }
            }
        });
    }

    /**
     * 查询订阅记录接口
     * @param activity
     * @param mProductList
     * @param mIECQuerySubsResultListener
     */
    @Override
    public void querySubscriptionRecords(Activity activity, List<EPProductInfo> mProductList, IECQuerySubsResultListener mIECQuerySubsResultListener) {
        // Starts from the first page of subscription records.
        querySubscriptionRecords(activity, mProductList, mIECQuerySubsResultListener, null);
    }
    /**
     * Uses the same filtering, per-page callbacks and token paging as querySubscriptionStatus, but
     * reads through obtainOwnedPurchaseRecord instead of obtainOwnedPurchases.
     */
    public void querySubscriptionRecords(Activity activity, final List<EPProductInfo> mProductList, final IECQuerySubsResultListener mIECQuerySubsResultListener, String continuationToken) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(2);
        if (!TextUtils.isEmpty(continuationToken)) {
            ownedPurchasesReq.setContinuationToken(continuationToken);
        }
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchaseRecord(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null && result.getInAppPurchaseDataList().size() > 0) {
                    ArrayList<EPSubscriptionInfo> subscriptionInfoList = new ArrayList<EPSubscriptionInfo>();
                    for(int index = 0; index < result.getInAppPurchaseDataList().size(); index++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(index);
                        InAppPurchaseData inAppPurchaseDataBean = null;
                        try {
                            inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogTool.i("querySubscriptionRecords解析InAppPurchaseData失败。" + e.getMessage());
                        }
                        if (inAppPurchaseDataBean != null) {
                            for (int i = 0; i < mProductList.size(); i ++) {
                                EPProductInfo productInfo = mProductList.get(i);
                                if (productInfo.getProductId().equals(inAppPurchaseDataBean.getProductId()) && inAppPurchaseDataBean.getPurchaseState() == 0) {//"交易状态成功"
                                    EPSubscriptionInfo subscriptionInfo = new EPSubscriptionInfo();
                                    subscriptionInfo.setPayCode(productInfo.getPayCode());
                                    subscriptionInfo.setSubsValid(inAppPurchaseDataBean.isSubValid());
                                    subscriptionInfo.setPurchaseTime(inAppPurchaseDataBean.getPurchaseTime());
                                    subscriptionInfo.setExpirationDate(inAppPurchaseDataBean.getExpirationDate());
                                    subscriptionInfoList.add(subscriptionInfo);
                                }

                            }
                        }
                    }
                    if (mIECQuerySubsResultListener != null) {
                        mIECQuerySubsResultListener.onSuccess(subscriptionInfoList);
                    }
                    if (!TextUtils.isEmpty(result.getContinuationToken())) {
                        querySubscriptionRecords(activity, mProductList, mIECQuerySubsResultListener, result.getContinuationToken());
                    }
                } else {
                    // A missing or empty page is reported as having no subscription records, even
                    // after earlier pages have succeeded.
                    if (mIECQuerySubsResultListener != null) {
                        mIECQuerySubsResultListener.onFailure("没有订阅记录。");
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                // Request failures go to the listener with the exception message. No further page
                // is requested.
                e.printStackTrace();
                if (mIECQuerySubsResultListener != null) {
                    mIECQuerySubsResultListener.onFailure("querySubscriptionRecords请求obtainOwnedPurchaseRecord失败。" + e.getMessage());
                }
            }
        });
    }
}
