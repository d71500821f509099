/*
 * Chains the WeChat OAuth calls. getAccess_token or getRefresh_token sends a GET whose
 * TokenHandler reads access_token and openid, then calls getWXUserInfo. The handler for that call
 * parses the profile into WXUserInfo. Every handler first runs wxError, so a reply carrying an
 * errcode never reaches parsing. All query values pass through encode, which sends null as an
 * empty value.
 */
package com.sytenia.mobile.httpclient.http;

import android.content.Context;

import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.wx.WXUserInfo;
import com.sytenia.mobile.httpclient.WXHttpClient;
import com.sytenia.mobile.httpclient.XhlAsycnHttpHandler;
import com.sytenia.mobile.httpclient.base.BaseService;
import com.sytenia.mobile.httpclient.service.IWXHttpService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 微信授权登录：用授权 code（或 refresh_token）换 access_token，再取用户资料。
 * 取到资料时在 EventCache.eventOverAll 上发出 WXUserInfo；任何一步失败时发出失败的
 * XhlResultPack（服务为本对象，方法为该步的路径 METHOD_*，网络失败为 HTTPFAIL，
 * 微信返回错误或应答无法解析为 SERVERERROR，消息为微信的 errmsg）。
 */
public class WXHttpService extends BaseService implements IWXHttpService {

	/** 微信开放平台 AppSecret */
	public static final String APP_SECRET = "wx_sytenia_secret";

	/** 用 code 换 access_token */
	public static final String METHOD_ACCESS_TOKEN = "/oauth2/access_token";

	/** 刷新 access_token */
	public static final String METHOD_REFRESH_TOKEN = "/oauth2/refresh_token";

	/** 取用户资料 */
	public static final String METHOD_USER_INFO = "/userinfo";

	@Override
	public void getAccess_token(Context context, String code) {
		String function = METHOD_ACCESS_TOKEN + "?appid=" + encode(Config.APP_id)
				+ "&secret=" + encode(APP_SECRET) + "&code=" + encode(code)
				+ "&grant_type=authorization_code";
		// The handler is given the step's path, so a failure reports which step went wrong.
		WXHttpClient.get(function, "", new TokenHandler(context, METHOD_ACCESS_TOKEN));
	}

	@Override
	public void getRefresh_token(Context context, String refresh_token) {
		String function = METHOD_REFRESH_TOKEN + "?appid=" + encode(Config.APP_id)
				+ "&grant_type=refresh_token&refresh_token=" + encode(refresh_token);
		// The refresh reply goes through the same TokenHandler, so a successful refresh also
		// fetches the profile.
		WXHttpClient.get(function, "", new TokenHandler(context, METHOD_REFRESH_TOKEN));
	}

	@Override
	public void getWXUserInfo(Context context, String access_token, String openid) {
		String function = METHOD_USER_INFO + "?access_token=" + encode(access_token)
				+ "&openid=" + encode(openid);
		WXHttpClient.get(function, "", new XhlAsycnHttpHandler(this, METHOD_USER_INFO) {
			@Override
			public void onSuccess(String content) {
				LogTool.E("WXUserInfo", content);
				WXUserInfo userInfo;
				try {
					// Error replies are filtered before Gson runs, so a reply carrying an errcode
					// is never read as a profile.
					String error = wxError(content);
					if (error != null) {
						postServerError(error);
						return;
					}
					userInfo = JsonTool.gson.fromJson(content, WXUserInfo.class);
				} catch (JSONException | RuntimeException e) {
					postServerError("微信用户信息无法解析");
					return;
				}
				// A reply such as "{}" parses into an object with a null openid, and it is
				// rejected here as unparseable.
				if (userInfo == null || isEmpty(userInfo.getOpenid())) {
					postServerError("微信用户信息无法解析");
					return;
				}
				EventCache.eventOverAll.post(userInfo);
			}
		});
	}

	/**
	 * access_token / refresh_token 的应答：
	 * {"access_token","expires_in","refresh_token","openid","scope"[,"unionid"]}，
	 * 成功则接着取用户资料
	 */
	private class TokenHandler extends XhlAsycnHttpHandler {

		private final Context context;

		TokenHandler(Context context, String method) {
			// Passing the outer instance makes failures name this service, not the handler.
			super(WXHttpService.this, method);
			this.context = context;
		}

		@Override
		public void onSuccess(String content) {
			LogTool.E("WXToken", content);
			String accessToken;
			String openid;
			try {
				String error = wxError(content);
				if (error != null) {
					postServerError(error);
					return;
				}
				JSONObject json = new JSONObject(content);
				// optString returns "" for a missing key, so the isEmpty check below catches
				// absent tokens as well as empty ones.
				accessToken = json.optString("access_token");
				openid = json.optString("openid");
			} catch (JSONException e) {
				postServerError("微信授权应答无法解析");
				return;
			}
			if (isEmpty(accessToken) || isEmpty(openid)) {
				postServerError("微信授权应答无法解析");
				return;
			}
			// On success, the same context is carried into the profile request, completing the
			// chain.
			getWXUserInfo(context, accessToken, openid);
		}
	}

	/**
	 * 微信的错误应答 {"errcode":40029,"errmsg":"invalid code"} 的消息；不是错误应答时为 null
	 */
	private static String wxError(String content) throws JSONException {
		if (content == null) {
			// A null body is raised as a JSON error, so callers report it as an unparseable reply.
			throw new JSONException("empty response");
		}
		JSONObject json = new JSONObject(content);
		// Success replies have no errcode, so the default of 0 means no error.
		int errcode = json.optInt("errcode", 0);
		if (errcode == 0) {
			return null;
		}
		String errmsg = json.optString("errmsg");
		// For example, errcode 1 with an empty errmsg yields "微信返回错误 1".
		return isEmpty(errmsg) ? "微信返回错误 " + errcode : errmsg;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static String encode(String value) {
		try {
			// Null is sent as an empty value rather than the text "null".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this wrap only satisfies the checked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
