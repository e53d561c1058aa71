/*
 * Shows remote images in ImageViews: DisplayImage tags the view with the URL, serves a cached
 * bitmap at once, or else hands the download to a pool of three threads, stores the result in the
 * shared cache and posts it to the main thread, where it is set only if the view still carries
 * that URL.
 */
package com.oblatro.tvaudio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the main thread, keeps them by URL and sets them on their views on the
 * main thread.
 */
public class ImageLoader {

	private static final String TAG = ImageLoader.class.getSimpleName();

	/**
	 * Synchronized because pool threads write while the main thread reads; entries stay until
	 * clearCache, with no size limit.
	 */
	private final Map<String, Bitmap> mCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A recycled row keeps only the image of the URL it was last given.
		imageView.setTag(url);
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		mExecutor.submit(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed download caches nothing, so the next DisplayImage for that URL tries
				// again.
				if (bitmap == null)
					return;
				mCache.put(url, bitmap);
				mMainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(TAG, "Caught Exception while downloading " + url + " : " + e);
			return null;
		}
	}

	public void clearCache() {
		mCache.clear();
	}
}
