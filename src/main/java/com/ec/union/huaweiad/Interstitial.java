/*
 * Loads and immediately displays a Huawei InterstitialAd in a single show call, reporting SDK
 * events to the listener passed to show. Each show creates a new ad object, binds the callbacks
 * and starts a request. When the SDK reports the ad loaded, onAdReady is sent first and then the
 * ad is displayed. load does nothing, so isReady stays false until a load started by show
 * completes.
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
 * 华为插屏广告实现类，用于展示插屏图片广告。
 * 插屏广告通常出现在应用内的自然切换点，比如关卡结束或打开内容时。
 * 点击广告可跳转至推广页面，关闭广告可回到应用。
 */
public class Interstitial implements IECAd {

    // 插屏广告对象
    private InterstitialAd interstitialAd;

    /**
     * 展示插屏广告。
     * @param activity 当前Activity上下文
     * @param containner 广告容器（本实现未使用此参数）
     * @param posid 广告位ID
     * @param parmsJson 广告参数（本实现未使用此参数）
     * @param adListener 广告事件监听器
     */
    @Override
    public void show(Activity activity, ViewGroup containner, String posid, JSONObject parmsJson, final IECAdListener adListener) {

        // 创建插屏广告对象并设置广告位ID
        interstitialAd = new InterstitialAd(activity);
        // The field is replaced on every show call, so a second call before the first ad loads
        // leaves only the newest object reachable.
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

            @Override
            public void onAdLoaded() {
                // 广告加载成功时回调
                adListener.onAdReady();

                // 加载成功后立即展示广告
                if (isReady()) {
                    // isReady and interstitialAd read the field, so they act on whichever ad the
                    // most recent show created. That is the ad whose load just finished, unless
                    // show ran again in the meantime.
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // 广告加载失败时回调
                Ut.logI("获取广告失败，errorCode：" + errorCode);
                // On failure nothing is displayed and no retry is made; the caller must call show
                // again.
                adListener.onAdFailed(new ECAdError("获取广告失败，errorCode：" + errorCode));
            }
        });

        // 构建广告请求参数
        AdParam adParam = new AdParam.Builder().build();

        // 请求加载广告
        interstitialAd.loadAd(adParam);
    }

    /**
     * 加载插屏广告（本实现未使用）。
     */
    @Override
    public void load(Activity activity, ViewGroup containner, String posid, JSONObject parmsJson,
                     IECAdListener adListener) {
        // 本实现未使用此方法
    }

    /**
     * 判断广告是否已准备好。
     * @return true表示广告已准备好，false表示未准备好
     */
    @Override
    public boolean isReady() {
        // Serves as the guard before display in the load callback; outside callers see true only
        // after a load started by show has finished.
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
    }

    /**
     * Activity onResume时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onResume(Activity mainActivity) {
    }

    /**
     * Activity onStop时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onStop(Activity mainActivity) {
    }

    /**
     * Activity onDestroy时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onDestroy(Activity mainActivity) {
    }

    /**
     * Activity onRestart时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onRestart(Activity mainActivity) {
    }

    /**
     * Activity onStart时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onStart(Activity mainActivity) {
    }

    /**
     * Activity onNewIntent时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {
    }

    /**
     * Activity onSaveInstanceState时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onSaveInstanceState(Activity mainActivity, Bundle bundle) {
    }

    /**
     * Activity onConfigurationChanged时的生命周期回调（本实现未使用）。
     */
    @Override
    public void onConfigurationChanged(Activity mainActivity, Configuration configuration) {
    }

}
