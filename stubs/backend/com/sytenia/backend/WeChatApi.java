/*
 * Part of the backend stand-in: WeChat's sign-in service (its sns OAuth API, which can't be had
 * here), served at Config.APP_TOKEN = BASE_URL + "/sns" as a plain stand-in. The authorization
 * code that a test signs in with (WXStandIn.signIn(code)) stands for one WeChat user: the open id
 * and tokens handed out are derived from it (openid "wx-<code>", access token "wxat-<code>",
 * refresh token "wxrt-<code>"), the nickname is "微信用户<code>". Errors answer as WeChat does:
 * {"errcode":..,"errmsg":..}.
 */
package com.sytenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class WeChatApi {

	static void register(Backend backend) {
		backend.raw("/sns/oauth2/access_token", (query, body) -> {
			String code = Backend.form(query).getOrDefault("code", "");
			// Any non-empty code passes, again and again; WeChat also checks appid, secret and
			// grant_type, and takes each code only once.
			return code.isEmpty() ? error(40029, "invalid code") : token(code);
		});
		backend.raw("/sns/oauth2/refresh_token", (query, body) -> {
			String refresh = Backend.form(query).getOrDefault("refresh_token", "");
			return refresh.startsWith("wxrt-") && refresh.length() > 5 ? token(refresh.substring(5))
					: error(40030, "invalid refresh_token");
		});
		backend.raw("/sns/userinfo", (query, body) -> {
			Map<String, String> q = Backend.form(query);
			String openid = q.getOrDefault("openid", "");
			if (!openid.startsWith("wx-") || !("wxat-" + openid.substring(3)).equals(q.get("access_token"))) {
				return error(40001, "invalid credential");
			}
			String code = openid.substring(3);
			JsonObject user = new JsonObject();
			user.addProperty("openid", openid);
			user.addProperty("nickname", "微信用户" + code);
			user.addProperty("sex", 0);
			user.addProperty("language", "zh_CN");
			user.addProperty("province", "");
			user.addProperty("city", "");
			user.addProperty("country", "CN");
			user.addProperty("headimgurl", "");
			user.add("privilege", new JsonArray());
			user.addProperty("unionid", "wxu-" + code);
			return bytes(user);
		});
	}

	private static byte[] token(String code) {
		JsonObject token = new JsonObject();
		token.addProperty("access_token", "wxat-" + code);
		token.addProperty("expires_in", 7200);
		token.addProperty("refresh_token", "wxrt-" + code);
		token.addProperty("openid", "wx-" + code);
		token.addProperty("scope", "snsapi_userinfo");
		return bytes(token);
	}

	private static byte[] error(int code, String message) {
		JsonObject error = new JsonObject();
		error.addProperty("errcode", code);
		error.addProperty("errmsg", message);
		return bytes(error);
	}

	private static byte[] bytes(JsonObject json) {
		Backend.log("WeChat answers " + json);
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}
}
