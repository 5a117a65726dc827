// Stand-in for xUtils' BitmapUtils: only the members the app calls. The loading, caching and
// display are handed on to Universal Image Loader 1.9.5.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	private final Context context;
	private int loadingImage;
	private int failedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		if (config != null) {
			bitmapConfig = config;
		}
		return this;
	}

	/** Loads uri into the container (an ImageView); may be called from any thread. */
	public <T extends View> void display(final T container, final String uri) {
		// A container that is not an ImageView gets nothing in this stub, unlike xUtils, which
		// shows the bitmap as that view's background.
		if (!(container instanceof ImageView)) {
			return;
		}
		final ImageView imageView = (ImageView) container;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show(imageView, uri);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(imageView, uri);
				}
			});
		}
	}

	private void show(ImageView imageView, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		synchronized (BitmapUtils.class) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(bitmapConfig)
				// a null or empty uri shows the failed image
				.showImageForEmptyUri(failedImage)
				.showImageOnFail(failedImage)
				.showImageOnLoading(loadingImage);
		loader.displayImage(uri, imageView, options.build());
	}
}
