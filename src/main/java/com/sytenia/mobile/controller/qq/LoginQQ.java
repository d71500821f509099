/*
 * Drives QQ sign-in through the Tencent SDK client created in the constructor. loginStart logs out
 * any valid session, then opens QQ authorization. The listener checks the reply before storing
 * openid and token on the client. Results reach the caller through LoginState, and on success the
 * same client is wrapped in a QQTencent so the profile can be fetched.
 */
package com.sytenia.mobile.controller.qq;

import android.app.Activity;

import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.entity.qq.QQTencent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录：拉起 QQ 授权，成功后把会话（QQTencent）交给调用方去取用户资料
 */
public class LoginQQ {

	/** QQ 互联 AppID */
	public static final String QQ_APP_ID = "qq_sytenia_app";

	/** 授权范围 */
	private static final String SCOPE = "all";

	/**
	 * 登录结果：成功时先 loginSuccess，再 getUserInfo(会话)；失败 loginFial；用户取消 loginCancel
	 */
	public interface LoginState {
		void loginSuccess();

		void loginFial();

		void loginCancel();

		void getUserInfo(QQTencent userInfo);
	}

	private final Activity activity;
	private final LoginState state;
	private final Tencent tencent;

	public LoginQQ(Activity activity, LoginState state) {
		this.activity = activity;
		this.state = state;
		this.tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
	}

	/** 开始登录；已有的会话先注销，每次都重新授权 */
	public void loginStart() {
		if (tencent.isSessionValid()) {
			tencent.logout(activity);
		}
		tencent.login(activity, SCOPE, new IUiListener() {

			@Override
			public void onComplete(Object response) {
				JSONObject json = response instanceof JSONObject ? (JSONObject) response : null;
				String openId = json == null ? "" : json.optString("openid");
				String accessToken = json == null ? "" : json.optString("access_token");
				// Success needs a JSONObject whose ret is 0, with non-empty openid and
				// access_token. A missing ret defaults to -1, so a non-JSON reply or a missing
				// field goes to loginFial.
				if (json == null || json.optInt("ret", -1) != 0 || openId.length() == 0
						|| accessToken.length() == 0) {
					LogTool.E("QQLogin", "bad response: " + response);
					state.loginFial();
					return;
				}
				// These are stored on the client before it is handed to QQTencent, whose getters
				// and profile request read them back from this same client.
				tencent.setOpenId(openId);
				tencent.setAccessToken(accessToken, json.optString("expires_in"));
				state.loginSuccess();
				state.getUserInfo(new QQTencent(activity, tencent));
			}

			@Override
			public void onError(UiError error) {
				LogTool.E("QQLogin", "error: " + error);
				state.loginFial();
			}

			@Override
			public void onCancel() {
				state.loginCancel();
			}
		});
	}

	/** 注销 QQ 会话 */
	public void logout() {
		tencent.logout(activity);
	}
}
