/*
 * Contract of the platform adapter. ECUnionSDK forwards to an implementation, and the adapter
 * answers through the listener interfaces in the intface package. The Application hooks run before
 * any Activity hook, as Android starts the Application first. pay receives a DetailedPayInfo that
 * already carries its product id, product type and platform order id. The subscription queries
 * take EPProductInfo lists and answer with EPSubscriptionInfo lists.
 */
package com.ec.union.ecu.spg.intface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;

import java.util.List;
import java.util.Map;

/**
 * The platform side of the union SDK (sign-in, payment, exit, subscriptions); ECUnionSDK hands
 * every call to one instance of it.
 */
public interface ITargetDelegate {
    void attachBaseContext(Application application);

    void onApplicationCreate(Application application);

    void onMainActivityCreate(Activity act);

    void onStart(Activity act);

    void onRestart(Activity act);

    void onPause(Activity act);

    void onResume(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    /**
     * Reached from ECUnionSDK.onActivityResult with the request code, result code and data
     * unchanged.
     */
    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity act, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    String getType(Context context);

    String getVersion(Context context);

    void pay(Activity activity, DetailedPayInfo info, IECEPayResultListener listener);

    void checkMissingOrders(Activity activity, IMissingRewardResultListener listener);

    void quit(Activity activity, IECQuitResultListener listener);

    void jumpSpecialArea(Activity activity);

    /**
     * Takes a raw Map, so neither key nor value types are checked at compile time.
     */
    void reportUserGameInfoData(Activity activity, Map map);

    void login(Activity activity, IECELoginResultListener listener);

    void querySubscriptionStatus(Activity activity, List<EPProductInfo> productList, IECQuerySubsResultListener listener);

    void querySubscriptionRecords(Activity activity, List<EPProductInfo> productList, IECQuerySubsResultListener listener);
}
