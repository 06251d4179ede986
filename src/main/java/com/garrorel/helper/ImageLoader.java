package com.garrorel.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garrorel.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread. Each view remembers the last url it was bound to, so an image
 * that arrives after its recycled view was bound to another url is dropped.
 */
public class ImageLoader {
	// Read and written on the UI thread only.
	private final Map<ImageView, String> imageViews = new WeakHashMap<ImageView, String>();
	/**
	 * At most five downloads run at once; the rest wait in the queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/** Shows the placeholder logo on imageView until the image at url arrives. */
	public void DisplayImage(final String url, final ImageView imageView) {
		// Bound before the download starts, so a later bind of this view replaces the url.
		imageViews.put(imageView, url);
		imageView.setImageResource(R.drawable.logo);
		executorService.submit(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					// Views and imageViews are touched only on the UI thread.
					handler.post(new Runnable() {
						public void run() {
							// Checked on the UI thread, after any later DisplayImage for this
							// view, so a stale image is dropped.
							if (url.equals(imageViews.get(imageView))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
