/*
 * Stand-in for the QQ Connect SDK's Tencent entry class (the QQ SDK and the QQ app can't be had
 * here; the sign-in service is not rebuilt). By default nobody is signed in to "QQ": login answers
 * onCancel, as when the user backs out of the QQ authorization page. A test signs a user in with
 * Tencent.signIn(openId, accessToken, nickname[, headUrl]) and out with Tencent.signOut(); while
 * a user is signed in, login answers onComplete with that user's openid and access token and
 * starts the session, and com.tencent.connect.UserInfo answers that user's profile.
 * Answers come at once, on the calling thread (the real SDK answers later, after the QQ app).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** Lifetime of a stand-in access token, in seconds (90 days, as QQ gives). */
	private static final long EXPIRES_IN = 7776000L;

	// ---- the "QQ app" side: the user a test signed in (stand-in only) ----

	private static String signedOpenId;
	private static String signedAccessToken;
	private static String signedNickname;
	private static String signedHeadUrl;

	/** Stand-in only: a QQ user is signed in; the next login answers with this user. */
	public static synchronized void signIn(String openId, String accessToken, String nickname) {
		signIn(openId, accessToken, nickname, "");
	}

	/** Stand-in only: as signIn(openId, accessToken, nickname), with the avatar URL given. */
	public static synchronized void signIn(String openId, String accessToken, String nickname,
			String headUrl) {
		signedOpenId = openId;
		signedAccessToken = accessToken;
		signedNickname = nickname;
		signedHeadUrl = headUrl == null ? "" : headUrl;
	}

	/** Stand-in only: back to the default, nobody signed in (login answers onCancel). */
	public static synchronized void signOut() {
		signedOpenId = null;
		signedAccessToken = null;
		signedNickname = null;
		signedHeadUrl = null;
	}

	/**
	 * Stand-in only, used by com.tencent.connect.UserInfo: the get_user_info answer for the
	 * signed-in user when openId and accessToken are that user's, else null.
	 */
	public static synchronized JSONObject standInProfile(String openId, String accessToken) {
		if (signedOpenId == null || !signedOpenId.equals(openId)
				|| !signedAccessToken.equals(accessToken)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			json.put("msg", "");
			json.put("nickname", signedNickname == null ? "" : signedNickname);
			json.put("gender", "");
			json.put("figureurl_qq_1", signedHeadUrl);
			json.put("figureurl_qq_2", signedHeadUrl);
			return json;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- the SDK API ----

	private final QQToken token;
	private long expiresAt;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * With a user signed in: starts the session and answers onComplete with
	 * {"ret":0,"openid":..,"access_token":..,"expires_in":..}; otherwise answers onCancel.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		String openId;
		String accessToken;
		synchronized (Tencent.class) {
			openId = signedOpenId;
			accessToken = signedAccessToken;
		}
		// scope is ignored here; the QQ SDK asks QQ for the permissions it names.
		if (openId == null) {
			listener.onCancel();
			return 0;
		}
		setOpenId(openId);
		setAccessToken(accessToken, String.valueOf(EXPIRES_IN));
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openId);
			response.put("access_token", accessToken);
			response.put("expires_in", EXPIRES_IN);
			response.put("msg", "");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(response);
		return 0;
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null);
		expiresAt = 0;
	}

	public boolean isSessionValid() {
		return token.getOpenId() != null && token.getAccessToken() != null
				&& System.currentTimeMillis() < expiresAt;
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	/** expiresIn: seconds from now, as QQ's "expires_in". */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
		long seconds;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		expiresAt = System.currentTimeMillis() + seconds * 1000L;
	}

	public QQToken getQQToken() {
		return token;
	}
}
