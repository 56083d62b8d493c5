/*
 * Loads images into ImageView widgets through the shared Universal Image Loader, with a preset
 * option set for course pictures; both display overloads hand their arguments straight to the
 * singleton.
 */
package com.ixvatia.kj.zhixuebao.widgets.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvatia.kj.zhixuebao.R;

public class ImageLoaderUtil {

	/**
	 * The context argument is not read; the library throws unless the singleton has been
	 * initialised with a configuration before any display call.
	 */
	public static ImageLoader getImageLoader(Context context) {
		return ImageLoader.getInstance();
	}

	/**
	 * 获取图片显示选项
	 * 
	 * @return
	 */
	public static DisplayImageOptions getPhotoImageOption() {
		// Passed to the image downloader as its extra object.
		int fileRefreshTime = 1;

		// RGB_565 drops alpha and uses two bytes per pixel instead of four.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.course_default)
				.showImageOnFail(R.drawable.course_default)
				.showImageOnLoading(R.drawable.course_default)
				.extraForDownloader(fileRefreshTime)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
	}

	/**
	 * 展示图片
	 * 
	 * @param context
	 * @param imageView
	 * @param path
	 * @param options
	 */
	public static void displayImage(Context context, ImageView imageView,
									String path, DisplayImageOptions options) {

		getImageLoader(context).displayImage(path, imageView, options);

	}

	/**
	 * 展示图片，并监听加载过程
	 *
	 * @param context
	 * @param imageView
	 * @param url
	 * @param options
	 * @param listener
	 */
	public static void displayImage(Context context, ImageView imageView,
									String url, DisplayImageOptions options, ImageLoadingListener listener) {
		getImageLoader(context).displayImage(url, imageView, options, listener);
	}
}
