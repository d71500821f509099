/*
 * Writes error-level log lines; a null message is logged as the text "null".
 */
package com.sytenia.mobile.common.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogTool {

	public static void E(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
