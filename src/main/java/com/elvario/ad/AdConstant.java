/*
 * Placement ids for each ad format, kept as strings for ad calls; SPLASH_ID is the one
 * GameSplashActivity requests.
 */
package com.elvario.ad;

public class AdConstant {

	public static final String BANNER_ID = "100000286";
	public static final String REWARDVIDEO_ID = "100000288";
	public static final String FULLVIDEO_ID = "100000289";
	public static final String INTERSTITIAL_ID = "100000290";
	public static final String INFEED_ID = "";
	public static final String SPLASH_ID = "100000285";
	public static final String FEED_ID = "100000287";
}
