/*
 * Stand-in for the QQ Connect SDK's UserInfo API (the QQ SDK and its get_user_info service can't
 * be had here). getUserInfo answers at once, on the calling thread: onComplete with the profile
 * JSON of the user a test signed in through Tencent.signIn, when the token's openid and access
 * token are that user's; otherwise onError (100030, no valid session).
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Answers {"ret":0,"msg":"","nickname":..,"gender":..,"figureurl_qq_1":..,"figureurl_qq_2":..}
	 * like the get_user_info API.
	 */
	public void getUserInfo(IUiListener listener) {
		// This answers on the calling thread; the QQ SDK answers later, after a network call.
		JSONObject profile = token == null ? null
				: Tencent.standInProfile(token.getOpenId(), token.getAccessToken());
		if (profile == null) {
			listener.onError(new UiError(100030, "no valid QQ session", null));
		} else {
			listener.onComplete(profile);
		}
	}
}
