/*
 * Writes info and error messages to the Android log under the one tag ECUnionSDK.
 */
package com.ec.union.ecu.spg.tool;

import android.util.Log;

public class LogTool {
    private static final String TAG = "ECUnionSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
