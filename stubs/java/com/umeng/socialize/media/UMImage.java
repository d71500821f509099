/*
 * Stand-in for UMeng social share's UMImage (the UMeng SDK can't be had here): the picture of a
 * share, kept by its address. The app's share (ShareTool) sends text only, so nothing reads it.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
