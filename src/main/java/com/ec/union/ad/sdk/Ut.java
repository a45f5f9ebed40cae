package com.ec.union.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

/**
 * Helpers of the ad SDK. getResourceId reads the app's resources through the application context
 * kept by setContext, which ECAd, ECSplashMgr and ProtocolActivity call with their activity.
 */
public class Ut {

    private static final String TAG = "ECAdSDK";

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static boolean isStringEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /** Id of the app resource name of the given type ("id", "layout", ...), 0 if there is none. */
    public static int getResourceId(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isScreenOriatationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
