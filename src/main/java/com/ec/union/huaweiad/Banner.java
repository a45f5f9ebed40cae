/*
 * Shows a Huawei banner ad inside a caller-supplied container and forwards the SDK's load, open,
 * click and close events to an IECAdListener. show refuses a second banner on the same instance
 * and any request within 6 seconds of the last accepted one. It then replaces the old BannerView,
 * reads the refresh interval from the params and configures a new view. The ad request itself
 * happens in setVisibility, which show calls at its end: when visible, the view is attached to the
 * container and loadAd is issued; when hidden, the whole container is set to GONE. onDestroy
 * releases the view and empties the container.
 */
package com.ec.union.huaweiad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.banner.BaseBanner;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import org.json.JSONObject;

/**
 * 华为 Banner 广告平台实现
 * 主要用于加载和展示 Banner 广告，支持广告刷新时间设置、动态显示/隐藏广告位、防止广告频繁加载等功能。
 */
public class Banner extends BaseBanner {

    // 记录上次点击/加载广告的时间
    private static long mLastClickTime = 0L;

    // 设置广告加载的最小间隔（6秒），避免频繁加载
    private final static long CLICK_INTERVAL = 6000L;

    private ViewGroup mContainner; // Banner广告的容器
    private BannerView mBannerView; // 广告展示视图
    private boolean isShow; // 是否已显示广告

    private boolean mVisibility = true; // 广告显示状态，默认可见

