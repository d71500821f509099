/*
 * Holds the shared Universal Image Loader instance and four display-option presets that callers
 * pass when loading images. init must run before any load. Two presets decode to RGB_565, which
 * uses half the memory of ARGB_8888 but drops alpha.
 */
package com.sytenia.mobile.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载工具
 */
public class ImageLoaderTool {

	/**
	 * Obtained when the class loads, but usable only after init has configured it.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/** 普通图片：内存和磁盘缓存 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/** 圆角头像 */
	public static DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(20)).build();

	/** 大图：原尺寸，不放内存 */
	public static DisplayImageOptions options_normal = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();

	/** 本地缩略图 */
	public static DisplayImageOptions options_sample = new DisplayImageOptions.Builder()
			.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/** 初始化，每个应用启动时调用一次 */
	public static void init(Context context) {
		// On a repeated call the running loader is destroyed first, so each call ends with a
		// loader built from the default configuration for the given context.
		if (imageLoader.isInited()) {
			imageLoader.destroy();
		}
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
}
