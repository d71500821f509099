/*
 * Part of the backend stand-in: user accounts (the "users" table, seeded from
 * stubs/data/users.json) and the SMS codes sent for them (the "sms" table: one row per phone,
 * holding the last code sent; the code is printed to the log instead of being texted).
 *   /sendSms/sendRegist, /sendSms/sendLogin, /sendSms/sendFindPWD {phone}: a new code
 *   /account/regist {phone, code, pwd, pwdAgain[, openId, type]}: a new user (bound to the open id)
 *   /account/login {phone, pwd} | {openId, type} | {phone, pwd, openId, type} (binds the open id);
 *     type 1 QQ, 2 WeChat; an open id bound to no user answers "1041"
 *   /account/fastLogin {phone, code}
 *   /account/findPWD {phone, code, type 1}: checks the code; {phone, pwd, pwdAgain, type 2}: sets
 *     the password of a phone whose code was checked
 */
package com.sytenia.backend;

import com.google.gson.JsonObject;

import com.sytenia.backend.Backend.Call;
import com.sytenia.backend.Backend.Failure;

import java.util.Random;

class AccountApi {

	private static final Random RANDOM = new Random();

	static void register(Backend backend) {
		Store store = backend.store;
		backend.on("/account/login", call -> {
			String openId = call.str("openId");
			if (call.str("phone").isEmpty() && !openId.isEmpty()) {
				JsonObject user = store.find("users", openIdKey(call), openId);
				if (user == null) {
					throw new Failure("1041", "该账号未绑定手机号");
				}
				return open(user);
			}
			JsonObject user = store.find("users", "wu_phone", call.str("phone"));
			if (user == null || !user.get("wu_password").getAsString().equals(call.str("pwd"))) {
				throw new Failure("1010", "手机号或密码错误");
			}
			if (!openId.isEmpty()) {
				bind(store, user, openIdKey(call), openId);
			}
			return open(user);
		});
		backend.on("/sendSms/sendRegist", call -> {
			if (store.find("users", "wu_phone", call.str("phone")) != null) {
				throw new Failure("该手机号已注册");
			}
			return send(store, call.str("phone"));
		});
		backend.on("/sendSms/sendLogin", call -> send(store, registered(store, call).get("wu_phone").getAsString()));
		backend.on("/sendSms/sendFindPWD", call -> send(store, registered(store, call).get("wu_phone").getAsString()));
		backend.on("/account/regist", call -> {
			String phone = call.str("phone");
			if (store.find("users", "wu_phone", phone) != null) {
				throw new Failure("该手机号已注册");
			}
			checkPassword(call);
			int id = store.nextId();
			JsonObject user = new JsonObject();
			user.addProperty("id", id);
			user.addProperty("memberid", String.valueOf(id));
			user.addProperty("wu_onlyflag", "U" + id);
			user.addProperty("wu_phone", phone);
			user.addProperty("wu_password", call.str("pwd"));
			user.addProperty("wu_nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
			// Every field the app reads of a user: a sex ("1" 男), empty text for what the user gave nothing.
			user.addProperty("wu_sex", "1");
			user.addProperty("wu_mail", "");
			user.addProperty("wu_introduce", "");
			user.addProperty("wu_faces", "");
			user.addProperty("sale", "1");
			user.addProperty("point", "0");
			user.addProperty("memLevel", "普通会员");
			if (!call.str("openId").isEmpty()) {
				bind(store, user, openIdKey(call), call.str("openId"));
			}
			useCode(store, phone, call.str("code"));
			store.table("users").add(user);
			return open(user);
		});
		backend.on("/account/fastLogin", call -> {
			JsonObject user = registered(store, call);
			useCode(store, call.str("phone"), call.str("code"));
			return open(user);
		});
		backend.on("/account/findPWD", call -> {
			JsonObject user = registered(store, call);
			JsonObject sms = store.find("sms", "phone", call.str("phone"));
			if (call.num("type") == 1) {
				useCode(store, call.str("phone"), call.str("code"));
				JsonObject checked = new JsonObject();
				checked.addProperty("phone", call.str("phone"));
				checked.addProperty("checked", true);
				store.table("sms").add(checked);
				return null;
			}
			if (sms == null || !sms.has("checked")) {
				throw new Failure("请先验证手机号");
			}
			checkPassword(call);
			store.table("sms").remove(sms);
			user.addProperty("wu_password", call.str("pwd"));
			return null;
		});
	}

	/** What the app gets of a user: all but the password. */
	static JsonObject open(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("wu_password");
		return copy;
	}

	private static JsonObject registered(Store store, Call call) throws Failure {
		JsonObject user = store.find("users", "wu_phone", call.str("phone"));
		if (user == null) {
			throw new Failure("该手机号未注册");
		}
		return user;
	}

	/** A new code for the phone, in place of any earlier one; "sent" to the log. */
	private static Object send(Store store, String phone) {
		JsonObject sms = store.find("sms", "phone", phone);
		if (sms != null) {
			store.table("sms").remove(sms);
		}
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		sms = new JsonObject();
		sms.addProperty("phone", phone);
		sms.addProperty("code", code);
		store.table("sms").add(sms);
		Backend.log("SMS to " + phone + ": 验证码 " + code);
		return null;
	}

	/** The code last sent to the phone, used up; a wrong or missing one is refused. */
	private static void useCode(Store store, String phone, String code) throws Failure {
		JsonObject sms = store.find("sms", "phone", phone);
		if (sms == null || !sms.has("code") || !sms.get("code").getAsString().equals(code.trim())) {
			throw new Failure("验证码错误");
		}
		store.table("sms").remove(sms);
	}

	private static void checkPassword(Call call) throws Failure {
		if (call.str("pwd").isEmpty()) {
			throw new Failure("密码不能为空");
		}
		if (!call.str("pwd").equals(call.str("pwdAgain"))) {
			throw new Failure("两次输入的密码不一致");
		}
	}

	/** The user column holding the open id of the request's type: 1 QQ, 2 WeChat. */
	private static String openIdKey(Call call) throws Failure {
		switch (call.num("type")) {
		case 1:
			return "wu_qq_openid";
		case 2:
			return "wu_wx_openid";
		default:
			throw new Failure("登录类型错误");
		}
	}

	/** Binds the open id to the user; one bound to another user is refused. */
	private static void bind(Store store, JsonObject user, String key, String openId) throws Failure {
		JsonObject owner = store.find("users", key, openId);
		if (owner != null && owner != user) {
			throw new Failure("该账号已绑定其他手机号");
		}
		user.addProperty(key, openId);
	}
}
