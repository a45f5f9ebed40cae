/*
 * Static bridge between the native game code and Android. Calls made from native code are
 * forwarded to the UI thread through AppActivity.runOnUiThread; these cover ads, sharing, payment
 * and exit. Results go back to the native methods declared here, posted to the GL thread by
 * wrappers such as paySuc and pushSuccess. initWithActivity must run first, because the
 * dispatching methods dereference the static activity field and it also fills the price, IAP id
 * and coin arrays from PropertyService. Many entry points are empty or return fixed values.
 */
package com.elvario.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.elvario.ad.HippoAdService;
import com.elvario.gunhero.AppActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JniService {

	/**
	 * Set only by initWithActivity and null before that call, so any method that posts to it would
	 * throw a NullPointerException.
	 */
	static public AppActivity activity;
	public static Activity at;

	/**
	 * Guards exitGame, so OnExit is invoked at most once while this stays true.
	 */
	public static boolean isShowExit = false;
	
	private static JniService jniService;
	
	/**
	 * Each array is the comma-split value of its property; for example "6,12,30" gives three
	 * entries.
	 */
	static public String[] payPrice;
	static public String[] iapId;
	static public String[] coins;
	/**
	 * Holds the string "null", not a null reference, until other code assigns a token;
	 * queryDeviceToken returns it unchanged.
	 */
	static public String deviceToken = "null";
	
	public static JniService getInstance() {
		if (jniService == null) {
			jniService = new JniService();
		}
		return jniService;
	}

	public static void initWithActivity(AppActivity app) {
		activity = app;
		at = app;
		// PropertyService.init must have loaded the file first, because getPropertie returns null
		// for a missing key or before init, and split would then throw.
		payPrice = PropertyService.getInstance().getPropertie("pay_price").split(",");
		iapId = PropertyService.getInstance().getPropertie("iapID").split(",");
		coins = PropertyService.getInstance().getPropertie("coins").split(",");
	}
	
	public static void shareReCorder() {
	}
	
	public static void startReCorder() {
	}
	
	public static void stopReCorder() {
	}

	public static void share(final int id, final String name, final String title, final String picName){
		// Runs on the UI thread because saving shows toasts and sharing starts an activity. An id
		// of 1 saves the screenshot; any other id opens the share chooser.
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
   				if (id == 1) {
   					ShareService.getInstance().saveImageToGallery();
				} else {
					ShareService.getInstance().toShare(name, title, picName);
				}
            }
          });
	}

	public static void pushSuccess() {
		// Posted to the GL thread so the native shareSuccess callback runs there and not on the
		// calling thread.
		activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	shareSuccess();
            }
		});
	}

	public static void pushFail() {
		activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	shareFail();
            }
		});
	}

	/**
	 * Always returns the supplied default; the remote config value and version code below are
	 * fixed as well.
	 */
	public static String findTeaABTestStringValue(String strKey, String strDefault){
		return strDefault;
	}
	
	public static String getRemoteConfigStringValue(String strKey){
		return "0";
	}
	
	public static int getVersionCode() {
		return 1;
	}

	public static native void orderSuccess(String orderId);

	public static void login() {
	}

	public static native void loginFail();

	public static native void loginSuccess();

	public static void logout() {
	}

	public static native void sendDeviceToken(String deviceToken);
	public static native void sendPushData(String pushData);
	public static native void sendSkuDetails(String detailsArray);
	public static native String signData(Context context);
	public static native void sendFacebookUserData(String userData);

	private static int payId;

	public static void toPay(final int id, final String orderId) {
		// payId keeps the last requested id. The product id passed on is the id with a "tt"
		// prefix, so id 3 becomes "tt3".
		payId = id;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			HippoAdService.getInstance().onPay("tt"+id,orderId);

			}
		});
	}

	public static void exitGame() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 // Checked and set on the UI thread; nothing in this class resets it, so later
				 // calls do nothing while it stays true.
				 if(!isShowExit)
				 {
					 isShowExit = true;
					 HippoAdService.getInstance().OnExit();
				 }
			}
		});
	}


	// type: 1.虚拟币获得；2.额外奖励；3.虚拟币消耗；4.道具购买
	public static void onEvent(final int id, final String value, final int type) {
		// An empty value ends the call before logging; a null value passes this check.
		if ("".equals(value))
			return;
		Log.e("onEvent", id + " value:" + value + "-- type:" + type);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					switch (type) {
						case 1:
							Log.e("虚拟币获得", "id=" + id + " --- num=" + value);
							break;
						case 2:
							Log.e("额外奖励", "id=" + id + " --- num=" + value);
							// Parses type-2 values as a number; a value such as "abc" throws
							// NumberFormatException, which the catch below prints.
							Double.parseDouble(value);
							break;
						case 3:
							Log.e("虚拟币消耗", "id=" + id + " --- num=" + value);
							break;
						case 4:
							Log.e("道具购买", "id=" + id + " --- num=" + value);
							break;
						default:
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	//event id p2 key 和 vaule
	public static void onEventNew(final int id, final String value) {
		Log.e("onEventNew", id + " value:" + value);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				HashMap<String, String> map = new HashMap<>();
				// Expects "key,value[,key,value]". "a,1,b,2" gives a=1 and b=2, "a,1" gives only
				// the first pair, and ",,b,2" skips the empty first key. split drops trailing
				// empty strings, so "a,1,," has length 2.
				String[] ss = value.split(",");
				if (!ss[0].isEmpty()) {
					map.put(ss[0], ss[1]);
					bundle.putString(ss[0], ss[1]);
				}
				if (ss.length >= 4 && !ss[2].isEmpty()) {
					map.put(ss[2], ss[3]);
					bundle.putString(ss[2], ss[3]);
				}
			}
		});
	}

	//event id p3: 逗号分隔的 key,value[,key,value]
	public static void onEventNewValue(final int id, final int type, final String value) {
		Log.e("onEventNewValue", id+ "value:" + value);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<>();
				// Parses the same pairs as onEventNew, but without the Bundle.
				String[] ss = value.split(",");
				if (!ss[0].isEmpty()) {
					map.put(ss[0], ss[1]);
				}
				if (ss.length >= 4 && !ss[2].isEmpty()) {
					map.put(ss[2], ss[3]);
				}
			}
		});
	}

	public static void paySuc() {
		// paySuc, payFailed and orderSuc each move to the GL thread before calling the matching
		// native method.
		activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	paySuccess();
            }
		});
	}

	public static void payFailed() {
		activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	payFail();
            }
		});
	}

	public static void orderSuc(final String goodsid) {
		activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	orderSuccess(goodsid);
            }
		});
	}

	public static String queryChannelId() {
		String cid = "null";
		try {
			// Reads the channel string from the application's manifest meta-data. Any exception,
			// including a missing meta-data bundle, leaves the string "null", while an absent key
			// makes getString return a real null.
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			cid = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return cid;
	}
	
	public static String queryDeviceToken() {
		return deviceToken;
	}
	
	public static String getMyDeviceId() {
		return AppActivity.devideId;
	}
	public static String getSDKVersion() {
		// Concatenating with "" turns the value into its string form.
		return AppActivity.sdkVersion + "";
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {

	}

	public static void appLogOnEventJni(final String name, final String key1, final String value1, final String key2, final String value2
			, final String key3, final String value3, final String key4, final String value4, final String key5, final String value5) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject args = new JSONObject();
				try {
					// key1 is always added, and keys 2 to 5 only when non-empty. Four known keys
					// (score, kill_num, award_amount, award_total_amount) are stored as int, so
					// key2 "score" with "120" puts the number 120 rather than the text.
					args.put(key1, value1);
					if (!key2.isEmpty()) {
						if (key2.equals("score")) {
							args.put(key2, Integer.parseInt(value2));
						} else {
							args.put(key2, value2);
						}
					}
					if (!key3.isEmpty()) {
						if (key3.equals("kill_num")) {
							args.put(key3, Integer.parseInt(value3));
						} else {
							args.put(key3, value3);
						}
					}
					if (!key4.isEmpty()) {
						if (key4.equals("award_amount")) {
							args.put(key4, Integer.parseInt(value4));
						} else {
							args.put(key4, value4);
						}
					}
					if (!key5.isEmpty()) {
						if (key5.equals("award_total_amount")) {
							args.put(key5, Integer.parseInt(value5));
						} else {
							args.put(key5, value5);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Builds the same kind of object as appLogOnEventJni for two pairs, on the calling thread,
	 * with every value kept as a string.
	 */
	public static void appLogOnEvent(final String name, final String key1, final String value1, final String key2, final String value2) {
		JSONObject args = new JSONObject();
		try {
			args.put(key1, value1);
			if (!key2.isEmpty()) {
				args.put(key2, value2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static native void onVideoAdReward(int retCode, int eventType, String token);
	public static native void httpResponseMsg(String msgStr);
	
	public static void onUMPage(boolean startPage,String page) {
	}
	
	public static void httpUrl(String data) {
	}
	
	static public native void initServiceEnd();
	
	public static void initService() {
	}
	
	public static void Vibrate(final int time){
	}

	public static void vibrate(int time) {
	}

	/**
	 *
	 @param type 1 插屏广告  2: banner广告 3：全屏视频 4：激励视频 5.原生广告
	 */
	public static void showAD(final int type,final String placeId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only types 3 and 4 pass placeId on, together with their type as a string; types
				// outside 1 to 5 do nothing.
				if (type == 1) {
					HippoAdService.getInstance().showInsAd();
				}else if(type == 2)
					HippoAdService.getInstance().showBannerAd();
				else if(type == 3)
					HippoAdService.getInstance().showFullVideo("3",placeId);
				else if(type == 4)
					HippoAdService.getInstance().showVideo("4",placeId);
				else if(type == 5)
					HippoAdService.getInstance().showNativeExpress();
			}
		});
	}

	/**
	 *
	 @param type 2: banner广告 5.原生广告
	 */
	public static void closeAD(final int type) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					// Only type 2 and type 5 can be closed; other types do nothing.
					if(type == 2)
						HippoAdService.getInstance().closeBannerAd();
					else if(type == 5)
						HippoAdService.getInstance().closeNativeExpress();
			}
		});
	}

	public static void CheckOrder(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HippoAdService.getInstance().checkMissingOrders();
			}
		});
	}

	/**
	 * Native methods are implemented in the loaded native library; the Java side calls them,
	 * mostly through the GL-thread wrappers above.
	 */
	static public native void pauseGame();
	static public native void resumeGame();

	/** 好评*/
	static public void launchFacebookEvaluate(){}

	/** 关闭logo*/
	static public void noticeCloseLogo(){}
	
	// 更多游戏
	static public void moreGame() {
	}
	
	static public native void shareVideoFail();
	static public native void shareVideoSuccess();
	static public native void shareFail();
	static public native void shareSuccess();
	static public native void paySuccess();
	static public native void payFail();

	public static void rate() {
	}
	
	public static void queryInventory() {
	}
	
	public static void unlockAchievement(int arg) {
	}
	
	public static void submitScoreToGP(int arg, int arg2) {
	}
	
	public static native void postScoreByGPSocre(int leaderboardId, int score);
	
	public static void signInSilently() {
	}
	
	public static void openGoogleAchievement() {
	}
	
	public static void openGPLeaderboards() {
	}
	
	
}
