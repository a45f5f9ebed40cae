/*
 * Bridges a game activity to the ECUnionSDK services for ads, login, payment, missing-order
 * recovery and exit, and reports outcomes back through JniService. Callers share one instance from
 * getInstance, and init must run first, because every ad object and SDK call uses the activity it
 * stores. Banner and feed requests pass through show counters and stored visibility flags, and the
 * ad listeners reapply those flags when an ad becomes ready. The two video ads are preloaded at
 * init and reloaded after each dismissal. The host activity's lifecycle callbacks are forwarded to
 * the SDK and to each ad object that exists.
 */
package com.elvario.ad;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.elvario.gunhero.AppActivity;
import com.elvario.service.JniService;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds six ECAd objects, one per ad type, plus the counters, flags and timestamps that decide
 * when each is shown or loaded again.
 */
public class HippoAdService {

    private static final String TAG = "HippoAdService";
    /**
     * The shared instance, created on the first getInstance call and returned by every later call.
     */
    private static HippoAdService hippoAdService = null;
    /**
     * Set by init and passed to every ECAd constructor and ECUnionSDK call, so nothing else works
     * until init has run.
     */
    private AppActivity activity;

    /**
     * Static, so the value is shared across instances; it holds the scene id from the latest
     * showVideo or showFullVideo call.
     */
    private static String sceneId;
    /**
     * Zero until the first load that showRewardVideoAd triggers; after that it holds the time in
     * milliseconds, used to space out reloads.
     */
    private static long mRewardVideoTime;   //记录的加载激励视频广告的时间
    private static long mFullVideoTime;     //记录的加载全屏视频广告的时间
    /**
     * Banner, feed and infeed each have a request counter for the show gate and a flag recording
     * the last visibility asked for.
     */
    private long   mBannerShowNum = 0;      //banner 展示次数
    private long   mFeedShowNum = 0;        //信息流 展示次数
    private long   mInfeedShowNum = 0;      //贴片 展示次数
    /**
     * The flags outlive the moment of the request, so an ad that finishes loading later can be set
     * to the visibility the game asked for last.
     */
    private boolean mBannerIsShow = false;    //标记banner展示状态
    private boolean mFeedIsShow = false;      //标记信息流展示状态
    private boolean mInfeedIsShow = false;    //标记贴片展示状态

    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd infeedAd;

    /**
     * Creates the instance on the first call only; init still has to be called on it before the
     * ads exist.
     */
    public static HippoAdService getInstance() {
        if (hippoAdService==null) {
            hippoAdService = new HippoAdService();
        }
        return hippoAdService;
    }

    /**
     * The activity is stored first because initAd and login both read it; the SDK is told about
     * the main activity before any ad is built or login starts.
     */
    public void init(AppActivity activity) {
        this.activity = activity;

        ECUnionSDK.onMainActivityCreate(activity);
        //初始化广告
        initAd();
        //登录
        login();
    }

    public void initWithApplication(Application application) {
    }

    // 激励视频
    public void showVideo(String type,String sceneId) {
        // Returns at once; a reward arrives later through the reward video listener's onAdReward,
        // not as a result of this call.
        Log.e(TAG, "showVideo");
        this.sceneId = sceneId;
        showRewardVideoAd();
    }

    // 全屏视频
    public void showFullVideo(String type,String sceneId) {
        // A full-screen video pays no reward here, so its listener only reloads after dismissal.
        Log.e(TAG, "showFullVideo");
        this.sceneId = sceneId;
        showFullVideoAd();
    }

    // banner
    public void showBannerAd() {
        // Runs through the banner show gate, so only some calls actually request a new banner.
        Log.e(TAG, "showBanner");
        showBannerAdForVisibility(true);
    }

    public void closeBannerAd() {
        Log.e(TAG, "closeBannerAd");
        // Hides the banner without changing the counter, so closing does not shift which later
        // show request will load.
        showBannerAdForVisibility(false);
    }

