/*
 * Renders a Huawei native ad as a bottom-anchored card inside a caller-supplied container and
 * reports its events to an IECAdListener. show only records the Activity, container, listener and
 * position ID and parses the size parameters. Nothing is requested until setVisibility(true),
 * which makes the container visible and calls loadNativeAd. When an ad arrives, the previous
 * NativeAd is destroyed, the container is cleared and addNativeAdView builds the view tree, sized
 * from the screen metrics. Each setVisibility(true) starts a fresh load unless one is already in
 * flight, and disliking the ad clears the container and reports a dismissal.
 */
package com.ec.union.huaweiad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import org.json.JSONObject;

/**
 * 华为 原生广告（Feed广告）加载与展示类
 * 支持将原生广告渲染成自定义布局并插入到指定的视图容器中
 */
public class Feed implements IECAd {

    private Activity mActivity; // 当前Activity上下文

    private IECAdListener mAdListener; // 广告事件监听器

    private NativeAd mNativeAd; // 原生广告对象

    private ViewGroup mContainer; // 广告展示容器

    private String mPosId; // 广告位ID

    /**
     * The three layout values persist on the instance: if a later show lacks a key, or its value
     * fails to parse, the previous number is kept rather than the default.
     */
    private float mSizePercent = 100; // 广告宽度占容器宽度的百分比
    private float mYOffsetPercent = 0; // Y轴偏移百分比
    private float mAspectRatio = 1.78F; // 宽高比，默认1.78
    /**
     * Set when a request starts and cleared in both the loaded and the failed callback, so at most
     * one request per instance is in flight.
     */
    private boolean isLoad; // 标记广告是否正在加载（防止重复请求）

    private boolean mVisibility = true; // 当前广告容器可见性