    /**
     * 判断广告请求是否过于频繁（避免频繁加载）
     *
     * @return true 表示请求过快，不能加载
     */
    private static boolean isFastLoad() {
        // The timestamp is static, so the 6-second window is shared by all Banner instances, and
        // it only advances on an accepted request. Example: after an accepted call at 10000 ms, a
        // call at 14000 ms is rejected (difference 4000) and leaves the stamp at 10000, while a
        // call at 16000 ms passes.
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (timeD < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * 展示广告
     *
     * @param activity     当前Activity
     * @param containner   广告展示容器
     * @param posid        广告位ID
     * @param parmsJson    广告参数（可包含刷新时间等配置）
     * @param adListener   广告事件监听回调
     */
    @Override
    public void show(Activity activity, ViewGroup containner, String posid, JSONObject parmsJson,
                     final IECAdListener adListener) {
        // 防止同一实例多次展示
        if (this.isShow) {
            // isShow becomes true only once the SDK reports a load and turns false again on
            // failure or close, so a banner that is still loading does not block a new show.
            Ut.logD("banner已经存在了");
            adListener.onAdFailed(new ECAdError(109, "banner已经存在了"));
            return;
        }

        // 检查广告加载间隔是否过短
        if (isFastLoad()) {
            Ut.logD("banner周期请求间隔6s");
            adListener.onAdFailed(new ECAdError(109, "banner周期请求间隔6s"));
            return;
        }

        // Kept so that setVisibility and onDestroy can reach the container later.
        this.mContainner = containner;

        // 清理旧的广告资源
        if (mBannerView != null) {
            mBannerView.destroy(); // 销毁旧广告视图
            mBannerView = null;
        }

        // 清理布局容器中的旧视图
        if (mContainner != null) {
            mContainner.removeAllViews();
        }

        // 根据参数生成新的布局参数（如高度、边距等）
        genLayoutParams(containner, parmsJson);

        // 获取广告刷新时间（单位：秒）
        int refreshTime = 0; // 0表示不自动刷新
        try {
            String bannerRefreshTimeStr = parmsJson.optString(Config.HW_BANNER_REFRESH_KEY);
            if (!Ut.isStringEmpty(bannerRefreshTimeStr)) {
                // A non-numeric value throws here and is caught below, leaving refreshTime at 0.
                // Values outside the accepted set are also dropped: 45 is kept, while 20 or 150
                // become 0.
                int bannerRefreshTime = Integer.valueOf(bannerRefreshTimeStr);

                // 合法的刷新时间设置：0 或 30~120秒之间
                if (bannerRefreshTime == 0 ||
                        (bannerRefreshTime >= 30 && bannerRefreshTime <= 120)) {
                    refreshTime = bannerRefreshTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Ut.logD(" refreshTime:" + refreshTime);

        // 创建新的广告视图并设置参数
        mBannerView = new BannerView(activity);
        mBannerView.setAdId(posid); // 设置广告位ID
        mBannerView.setBannerRefresh(refreshTime); // 设置广告刷新频率（秒）

        // 设置广告监听回调
        mBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isShow = true; // 标记广告已加载
                adListener.onAdReady(); // 通知广告准备好
            }

            @Override
            public void onAdFailed(int errorCode) {
                isShow = false; // 标记广告加载失败
                // The SDK error code reaches the caller only inside the message text of the
                // ECAdError.
                adListener.onAdFailed(new ECAdError("eerorCode=" + errorCode)); // 通知失败
            }

            @Override
            public void onAdOpened() {
                adListener.onAdShow(); // 广告展示
            }

            @Override
            public void onAdClicked() {
                adListener.onAdClick(); // 广告被点击
            }

            @Override
            public void onAdLeave() {
                // 用户离开当前APP时的回调
            }

            @Override
            public void onAdClosed() {
                isShow = false; // 广告关闭
                adListener.onAdDismissed(); // 通知广告被关闭
            }
        });

        // 设置广告尺寸为 360x57
        mBannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);

        // 设置广告可见性（显示或隐藏当前广告视图）
        this.setVisibility(mVisibility);
    }

    /**
     * （空实现）加载广告（预加载）
     */
    @Override
    public void load(Activity activity, ViewGroup containner, String posid, JSONObject parmsJson,
                     IECAdListener adListener) {
    }

    /**
     * 控制广告是否显示（隐藏/显示）
     *
     * @param visibility true 表示可见，false 表示隐藏
     */
    @Override
    public void setVisibility(boolean visibility) {
        // The flag is stored even when no container exists yet, and show applies the last stored
        // value. If it was false, show leaves the container GONE and no ad is requested until
        // setVisibility(true).
        mVisibility = visibility;
        Ut.logI("banner setVisibility=" + visibility);
        if (null != mContainner) {
            if (visibility) {
                // 显示广告
                if (null != mBannerView) {
                    // A visible container loads only while the view is detached, so repeated
                    // setVisibility(true) calls on a shown banner do not request again. A hidden
                    // container is made visible and the ad is requested whether or not the view
                    // was already attached.
                    if (mContainner.getVisibility() == View.VISIBLE && null == mBannerView.getParent()) {
                        // 容器显示但广告位尚未添加到容器中时，添加广告视图并加载
                        mContainner.addView(mBannerView, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mBannerView.loadAd(new AdParam.Builder().build());
                    } else if (mContainner.getVisibility() != View.VISIBLE) {
                        // 设置容器为可见状态
                        mContainner.setVisibility(View.VISIBLE);
                        if (null == mBannerView.getParent()) {
                            mContainner.addView(mBannerView, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            mBannerView.loadAd(new AdParam.Builder().build());
                        } else {
                            mBannerView.loadAd(new AdParam.Builder().build());
                        }
                    }
                }
            } else {
                // 隐藏整个广告容器
                mContainner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Activity生命周期回调
     */

    @Override
    public void onPause(Activity mainActivity) {
    }

    @Override
    public void onResume(Activity mainActivity) {
    }

    @Override
    public void onStop(Activity mainActivity) {
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        // Activity销毁时销毁广告资源
        if (mBannerView != null) {
            // After this mBannerView is null, so a later setVisibility(true) does nothing until
            // show builds a new view.
            mBannerView.destroy();
            mBannerView = null;
        }
        if (mContainner != null) {
            mContainner.removeAllViews();
        }
    }

    @Override
    public void onRestart(Activity mainActivity) {
    }

    @Override
    public void onStart(Activity mainActivity) {
    }

    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Activity mainActivity, Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Activity mainActivity, Configuration configuration) {
    }
}