    // 插屏
    public void showInsAd() {
        Log.e(TAG, "showIns");
        // Calls showAd on every request, with no counter and no readiness check.
        showInterstitialAd();
    }

    // Native
    public void showNativeExpress() {
        Log.e(TAG, "showNativeExpress");
        // Runs through the feed gate, where one request in three calls showAd.
        showFeedAdForVisibility(true);
    }

    public void closeNativeExpress() {
        Log.e(TAG, "closeNativeExpress");
        // Only the visibility changes here; the feed counter stays where it was.
        showFeedAdForVisibility(false);
    }

    /**
     * 初始化各种类型广告
     */
    public void initAd() {
        // Each ad is built only while its field is null, so a second call keeps the existing
        // objects and their listeners.
        if (bannerAd == null) {
            bannerAd = new ECAd(activity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError errorCode) {
                    Log.i(TAG, "banner onAdFailed: "+errorCode.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Applies the latest requested visibility once the banner is ready. For
                    // example, if closeBannerAd ran while the banner was still loading, it stays
                    // hidden.
                    setBannerShow(mBannerIsShow);
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }


        if (interstitialAd == null) {
            interstitialAd = new ECAd(activity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError errorCode) {
                    Log.i(TAG, "interstitial onAdFailed: "+errorCode.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        // The reward video listener reloads after dismissal and hands the reward to the game.
        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(activity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError errorCode) {
                    Log.i(TAG, "rewardVideo onAdFailed: "+errorCode.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    if (rewardVideoAd != null) {
                        // Reloading after each dismissal means the next showVideo usually finds an
                        // ad that is ready, instead of going through the throttled load path.
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                    /*在GL线程中通知游戏发放奖励*/
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JniService.onVideoAdReward(1, 4, "video");
                        }
                    });
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(activity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError errorCode) {
                    Log.i(TAG, "fullVideo onAdFailed: "+errorCode.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        // Reloads as the reward video does, so the next showFullVideo can call
                        // showAd straight away.
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new ECAd(activity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError errorCode) {
                    Log.i(TAG, "feed onAdFailed: "+errorCode.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // The feed ready callback reapplies mFeedIsShow, so a close that came in while
                    // the feed was loading keeps it hidden.
                    setFeedShow(mFeedIsShow);
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new ECAd(activity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError errorCode) {
                    Log.i(TAG, "infeed onAdFailed: "+errorCode.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Reapplies the stored infeed visibility once the infeed ad is ready.
                    setInfeedShow(mInfeedIsShow);
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }

        // Only the two video types are loaded at startup; the other ad types are requested through
        // showAd when the game asks for them.
        loadRewardVideoAd();
        loadFullVideoAd();
    }

    /**
     * 根据信息流显示的开关，按照一定的比例决定广告显示
     */
    private void showFeedAdForVisibility(boolean visibility) {
        // Worked example: mFeedShowNum starts at 0, so the 1st, 4th and 7th show requests call
        // showFeedAd (0, 3 and 6 mod 3 are 0), while the requests in between only set visibility.
        if (visibility) {
            //每隔3次展示一次
            if (mFeedShowNum % 3 == 0) {
                showFeedAd();
            }
            mFeedShowNum ++;
        }
        // Visibility is stored and applied on every call, even when the counter above skips
        // showAd. It comes after showAd, which hands the feed its container: the feed loads
        // only when made visible in one.
        setFeedShow(visibility);
    }

    /**
     * 展示feed广告
     */
    private void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        // The null guard lets this run before initAd has created the feed, in which case nothing
        // is requested.
        if (null != feedAd) {
            feedAd.showAd(AdConstant.FEED_ID);
        }
    }

    /**
     * 设置信息的显示与隐藏
     */
    private void setFeedShow(boolean visibility) {
        // The flag is stored even while feedAd is null or not ready, because the feed's onAdReady
        // reads it later.
        mFeedIsShow = visibility;
        if (null != feedAd) {
            Log.i(TAG, "设置feed广告Visibility：" + visibility);
            feedAd.setVisibility(visibility);
        }
    }

    /**
     * 加载全屏视频广告
     */
    private void loadFullVideoAd() {
        // Called once from initAd; later loads come from the dismissal listener or the not-ready
        // path in showFullVideoAd.
        if (null != fullVideoAd) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    /**
     * 展示全屏视频广告
     */
    private void showFullVideoAd() {
        if (null != fullVideoAd) {
            // Calls showAd only when the ad reports it is ready; otherwise it may start a load
            // instead of showing.
            if (fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                Log.i(TAG, "full video ad is not ready");
                long currentTime = System.currentTimeMillis();
                // A load starts on the first miss, or when more than 3000 ms have passed since the
                // last one. For example, misses at 0 s, 2 s and 3.5 s load at 0 s and 3.5 s but
                // not at 2 s. A gap of exactly 3000 ms does not load.
                boolean needLoad = (0 == mFullVideoTime ||
                        ((currentTime - mFullVideoTime) > 3 * 1000));
                if (needLoad) {
                    // The time is recorded only when a load actually starts, so repeated misses
                    // inside the window do not push the window forward.
                    mFullVideoTime = currentTime;
                    fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    private void loadRewardVideoAd() {
        if (null != rewardVideoAd) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    /**
     * 开始展示激励视频广告
     */
    private void showRewardVideoAd() {
        if (null != rewardVideoAd) {
            // Same ready-or-throttled-load logic as the full video, with its own timestamp, so the
            // two video types throttle independently.
            if (rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                long currentTime = System.currentTimeMillis();
                // Worked example: with mRewardVideoTime at 0, the first miss loads. A second miss
                // 1500 ms later gives 1500 > 3000, which is false, so no load starts.
                boolean needLoad = (0 == mRewardVideoTime ||
                        ((currentTime - mRewardVideoTime) > 3 * 1000));
                if (needLoad) {
                    mRewardVideoTime = currentTime;
                    rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }

    /**
     * 展示插屏广告
     */
    private void showInterstitialAd() {
        if (null != interstitialAd) {
            // Interstitial loading is left to showAd; nothing in this class preloads it or checks
            // isReady.
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }

    /**
     * 根据banner显示的开关，按照一定的比例决定广告显示
     */
    private void showBannerAdForVisibility(boolean visibility) {
        // Visibility is set before showAd here, the reverse of the feed's order. Worked example:
        // mBannerShowNum starts at 0, so the 1st, 6th and 11th requests call showBanner.
        setBannerShow(visibility);
        if (visibility) {
            //每隔5次展示一次
            if (mBannerShowNum % 5 == 0) {
                showBanner();
            }
            mBannerShowNum ++;
        }
    }

    private void showBanner() {
        // Does nothing if initAd has not yet created the banner.
        if (null != bannerAd) {
            Log.i(TAG, "展示banner---->");
            bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    /**
     * 设置banner的显示与隐藏
     */
    private void setBannerShow(boolean visibility) {
        // The stored flag is what the banner's onAdReady reapplies, so it is updated even when
        // bannerAd is still null.
        mBannerIsShow = visibility;
        if (null != bannerAd) {
            Log.i(TAG, "设置banner广告Visibility：" + visibility);
            bannerAd.setVisibility(visibility);
        }
    }

    /**
     * 根据贴片显示的开关，按照一定的比例决定广告显示
     */
    private void showInfeedAdForVisibility(boolean visibility) {
        // Same gate shape as the banner: visibility first, then a show on every fifth request,
        // counting from the first.
        setInfeedShow(visibility);
        if (visibility) {
            //每隔5次展示一次
            if (mInfeedShowNum % 5 == 0) {
                showInfeedAd();
            }
            mInfeedShowNum ++;
        }
    }

    /**
     * 展示贴片广告
     */
    private void showInfeedAd() {
        // Requests the infeed ad with INFEED_ID only when initAd has built it.
        if (null != infeedAd) {
            Log.i(TAG, "展示贴片广告---->");
            infeedAd.showAd(AdConstant.INFEED_ID);
        }
    }

    /**
     * 设置贴片的显示与隐藏
     */
    private void setInfeedShow(boolean visibility) {
        // Keeps mInfeedIsShow in step with the last request, so the infeed's onAdReady can apply
        // it.
        mInfeedIsShow = visibility;
        if (null != infeedAd) {
            Log.i(TAG, "设置infeed广告Visibility：" + visibility);
            infeedAd.setVisibility(visibility);
        }
    }

    /**
     * 登录
     */
    public void login() {

        // The login result is only logged here; no value from it is stored in a field or passed
        // back to the game.
        ECUnionSDK.login(activity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if(null != userInfo){
                    Log.i(TAG, userInfo.toString());
                    String uId = !TextUtils.isEmpty(userInfo.getUserId()) ? userInfo.getUserId() : "";
                    String uName = !TextUtils.isEmpty(userInfo.getUserId()) ? userInfo.getUserName() : "";
                }
            }

            @Override
            public void onFailure(String err) {
                Log.i(TAG, "login onFailure errMsg=" + err);

            }
        });
    }

    /**
     * 支付
     *
     */
    public void onPay(String payCode,String orderId) {
        // orderId becomes the CP order id. Success calls paySuc, while failure and cancel both
        // call payFailed, so the game cannot tell those two apart.
        PayInfo payInfo = new PayInfo();
        //CP订单号
        payInfo.setCpOrderId(orderId);
        //计费点ID
        payInfo.setPayCode(payCode);

        // Payment outcomes reach the game only through these JniService callbacks; onPay itself
        // returns nothing.
        ECUnionSDK.pay(activity, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
                JniService.paySuc();

            }

            @Override
            public void onFailure(String err) {
                Log.i(TAG, "pay onFailure errMsg=" + err);
                JniService.payFailed();
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "pay onCancel");
                JniService.payFailed();
            }
        });
    }

    /**
     * 获取订单号
     */
    public static String getOrderIdByTime() {
        // A new formatter is built on each call, using the device's default time zone; it yields
        // 17 digits, down to milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        SecureRandom random = new SecureRandom();
        // In Java, % keeps the sign of the dividend, so this gives -99999 to 99999, and the next
        // step makes it 0 to 99999. Integer.MIN_VALUE % 100000 is -83648, so the negation cannot
        // overflow.
        int nextInt = random.nextInt() % 100000;
        if (nextInt < 0) {
            nextInt = -nextInt;
        }
        String tm = df.format(new Date());
        // %05d pads the random part to five digits, so 42 becomes 00042 and every id is 22
        // characters: the 17-digit time followed by 5 digits.
        return String.format("%s%05d", tm, nextInt);
    }

    /**
     * 订单查询，补发成功的订单通知游戏
     */
    public void checkMissingOrders() {
        // Each recovered order reaches the game as a single string, so a cp order id A1 with pay
        // code P2 is sent as "A1|P2". A failure is only logged.
        ECUnionSDK.checkMissingOrders(activity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo result) {

                Log.i(TAG, "checkMissingOrders onSuccess " + result.toString());
                JniService.orderSuc(result.getCpOrderId()+"|"+result.getPayCode());
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + msg);

            }
        });
    }


    /**
     * 调用退出界面
     */
    public void OnExit() {
        Log.i(TAG, "调用退出接口---->");
        // The quit dialog belongs to the SDK; this method only supplies what happens on each
        // choice.
        ECUnionSDK.quit(activity, new IECQuitResultListener() {
            @Override
            public void onQuit() {
                //退出游戏
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {
                // When the player cancels, JniService.isShowExit is set back to false and the game
                // keeps running.
                JniService.isShowExit = false ;
            }
        });
    }

    /**
     * Forwards onStart to the SDK first, then to each ad in a fixed order; the null checks let
     * this run before initAd has built the ads.
     */
    public void onStart() {
        ECUnionSDK.onStart(activity);

        if (null != bannerAd) {
            bannerAd.onStart();
        }
        if (null != interstitialAd) {
            interstitialAd.onStart();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onStart();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onStart();
        }
        if (null != feedAd) {
            feedAd.onStart();
        }
        if (null != infeedAd) {
            infeedAd.onStart();
        }
    }

    /**
     * Forwards onRestart the same way: the SDK first, then each existing ad.
     */
    public void onRestart() {
        ECUnionSDK.onRestart(activity);

        if (null != bannerAd) {
            bannerAd.onRestart();
        }
        if (null != interstitialAd) {
            interstitialAd.onRestart();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onRestart();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onRestart();
        }
        if (null != feedAd) {
            feedAd.onRestart();
        }
        if (null != infeedAd) {
            infeedAd.onRestart();
        }
    }

    /**
     * Forwards onResume to the SDK and each ad that exists, in the same order as onStart.
     */
    public void onResume() {
        ECUnionSDK.onResume(activity);

        if (null != bannerAd) {
            bannerAd.onResume();
        }
        if (null != interstitialAd) {
            interstitialAd.onResume();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onResume();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onResume();
        }
        if (null != feedAd) {
            feedAd.onResume();
        }
        if (null != infeedAd) {
            infeedAd.onResume();
        }
    }

    /**
     * Forwards onPause with the same null-guarded pattern.
     */
    public void onPause() {
        ECUnionSDK.onPause(activity);

        if (null != bannerAd) {
            bannerAd.onPause();
        }
        if (null != interstitialAd) {
            interstitialAd.onPause();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onPause();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onPause();
        }
        if (null != feedAd) {
            feedAd.onPause();
        }
        if (null != infeedAd) {
            infeedAd.onPause();
        }
    }

    /**
     * Forwards onStop to the SDK, then to every ad that has been created.
     */
    public void onStop() {
        ECUnionSDK.onStop(activity);

        if (null != bannerAd) {
            bannerAd.onStop();
        }
        if (null != interstitialAd) {
            interstitialAd.onStop();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onStop();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onStop();
        }
        if (null != feedAd) {
            feedAd.onStop();
        }
        if (null != infeedAd) {
            infeedAd.onStop();
        }
    }

    /**
     * Forwards onDestroy to the SDK and each ad. The fields keep their references afterwards, so a
     * later initAd would not rebuild them.
     */
    public void onDestroy() {
        ECUnionSDK.onDestroy(activity);

        if (null != bannerAd) {
            bannerAd.onDestroy();
        }
        if (null != interstitialAd) {
            interstitialAd.onDestroy();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onDestroy();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onDestroy();
        }
        if (null != feedAd) {
            feedAd.onDestroy();
        }
        if (null != infeedAd) {
            infeedAd.onDestroy();
        }
    }

    /**
     * Passes the new intent to the SDK and then to each existing ad.
     */
    public void onNewIntent(Intent intent) {
        ECUnionSDK.onNewIntent(activity, intent);

        if (null != bannerAd) {
            bannerAd.onNewIntent(intent);
        }
        if (null != interstitialAd) {
            interstitialAd.onNewIntent(intent);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onNewIntent(intent);
        }
        if (null != feedAd) {
            feedAd.onNewIntent(intent);
        }
        if (null != infeedAd) {
            infeedAd.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the SDK receives activity results; the ad objects are not told.
        ECUnionSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results also go only to the SDK, not to the individual ads.
        ECUnionSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saved state goes only to the ad objects; ECUnionSDK is not called here.
        if (null != bannerAd) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (null != interstitialAd) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (null != feedAd) {
            feedAd.onSaveInstanceState(outState);
        }
        if (null != infeedAd) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes go to each existing ad; the SDK is not passed them here.
        if (null != bannerAd) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (null != interstitialAd) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (null != feedAd) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (null != infeedAd) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }
}
