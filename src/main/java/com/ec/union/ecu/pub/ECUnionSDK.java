/*
 * Static front over one shared ITargetDelegate. Each public method first gets the delegate through
 * delegate() and forwards its arguments unchanged. The one exception is pay, which turns the app's
 * PayInfo into a DetailedPayInfo before forwarding. Because the instance is shared, lifecycle
 * calls, sign-in, payments and exit all reach the same object. Each lifecycle method takes the
 * Activity or Application of the matching callback and passes it on as is.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ec.adap.PayAgent;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PayInfo;

import java.util.UUID;

/**
 * The app's entry to sign-in, payment and exit. Every call goes to one PayAgent, created at the
 * first call (attachBaseContext in a normal start).
 */
public class ECUnionSDK {
    /**
     * Held for the life of the process: set once by delegate() and never cleared or replaced.
     */
    private static ITargetDelegate delegate;

    /**
     * Creates the PayAgent on first need and returns that same instance on every later call.
     */
    private static ITargetDelegate delegate() {
        if (delegate == null) {
            delegate = new PayAgent();
        }
        return delegate;
    }

    public static void attachBaseContext(Application application) {
        delegate().attachBaseContext(application);
    }

    public static void onApplicationCreate(Application application) {
        delegate().onApplicationCreate(application);
    }

    public static void onMainActivityCreate(Activity activity) {
        delegate().onMainActivityCreate(activity);
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        delegate().login(activity, listener);
    }

    /**
     * The pay code names a consumable product (product type 0); the order gets a new platform
     * order id of its own.
     */
    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        // A random UUID string, so two pays with the same cpOrderId still get distinct platform
        // order ids.
        String platOrderId = UUID.randomUUID().toString();
        // The pay code fills both payCode and productId, and product type is 0. For example, pay
        // code "gem_10" yields productId "gem_10".
        DetailedPayInfo info = new DetailedPayInfo(payInfo.getCpOrderId(), payInfo.getPayCode(),
                payInfo.getPayCode(), 0, platOrderId);
        delegate().pay(activity, info, listener);
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        delegate().checkMissingOrders(activity, listener);
    }

    public static void quit(Activity activity, IECQuitResultListener listener) {
        delegate().quit(activity, listener);
    }

    public static void onStart(Activity activity) {
        delegate().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        delegate().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        delegate().onResume(activity);
    }

    public static void onPause(Activity activity) {
        delegate().onPause(activity);
    }

    public static void onStop(Activity activity) {
        delegate().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        delegate().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        delegate().onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        delegate().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        delegate().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