    /**
     * 显示广告
     * @param activity 当前Activity
     * @param containner 广告容器
     * @param posid 广告位ID
     * @param parmsJson 广告参数（可包含宽度比例、高度偏移比例、宽高比等）
     * @param listener 广告事件监听
     */
    @Override
    public void show(final Activity activity, final ViewGroup containner,
                     String posid, JSONObject parmsJson, final IECAdListener listener) {
        this.mContainer = containner;
        this.mAdListener = listener;
        this.mActivity = activity;
        this.mPosId = posid;

        // 从配置参数中读取广告布局相关的比例参数
        String offsetPercent=parmsJson.optString(Config.Y_OFFSET_PERCENT);
        // optString yields an empty string for a missing key, which the emptiness check skips;
        // unparsable text is caught and logged.
        if(!Ut.isStringEmpty(offsetPercent)){
            try {
                mYOffsetPercent=Float.parseFloat(offsetPercent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        String widthSizePercent=parmsJson.optString(Config.WIDTH_SIZE_PERCENT);
        if(!Ut.isStringEmpty(widthSizePercent)){
            try {
                mSizePercent=Float.parseFloat(widthSizePercent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        String aspectRatio=parmsJson.optString(Config.ASPECT_RATIO);
        if(!Ut.isStringEmpty(aspectRatio)){
            try {
                mAspectRatio=Float.parseFloat(aspectRatio);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载原生广告
     */
    private void loadNativeAd() {

        // Without an Activity (show has not been called) the loader cannot be built, so the call
        // only logs and returns.
        if(mActivity==null){
            Ut.logI("loadNativeAd mActivity == null");
            return;
        }

        if(isLoad){
            Ut.logI("加载原生广告中");
            return;
        }
        isLoad=true;
        // 构建原生广告加载器
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mActivity, mPosId);

        // 设置广告加载成功的监听器
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                isLoad=false;
                // A null ad is reported as a failure, and the previous ad and its views stay in
                // place.
                if (null != nativeAd) {

                    // The old ad is destroyed only after a new one has arrived, so the current
                    // card stays on screen while the replacement loads.
                    if (mNativeAd != null) {
                        mNativeAd.destroy(); // 清理旧的广告对象
                    }

                    if (mContainer != null) {
                        mContainer.removeAllViews(); // 清理旧的视图
                    }

                    // 缓存广告对象并添加到布局中
                    mNativeAd = nativeAd;

                    Ut.logI("加载原生广告完成。add view");
                    addNativeAdView();

                }else{
                    mAdListener.onAdFailed(new ECAdError("feed null == nativeAd"));
                }

            }

        });

        // 设置广告事件监听器
        builder.setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                isLoad=false;
                // 广告加载失败时回调
                mAdListener.onAdFailed(new ECAdError("feed errorCode=" + errorCode));
            }
        });

        // 设置广告选择图标的位置
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(1)
                .build();
        builder.setNativeAdOptions(adConfiguration);

        // 构建加载器并开始加载广告
        NativeAdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * 构建并添加原生广告视图到布局中
     */
    private void addNativeAdView() {
        mContainer.removeAllViews(); // 清空容器中已有视图

        // 获取屏幕宽高
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Example on a 1080x1920 screen with the defaults (width 100 percent, aspect ratio 1.78)
        // and YOffsetPercent 10: width = 1080, height = (int)(1080 / 1.78) = 606, and bottomMargin
        // = (int)((1920 - 606) * 0.1) = 131. The offset is therefore a share of the height left
        // over beside the card, not of the whole screen.
        float widthRatio = mSizePercent / 100;
        float bottomRatio = mYOffsetPercent / 100;

        // 计算广告宽度和高度
        int adWidth = (int) (widthRatio * dm.widthPixels);
        int adHeight = (int) (adWidth / mAspectRatio);
        Ut.logI("feed view width:" + adWidth + "height:" + adHeight);

        // 计算底部边距
        int bottomMargin = (int) ((dm.heightPixels - adHeight) * bottomRatio);
        Ut.logI("feed bottomMargin:" + bottomMargin);

        // 设置传入的容器大小为全屏（防止原大小影响布局）
        ViewGroup.LayoutParams oldContainnerLP = mContainer.getLayoutParams();
        oldContainnerLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        oldContainnerLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mContainer.setLayoutParams(oldContainnerLP);

        // 设置广告容器的布局参数
        RelativeLayout.LayoutParams contanerLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        contanerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 底部对齐
        contanerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
        contanerLayoutParams.bottomMargin = bottomMargin; // 设置底部边距

        // 创建中间容器（用于包裹广告内容）
        RelativeLayout contanner = new RelativeLayout(mActivity);
        mContainer.addView(contanner, contanerLayoutParams);

        // 创建并设置原生广告视图
        NativeView nativeAdView = new NativeView(mActivity);
        nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contanner.addView(nativeAdView);

        // 创建并设置媒体视图（用于显示图片或视频）
        MediaView mediaView = new MediaView(mActivity);
        mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nativeAdView.addView(mediaView);
        // getMediaView on the next line returns the view registered here, which then receives the
        // ad's media content.
        nativeAdView.setMediaView(mediaView);
        nativeAdView.getMediaView().setMediaContent(mNativeAd.getMediaContent());

        // 文字边距 1dp
        int margin = Ut.dip2px(mActivity, 1);
        // 广告标识（如“广告”字样）
        {
            TextView ad = new TextView(mActivity);
            ad.setText("广告");
            ad.setTextColor(Color.LTGRAY);

            // 设置文字参数为左上
            RelativeLayout.LayoutParams textViewP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textViewP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textViewP.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            textViewP.leftMargin = margin;
            textViewP.bottomMargin = margin;
            nativeAdView.addView(ad, textViewP);
        }

        // 如果有广告来源信息，也添加显示

        if (!TextUtils.isEmpty(mNativeAd.getAdSource())) {
            TextView adSource = new TextView(mActivity);
            adSource.setTextColor(Color.LTGRAY);

            // 设置文字参数为左下
            RelativeLayout.LayoutParams adSourceP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adSourceP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adSourceP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                adSourceP.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            adSourceP.leftMargin = margin;
            adSourceP.bottomMargin = margin;
            adSource.setLayoutParams(adSourceP);
            nativeAdView.addView(adSource);
            nativeAdView.setAdSourceView(adSource);
            adSource.setText(mNativeAd.getAdSource());
        }

        // 将广告数据设置到视图中
        nativeAdView.setNativeAd(mNativeAd);

        // 设置“不喜欢”按钮监听器
        mNativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                // The dismissal is reported only when a listener exists; without one the card
                // stays on screen.
                if (mAdListener != null) {
                    if (mContainer != null) {
                        mContainer.removeAllViews(); // 清除广告视图
                    }
                    mAdListener.onAdDismissed(); // 回调广告关闭事件
                }
            }
        });
    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posid,
                     JSONObject parmsJson, IECAdListener listener) {
        // 不单独实现 load 方法
    }

    @Override
    public boolean isReady() {
        return true; // 原生广告在显示时加载，所以总是返回 true
    }

    /**
     * 控制广告容器的可见性
     */
    @Override
    public void setVisibility(boolean visibility) {
        mVisibility=visibility;

        Ut.logI("feed view visibility="+visibility);
        if (mContainer != null) {
            if (visibility) {
                // 显示广告时重新加载广告
                if(mActivity!=null && mAdListener!=null){
                    Ut.logI("feed view VISIBLE");
                    mContainer.setVisibility(View.VISIBLE);
                    loadNativeAd();
                }

            } else {
                // 隐藏广告
                Ut.logI("feed view GONE");
                // Hiding does not stop a load that is in flight, and a result arriving later is
                // still added to the hidden container.
                mContainer.setVisibility(View.GONE);
            }
        }
    }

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
        // Only the ad object is released; the views in the container and the stored Activity and
        // listener remain.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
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
