/*
 * Binds the device's JPush alias to a user flag, keeping only the first 40 characters of the flag.
 * Tags are passed as null, and the result code is only logged.
 */
package com.sytenia.mobile.activity;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sytenia.mobile.common.util.LogTool;

import java.util.Set;

public class JPushRegister {
	public static void registerLogin(Context context, String userFlag) {
		userFlag = userFlag.length() > 40 ? userFlag.substring(0, 40)
				: userFlag;
		JPushInterface.setAliasAndTags(context, userFlag, null, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
        LogTool.E("responseCode", responseCode + "");
			}
		});

	}
}
