package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.huaweiad.Splash;

import org.json.JSONObject;

/**
 * Shows the Huawei splash ad in the current ECSplashActivity. When the splash is dismissed, the
 * entry activity is opened and the splash activity finished, once per showSplash call.
 */
public class ECSplashMgr {

    private static ECSplashMgr sInstance;

    private Activity mActivity;
    private IECAdListener mListener;
    private Splash mSplash;
    private String mEntryClsNm;

    public static ECSplashMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ECSplashMgr();
        }
        return sInstance;
    }

    void setSplashActivity(Activity activity) {
        mActivity = activity;
        Ut.setContext(activity);
    }

    /** A new Splash per call: a Splash instance runs only once. */
    public void createSplash(IECAdListener listener) {
        mListener = listener;
        mSplash = new Splash();
    }

    public void setSplashEntryClsNm(String clsNm) {
        mEntryClsNm = clsNm;
    }

    public void showSplash(String posId) {
        ViewGroup container = new FrameLayout(mActivity);
        mActivity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSplash.show(mActivity, container, posId, new JSONObject(), new SplashListener(mActivity, mListener));
    }

    void onRestart(Activity activity) {
        if (mSplash != null) {
            mSplash.onRestart(activity);
        }
    }

    void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mSplash != null) {
            mSplash.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Passes the splash events to the game. The timeout, the ad and onRestart may each dismiss, so
     * only the first dismissal of this show reaches the game and opens the entry activity.
     */
    private class SplashListener implements IECAdListener {

        private final Activity mAct;
        private final IECAdListener mGame;
        private boolean mDismissed;

        SplashListener(Activity act, IECAdListener game) {
            mAct = act;
            mGame = game;
        }

        @Override
        public void onAdShow() {
            mGame.onAdShow();
        }

        @Override
        public void onAdFailed(ECAdError error) {
            mGame.onAdFailed(error);
        }

        @Override
        public void onAdReady() {
            mGame.onAdReady();
        }

        @Override
        public void onAdClick() {
            mGame.onAdClick();
        }

        @Override
        public void onAdDismissed() {
            if (mDismissed) {
                return;
            }
            mDismissed = true;
            mGame.onAdDismissed();
            mAct.startActivity(new Intent().setClassName(mAct, mEntryClsNm));
            mAct.finish();
        }

        @Override
        public void onAdReward() {
            mGame.onAdReward();
        }
    }
}
