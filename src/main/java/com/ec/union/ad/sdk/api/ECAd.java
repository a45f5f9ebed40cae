package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.huaweiad.Banner;
import com.ec.union.huaweiad.Feed;
import com.ec.union.huaweiad.FullVideo;
import com.ec.union.huaweiad.Interstitial;
import com.ec.union.huaweiad.RewardVideo;

import org.json.JSONObject;

/**
 * One ad of one kind in one activity. It creates the Huawei adapter for its kind and hands every
 * call on to it with the activity, the listener, an empty parameter object and, for banner and
 * feed, a container over the activity's content. INFEED has no adapter in this app: loading or
 * showing it reports a failure, and the other calls do nothing.
 */
public class ECAd {

    private final Activity mActivity;
    private final IECAdListener mListener;
    private final ECAdType mType;
    private final IECAd mAd;
    private final JSONObject mParams = new JSONObject();
    private ViewGroup mContainer;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        mActivity = activity;
        mListener = listener;
        mType = type;
        Ut.setContext(activity);
        mAd = createAd(type);
    }

    private static IECAd createAd(ECAdType type) {
        switch (type) {
            case BANNER:
                return new Banner();
            case INTERSTITIAL:
                return new Interstitial();
            case REWARDVIDEO:
                return new RewardVideo();
            case FULLVIDEO:
                return new FullVideo();
            case FEED:
                return new Feed();
            default:
                return null;
        }
    }

    /**
     * Banner and feed draw into a RelativeLayout that fills the window (Feed needs a RelativeLayout
     * with layout params); it is added over the activity's content once, on first use. The other
     * kinds get null.
     */
    private ViewGroup getContainer() {
        if (mType != ECAdType.BANNER && mType != ECAdType.FEED) {
            return null;
        }
        if (mContainer == null) {
            mContainer = new RelativeLayout(mActivity);
            mActivity.addContentView(mContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mContainer;
    }

    public void loadAd(String posId) {
        if (mAd == null) {
            mListener.onAdFailed(new ECAdError("No ad adapter for " + mType));
            return;
        }
        mAd.load(mActivity, getContainer(), posId, mParams, mListener);
    }

    public void showAd(String posId) {
        if (mAd == null) {
            mListener.onAdFailed(new ECAdError("No ad adapter for " + mType));
            return;
        }
        mAd.show(mActivity, getContainer(), posId, mParams, mListener);
    }

    public boolean isReady() {
        return mAd != null && mAd.isReady();
    }

    public void setVisibility(boolean visibility) {
        if (mAd != null) {
            mAd.setVisibility(visibility);
        }
    }

    public void onStart() {
        if (mAd != null) {
            mAd.onStart(mActivity);
        }
    }

    public void onRestart() {
        if (mAd != null) {
            mAd.onRestart(mActivity);
        }
    }

    public void onResume() {
        if (mAd != null) {
            mAd.onResume(mActivity);
        }
    }

    public void onPause() {
        if (mAd != null) {
            mAd.onPause(mActivity);
        }
    }

    public void onStop() {
        if (mAd != null) {
            mAd.onStop(mActivity);
        }
    }

    public void onDestroy() {
        if (mAd != null) {
            mAd.onDestroy(mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mAd != null) {
            mAd.onNewIntent(mActivity, intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mAd != null) {
            mAd.onSaveInstanceState(mActivity, outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mAd != null) {
            mAd.onConfigurationChanged(mActivity, newConfig);
        }
    }
}
