/*
 * Downloads an image from a URL off the main thread and gives the result to a listener on the main
 * thread. The constructor stores the context, URL and listener. AsyncTask runs doInBackground,
 * which fetches the bytes and decodes them into a Drawable. onPostExecute then passes that
 * Drawable to the listener, or null when any step threw.
 */
package com.ec.union.huaweiad.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

	private String url;
	private Context context;

	public ImageLoadTask(Context context, String url, IImageLoadRecivedListener iImageLoadRecivedListener) {
		this.url = url;
		this.context = context;
		this.iImageLoadRecivedListener = iImageLoadRecivedListener;
	}

	@Override
	protected Drawable doInBackground(Void... params) {
		Drawable drawable = null;
		InputStream inputstream = null;
		try {
			URL url = new URL(this.url);
			URLConnection con;
			con = url.openConnection();
	        inputstream = (InputStream) con.getContent();
	        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();

	        byte[] buffer = new byte[4096]; // 分配内存空间
	        int length = 0; // 每次读取的byte数
	        // The whole response is buffered in memory in 4096-byte chunks until read returns -1,
	        // so decoding sees the complete image.
	        while ((length = inputstream.read(buffer)) != -1) {
	            outputstream.write(buffer, 0, length);
	        }
	         
	        byte[] data = outputstream.toByteArray();
	         
	        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

	        // Resources stay null when no context was given, and the drawable is still built from
	        // the decoded bitmap.
	        Resources res = null;

	        if (context != null) {
	        	res = context.getResources();
	        }

	        drawable = new BitmapDrawable(res, bitmap);
	        outputstream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The context is only needed for its Resources, so the reference is dropped here, whether
		// the load succeeded or failed.
		context = null;

		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		super.onPostExecute(result);
		// Runs on the main thread; with no listener the result is simply discarded.
		if (null != iImageLoadRecivedListener) {
			iImageLoadRecivedListener.onRecived(result);
		}
	}

	public interface IImageLoadRecivedListener {
		public void onRecived(Drawable result);
	}

	private IImageLoadRecivedListener iImageLoadRecivedListener;

}
