/*
 * Shares and saves game content through an AppActivity, which init must supply before any call.
 * toShare posts the native shareSuccess callback to the GL thread, then opens a text share chooser
 * with a fixed message. shareText and shareWhatsapp send text given by the caller.
 * saveImageToGallery reads the screenshot from internal storage, writes a JPEG copy and adds the
 * image to the media store.
 */
package com.elvario.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.elvario.gunhero.AppActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareService {

	private AppActivity appActivity;

	private static ShareService instance;

	private ShareService() {

	}

	public static ShareService getInstance() {
		if (instance == null) {
			instance = new ShareService();
		}
		return instance;
	}

	public void init(AppActivity appActivity) {
		this.appActivity = appActivity;
	}

	public void toShare(String name, String title, String picName) {
		// The success callback is queued before the chooser opens, so it fires whether or not the
		// user completes a share.
		appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	JniService.shareSuccess();
            }
		});

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		String shareString = "各路恶霸四处埋伏，别担心，火枪英雄来了！\n" +
				"作为射击游戏的狂热粉丝，你怎么能错过呢？快来下载“火枪英雄”一起开战吧！ \n" +
				"【商店链接】： \n" +
				"https://ic.snssdk.com/game_channel/detail/94345951081";

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "火枪英雄");
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);

		Intent chooser = Intent.createChooser(sendIntent, "分享");
		appActivity.startActivity(chooser);
	}

	/**
	 * 分享文本
	 *
	 * @param content 分享的内容--文本内容
	 */
	public void shareText(String dlgTitle, String subject, String content) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// Wrapping the intent in a chooser makes the system ask for a target app every time
		// instead of using a default.
		intent = Intent.createChooser(intent, "Share");
		appActivity.startActivity(intent);
	}

	/**
	 * 分享到whatsapp
	 *
	 * @param content 分享的内容--文本内容
	 */
	public void shareWhatsapp(String dlgTitle, String subject, String content) {
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");
		// Restricting the intent to one package skips the chooser; if that package is not
		// installed, startActivity throws ActivityNotFoundException.
		whatsappIntent.setPackage("com.whatsapp");
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, content);

		appActivity.startActivity(whatsappIntent);
	}

	/**
	 * SD_PATH is used when external storage is mounted; otherwise IN_PATH is appended to the
	 * internal files directory.
	 */
	private static final String SD_PATH = "/sdcard/gunhero/pic/";
	private static final String IN_PATH = "/gunhero/pic/";

	private static String generateFileName() {
		// The name is epoch milliseconds as text, so two saves in the same millisecond get the
		// same name.
		return System.currentTimeMillis() + "";
	}

	/**
	 * 保存图片
	 */
	public void saveImageToGallery() {

		PackageManager pk = appActivity.getPackageManager();    //获得PackageManager对象
		String pkName = "com.herotower.jrtt";
		String perName = Manifest.permission.READ_EXTERNAL_STORAGE;
		// Checks the read-storage permission through PackageManager for the given package name.
		boolean permission = (PackageManager.PERMISSION_GRANTED == pk.checkPermission(perName, pkName));
		if (!permission) {
			Toast.makeText(appActivity, "没有存储图片权限", Toast.LENGTH_SHORT).show();
			// The request is asynchronous: this call returns without saving, and the save has to
			// be triggered again after the user grants the permission. Request code 9100 is what
			// the activity's result callback receives.
			ActivityCompat.requestPermissions(appActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},9100);
			return;
		}

		String path = appActivity.getFilesDir() + "/MyCurScene.png";
		BitmapFactory.decodeFile(path);
		FileInputStream fis = null;
		try {
			// If the file is absent, fis stays null; decodeStream(null) then yields null, and the
			// bitmap check below shows the failure toast.
			fis = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null) {
			Toast.makeText(appActivity, "保存截图失败", Toast.LENGTH_SHORT).show();
			return;
		}
		String filePath;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
			filePath = SD_PATH;
		else
			filePath = appActivity.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
		try {
			File file = new File(filePath + generateFileName() + ".jpg");
			if (!file.exists()) {
				// mkdirs builds the whole folder chain, so the first save to a new location still
				// succeeds.
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// Quality 100 is the maximum JPEG quality; the stream closes at the end of the try
				// block.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			}
			// 其次把文件插入到系统图库
			MediaStore.Images.Media.insertImage(appActivity.getContentResolver(), bitmap, "gunhero", "gunhero");
			// 最后通知图库更新
			appActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Toast.makeText(appActivity, "保存成功，快去分享给小伙伴吧！", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Log.e("share",e+"");
			e.printStackTrace();
			// Any IOException from creating or writing the file ends with the same failure toast
			// as a missing screenshot.
			Toast.makeText(appActivity, "保存截图失败", Toast.LENGTH_SHORT).show();
		}
	}
}
