/*
 * Holds the constants shared by the Huawei ad classes: the params JSON keys that Banner and Feed
 * read (banner refresh time, width percent, Y offset percent, aspect ratio), the platform's main
 * class name, platform name and version, further config keys, an empty permission list and a
 * missing-main-class message.
 */
package com.ec.union.huaweiad;

/**Config配置类 */
public class Config {

	/** 平台主类名 */
	public static final String CLS_NM = "com.huawei.hms.ads.HwAds";

	/** 平台名字 */
	public final static String PLATFORM_NAME = "huaweiad";

	/** 平台版本号 */
	public final static String PLATFORM_VER = "13.4.34.301";

	/** 宽高比 */
	public static final String ASPECT_RATIO = "aspectRatio";

	// 宽度百分比
	public static final String WIDTH_SIZE_PERCENT = "widthSizePercent";

	/** Y 偏移量 百分比 */
	public final static String Y_OFFSET_PERCENT="YOffsetPercent";

	/** 平台需要动态申请的权限列表 */
	public final static String[] PLATFORM_PERMISSION = new String[] {
    };

	public static final String SPLASH_TIMEOUT_KEY ="SplashTimeout";
	
	/** 华为的banner独特参数，用于广告刷新的时间。*/
	public static final String HW_BANNER_REFRESH_KEY = "bannerRefreshTime";
	
	/** 华为主类名的配置键。*/
	public static final String HW_MAIN_CLASS_KEY = "hwMainClass";
	
	/** 异常提示：未能找到平台主类。*/
	public static final String AD_MAIN_CLS_NOT_EXIST="找不到jar主类...";
	
	/** SDK调试模式 */
	public static final String IS_DEBUG_KEY = "isDebug";
}
