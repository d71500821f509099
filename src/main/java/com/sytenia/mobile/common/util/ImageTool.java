/*
 * Encodes a bitmap as full-quality JPEG bytes and returns them as single-line Base64 text, without
 * scaling the image first.
 */
package com.sytenia.mobile.common.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageTool {

	/** 图片转为 jpg 的 Base64 字符串，用于上传 */
	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
		return Base64.encodeToString(bStream.toByteArray(), Base64.NO_WRAP);
	}
}
