/*
 * Stand-in for JPush's JPushInterface (the JPush SDK and its push service can't be had here):
 * it accepts init, the resume/pause calls and an alias, which it keeps in the app's preferences
 * file "jpush" under "alias", and delivers nothing by itself: a test delivers one custom message
 * with deliverMessage, which sends the SDK's broadcast (its action and extra names) to the app.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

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
		// Always 0, at once; JPush answers later from its server and can fail.
		callback.gotResult(0, alias, tags);
	}

	/** Delivers one custom message to the app, as the push service would. */
	public static void deliverMessage(Context context, String message) {
		context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).addCategory(context.getPackageName())
				.setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, message));
	}
}
