/*
 * Wraps a Huawei InterstitialAd in a two-step load-then-show flow. load creates a new ad object
 * for the position ID, binds the SDK callbacks to the listener passed to load and starts the
 * request. show only displays the ad once isReady reports it loaded, and otherwise returns a
 * failure. Events from the displayed ad therefore go to the load listener, while the show listener
 * hears only the not-ready failure.
 */
package com.ec.union.huaweiad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * 华为全屏视频广告实现类，用于展示插屏视频广告。
 * 插屏视频广告通常出现在应用内的自然切换点，比如关卡结束或打开内容时。
 * 点击广告可跳转至推广页面，关闭广告可回到应用。
 */
public class FullVideo implements IECAd {

    // 插屏广告对象
    private InterstitialAd interstitialAd;

    /**
     * 展示插屏视频广告。
     * @param activity 当前Activity上下文
     * @param containner 广告容器（本实现未使用此参数）
     * @param posid 广告位ID
     * @param parmsJson 广告参数（本实现未使用此参数）
     * @param adListener 广告事件监听器
     */
    @Override
    public void show(Activity activity, ViewGroup containner, String posid, JSONObject parmsJson,
                     IECAdListener adListener) {
        // 判断广告是否准备好
        if (isReady()) {
            // show never requests an ad itself, so each display needs an earlier load that has
            // finished.
            interstitialAd.show(); // 展示广告
        } else {
            // 广告尚未准备好，返回加载失败回调
            adListener.onAdFailed(new ECAdError("插屏视频还没准备好"));
        }
    }

    /**
     * 加载插屏视频广告。
     * @param activity 当前Activity上下文
     * @param containner 广告容器（本实现未使用此参数）
     * @param posid 广告位ID
     * @param parmsJson 广告参数（本实现未使用此参数）
     * @param adListener 广告事件监听器
     */
    @Override
    public void load(Activity activity, ViewGroup containner, String posid, JSONObject parmsJson,
                     final IECAdListener adListener) {
        // 创建插屏广告对象并设置广告位ID
        interstitialAd = new InterstitialAd(activity);
        // Each load replaces the previous ad object, so an earlier ad that was loaded but not
        // shown can no longer be displayed through this instance.
        interstitialAd.setAdId(posid);

        // 设置广告加载监听器
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // 广告关闭时回调
                adListener.onAdDismissed();
            }

            @Override
            public void onAdOpened() {
                // 广告展示时回调
                adListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                // 广告点击时回调
                adListener.onAdClick();
            }

            // Only signals readiness; displaying is left to the caller's later show call.
            @Override
            public void onAdLoaded() {
                // 广告加载成功时回调
                adListener.onAdReady();
            }

            @Override
            public void onAdFailed(int errorCode) {
                // 广告加载失败时回调
                Ut.logI("获取广告失败，errorCode：" + errorCode);
                // The numeric SDK code is carried only in the message text.
                adListener.onAdFailed(new ECAdError("获取广告失败，errorCode：" + errorCode));
            }
        });

        // 构建广告请求参数
        AdParam adParam = new AdParam.Builder().build();

        // 请求加载广告
        interstitialAd.loadAd(adParam);
    }

    /**
     * 判断广告是否已准备好。
     * @return true表示广告已准备好，false表示未准备好
     */
    @Override
    public boolean isReady() {
        // False before any load has started and whenever the SDK does not report the ad as loaded;
        // in those cases show answers with a failure instead of displaying.
        return (interstitialAd != null && interstitialAd.isLoaded());
    }

    /**
     * 设置广告可见性（本实现未使用）。
     */
    @Override
    public void setVisibility(boolean visibility) {
        // 本实现未实现此方法
    }

    /**
     * Activity onPause时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onPause(Activity mainActivity) {
        // 本实现未实现此方法
    }

    /**
     * Activity onResume时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onResume(Activity mainActivity) {
        // 本实现未实现此方法
    }

    /**
     * Activity onStop时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onStop(Activity mainActivity) {
        // 本实现未实现此方法
    }

    /**
     * Activity onDestroy时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onDestroy(Activity mainActivity) {
        // 本实现未实现此方法
    }

    /**
     * Activity onRestart时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onRestart(Activity mainActivity) {
        // 本实现未实现此方法
    }

    /**
     * Activity onStart时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onStart(Activity mainActivity) {
        // 本实现未实现此方法
    }

    /**
     * Activity onNewIntent时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {
        // 本实现未实现此方法
    }

    /**
     * Activity onSaveInstanceState时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onSaveInstanceState(Activity mainActivity, Bundle bundle) {
        // 本实现未实现此方法
    }

    /**
     * Activity onConfigurationChanged时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onConfigurationChanged(Activity mainActivity, Configuration configuration) {
        // 本实现未实现此方法
    }
}
