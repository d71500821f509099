/*
 * Wraps the signed-in Tencent client. Callers can read the openid and access token it holds, and
 * can request the QQ profile. The profile result arrives asynchronously on the listener passed to
 * getUserInfo.
 */
package com.sytenia.mobile.entity.qq;

import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ 登录成功后的会话：openid、access token，并可取用户资料
 */
public class QQTencent {

	private final Context context;
	private final Tencent tencent;

	public QQTencent(Context context, Tencent tencent) {
		this.context = context;
		this.tencent = tencent;
	}

	public String getOpenId() {
		return tencent.getOpenId();
	}

	public String getAccessToken() {
		return tencent.getAccessToken();
	}

	/**
	 * 取 QQ 用户资料；成功时 onComplete 收到 get_user_info 的 JSONObject
	 * （nickname、figureurl_qq_1、figureurl_qq_2...）
	 */
	public void getUserInfo(IUiListener listener) {
		new UserInfo(context, tencent.getQQToken()).getUserInfo(listener);
	}
}
