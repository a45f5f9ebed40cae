/*
 * Screen helpers that read width, density and orientation from a Context. Each one tolerates a
 * null context by returning a fixed fallback instead of throwing.
 */
package com.ec.union.huaweiad.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class UiHelper {
    public static final String TAG = "UiHelper";
    
    /**
     * 获取显示指标,无法确认context时,尽量避免使用
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
    	// New metrics start with every field at zero. With a null context or no window manager,
    	// callers get width 0 and density 0.
    	DisplayMetrics metrics = new DisplayMetrics();
    	if (context != null) {
    		WindowManager windowManager = (WindowManager) context
    	            .getSystemService(Context.WINDOW_SERVICE);
    	        if (windowManager != null) {
    	        	windowManager.getDefaultDisplay().getMetrics(metrics);
    	        }
    	}
    	return metrics;
    }
    
    /**
     * 获取屏幕宽度,无法确认context时,尽量避免使用
     */
    public static int getScreenWidth(Context context) {
    	return getDisplayMetrics(context).widthPixels;
    }
    
    /**
     * 像素转换,无法确认context时,尽量避免使用
     */
    public static float dp2px(Context context, int dp) {
		// For example, density 2.0 and dp 16 give 32.0; with no context the density is 0, so the
		// result is 0.
		return dp * getDisplayMetrics(context).density;
    }
    
    /**
     * 是否为横屏, context为空时视为横屏
     */
    public static boolean isLandscape(Context context) {
    	// Defaults to landscape. Only a context whose orientation is anything other than
    	// landscape, such as portrait, sets it to false.
    	boolean isLandscape = true;
    	if (context != null) {
    		boolean isLandscape_ = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    		if (isLandscape_) {
    			Log.i(TAG, "landscape");
    		} else {
    			Log.i(TAG, "portrait");
    			isLandscape = false;
    		}
    	}
    	return isLandscape;
    }
}
