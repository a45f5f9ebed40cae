/*
 * Main game activity built on the Cocos2d-x host. It loads the native game library, sets up app
 * services in onCreate and keeps the window full-screen and awake. It forwards its lifecycle,
 * permission, activity-result, intent and configuration callbacks to HippoAdService. The static
 * activity, device id and SDK version fields are filled in onCreate, so they hold their initial
 * values until the first onCreate runs.
 */
package com.elvario.gunhero;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elvario.ad.HippoAdService;
import com.elvario.notice.LocalPushService;
import com.elvario.service.JniService;
import com.elvario.service.PropertyService;
import com.elvario.service.ShareService;
import com.ta.utdid2.device.UTDevice;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{
	static {
        // The static initializer loads the native library when the class is first initialised, so
        // it is loaded before onCreate runs.
        System.loadLibrary("cocos2dcpp");
    }
	public static AppActivity activity;
	private ImageView imageView;

	public static int sdkVersion = 0;
	public static String devideId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		PropertyService.getInstance().init(this);
		JniService.initWithActivity(activity);
		// Device id and SDK version are cached in public static fields so other code can read them
		// without holding the activity.
		devideId = UTDevice.getUtdid(activity);
		sdkVersion = Build.VERSION.SDK_INT;
		// 初始化广告服务
		HippoAdService.getInstance().init(activity);
		// 分享服务初始化
		ShareService.getInstance().init(this);
		// 每日本地推送
		LocalPushService.getInstance().init(this);
		// dailyPush is called only after init on the same singleton.
		LocalPushService.getInstance().dailyPush();
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 隐藏虚拟按键，并且全屏
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Applied each time focus returns, since the system can clear these flags while the
			// window lacks focus; IMMERSIVE_STICKY lets bars that were swiped in hide again by
			// themselves, and KitKat is the first level that has that flag.
			View decorView = getWindow().getDecorView();
			decorView
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request code 9100, the gallery save goes ahead only when the first result is a
		// grant.
		if (requestCode == 9100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			ShareService.getInstance().saveImageToGallery();
		}
		if (requestCode == 9101 && grantResults.length > 0) {
			int result = grantResults[0];
		}
		// Every result, including 9100, is still passed on to the ad service.
		HippoAdService.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HippoAdService.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		HippoAdService.getInstance().onNewIntent(intent);
    }
	
	@Override
    public void onStart() {
        super.onStart();
        HippoAdService.getInstance().onStart();
    }
	
	 @Override
     protected void onRestart() {
        super.onRestart();
        HippoAdService.getInstance().onRestart();
    }
	
	@Override
    public void onResume() {
        super.onResume();
        HippoAdService.getInstance().onResume();
    }
	
	@Override
    public void onPause() {
        super.onPause();
        HippoAdService.getInstance().onPause();
    }

	@Override
    protected void onStop() {
        super.onStop();
        HippoAdService.getInstance().onStop();
    }
    
    @Override
    protected void onDestroy() {
        // Here the ad service is notified before the superclass call, while the other callbacks
        // call super first.
        HippoAdService.getInstance().onDestroy();
        super.onDestroy();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		HippoAdService.getInstance().onSaveInstanceState(outState);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		HippoAdService.getInstance().onConfigurationChanged(newConfig);
	}
}
