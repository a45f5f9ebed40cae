package com.ec.union.huaweiad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's agreement to the ad protocol, kept in the app's SharedPreferences. Both spellings
 * of the accessor name read and write the same value.
 */
public class SharedInfoService {

    private static final String PREFS_NAME = "hw_ad_info";
    private static final String KEY_AGREE_PROTOCOL = "isAgreeProtocol";

    private final SharedPreferences mPrefs;

    private SharedInfoService(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A light wrapper over the preferences of the given context's application. */
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return mPrefs.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        mPrefs.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }
}
