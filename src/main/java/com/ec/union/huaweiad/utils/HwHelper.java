/*
 * Checks that an ad can be handled, meaning a live activity and a non-empty ad map, and logs the
 * first reason the check fails.
 */
package com.ec.union.huaweiad.utils;

import android.app.Activity;

import com.ec.union.ad.sdk.Ut;

import java.util.Map;

public class HwHelper {
	
	/**
	 * check ad null or not
	 */
	public static boolean checkAdMap(Activity activity,Map ad) {
        boolean isOk = true;
        if(activity == null || activity.isDestroyed() || activity.isFinishing()){
        	isOk = false;
        	Ut.logD(activity == null ? "adActivity is null!" : "checkAdMap failed, activity.isDestoryed:" + activity.isDestroyed() + ", activity.isFinishing:" + activity.isFinishing());
        } else {
        	// Only reached with a usable activity; a null map logs size null and an empty one logs
        	// size 0, and both return false.
        	if(ad == null || ad.isEmpty()){
        		isOk = false;
        		Ut.logD("checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
        	}
        }
        return isOk;
	}
}
