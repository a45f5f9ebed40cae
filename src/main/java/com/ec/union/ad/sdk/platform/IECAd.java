package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * One ad platform adapter for one kind of ad. The container may be null for kinds that draw
 * their own window; params is never null.
 */
public interface IECAd {

    void show(Activity activity, ViewGroup container, String posId, JSONObject params, IECAdListener listener);

    void load(Activity activity, ViewGroup container, String posId, JSONObject params, IECAdListener listener);

    boolean isReady();

    void setVisibility(boolean visibility);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
