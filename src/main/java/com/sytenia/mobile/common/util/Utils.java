/*
 * Small UI and format helpers. The loading dialog lives in one static field, so showDialog first
 * closes any dialog it opened before, and at most one is tracked at a time.
 */
package com.sytenia.mobile.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.sytenia.mobile.common.customview.CustomProgressDialog;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Utils {

	private static CustomProgressDialog dialog;

	private static final SecureRandom RANDOM = new SecureRandom();

	/** 显示提示 */
	public static void showTextToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 显示加载对话框 */
	public static void showDialog(FragmentManager manager) {
		cancelDialog();
		dialog = new CustomProgressDialog();
		dialog.show(manager, "dialog");
	}

	/** 关闭加载对话框 */
	public static void cancelDialog() {
		if (dialog != null) {
			// The dialog is dismissed only if it is attached to a fragment manager.
			// dismissAllowingStateLoss avoids the exception a plain dismiss throws after state has
			// been saved. The field is cleared either way.
			if (dialog.getFragmentManager() != null) {
				dialog.dismissAllowingStateLoss();
			}
			dialog = null;
		}
	}

	/** 屏幕宽度 */
	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 邮箱格式 */
	public static boolean emailFormat(String email) {
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/** 本地验证码：4 位数字 */
	public static String getRandomPwd() {
		// nextInt(9000) gives 0 to 8999, so the code is always 1000 to 9999, four digits.
		return String.valueOf(1000 + RANDOM.nextInt(9000));
	}

	/** 应用版本号 */
	public static int GetVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** 秒数转为 时:分:秒 */
	public static String convert(int seconds) {
		// Example: 3725 gives 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
