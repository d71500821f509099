/*
 * Stand-in for JPush's JPushInterface (the JPush SDK and its push service can't be had here):
 * it accepts init, the resume/pause calls and an alias, which it keeps in the app's preferences
 * file "jpush" under "alias", and delivers nothing by itself.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Keeps the alias (an empty one clears it) and answers success (0). */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
				.putString("alias", alias).commit();
		callback.gotResult(0, alias, tags);
	}
}
