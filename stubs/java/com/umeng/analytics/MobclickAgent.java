/*
 * Stand-in for UMeng's MobclickAgent analytics (the UMeng SDK and its service can't be had here):
 * the session calls are accepted and nothing is recorded.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
