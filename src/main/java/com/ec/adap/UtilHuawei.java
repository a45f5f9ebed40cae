package com.ec.adap;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each open order's JSON in the app's SharedPreferences, keyed by the developer payload
 * sent with the purchase, until the purchase is delivered.
 */
public class UtilHuawei {
    private static final String ORDERS_PREFS = "huawei_orders";

    private static SharedPreferences orders(Context context) {
        return context.getSharedPreferences(ORDERS_PREFS, Context.MODE_PRIVATE);
    }

    public static void saveOrder(Context context, String payload, String json) {
        orders(context).edit().putString(payload, json).apply();
    }

    /**
     * The saved order, or an empty JSONObject when none is saved under the payload.
     */
    public static JSONObject getOrderValueForKey(Context context, String payload) {
        String json = payload == null ? null : orders(context).getString(payload, null);
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public static void removeOrder(Context context, String payload) {
        orders(context).edit().remove(payload).apply();
    }
}
