package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the game's splash activity. It registers itself with ECSplashMgr before the subclass
 * creates and shows the splash, and hands onRestart and onConfigurationChanged to the splash.
 */
public class ECSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().setSplashActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECSplashMgr.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ECSplashMgr.getInstance().onConfigurationChanged(this, newConfig);
    }
}
