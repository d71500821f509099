/*
 * Turns an image file into a Base64 string of a reduced JPEG. A bounds-only decode first reads the
 * size. A power-of-two sample factor then keeps the longest side at or under 800 px, and the
 * bitmap is compressed at quality 80 and released. A file that cannot be read is logged and yields
 * null.
 */
package com.sytenia.mobile.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片上传：把本地图片缩小后压成 JPEG，再转成 Base64 字符串
 */
public class ImageBitmapT {

	/** 缩小后的最长边 (像素) */
	private static final int MAX_SIDE = 800;

	/** JPEG 压缩质量 */
	private static final int QUALITY = 80;

	/**
	 * 图片文件转上传字符串，读不出图片时返回 null
	 */
	public static String bitmapToString(String filePath) {
		// 先只读尺寸，算出缩小倍数
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sample = 1;
		// Example: a 4000×3000 image tests 4000, 2000 and 1000, then stops at 500 with sample 8.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null) {
			LogTool.E("ImageBitmapT", "图片读取失败：" + filePath);
			return null;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
		bitmap.recycle();
		return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
	}
}
