/*
 * Part of the backend stand-in: the "me" area. Profile changes (/account/set, with an uploaded
 * picture kept in the store's files and served at the path it answers), the password change,
 * feedback (the "feedback" table), the version check (the "versions" table, seeded from
 * stubs/data/versions.json, whose package file is served from stubs/data/download) and the
 * follow counts (the show area's "user_follows" table: rows with fromUser and toUser flags).
 */
package com.sytenia.backend;

import com.google.gson.JsonObject;

import com.sytenia.backend.Backend.Failure;

import java.util.Base64;

class MeApi {

	/** The profile fields of /account/set and their columns in the users table. */
	private static final String[][] FIELDS = { { "nickname", "wu_nickname" }, { "sex", "wu_sex" },
			{ "mail", "wu_mail" }, { "introduce", "wu_introduce" } };

	static void register(Backend backend) {
		Store store = backend.store;
		backend.on("/account/set", call -> {
			JsonObject user = store.user(call.str("onlyflag"));
			JsonObject answer = new JsonObject();
			for (String[] field : FIELDS) {
				if (call.data.has(field[0])) {
					user.addProperty(field[1], call.str(field[0]));
				}
			}
			if (call.data.has("faces")) {
				byte[] picture;
				try {
					picture = Base64.getMimeDecoder().decode(call.str("faces"));
				} catch (IllegalArgumentException e) {
					throw new Failure("头像图片有误");
				}
				String suffix = call.str("facesSuffix").isEmpty() ? "jpg" : call.str("facesSuffix");
				String path = "/img/faces/" + user.get("wu_onlyflag").getAsString() + "_" + store.nextId() + "."
						+ suffix;
				store.files.put(path, picture);
				user.addProperty("wu_faces", path);
				answer.addProperty("faces", path);
			}
			return answer;
		});
		backend.on("/account/changPWD", call -> {
			JsonObject user = store.user(call.str("userflag"));
			if (!user.get("wu_password").getAsString().equals(call.str("oldPwd"))) {
				throw new Failure("原密码错误");
			}
			if (call.str("newPwd").isEmpty() || !call.str("newPwd").equals(call.str("pwdAgain"))) {
				throw new Failure("两次密码输入不一致");
			}
			user.addProperty("wu_password", call.str("newPwd"));
			return null;
		});
		backend.on("/feedback/add", call -> {
			if (call.str("content").trim().isEmpty()) {
				throw new Failure("反馈内容不能为空");
			}
			JsonObject row = call.data.deepCopy();
			row.addProperty("id", store.nextId());
			row.addProperty("addtime", System.currentTimeMillis());
			store.table("feedback").add(row);
			return null;
		});
		backend.on("/version/check", call -> {
			JsonObject newest = null;
			for (JsonObject row : store.table("versions")) {
				if (newest == null || row.get("versionNo").getAsInt() > newest.get("versionNo").getAsInt()) {
					newest = row;
				}
			}
			if (newest == null) {
				throw new Failure("没有版本信息");
			}
			JsonObject answer = new JsonObject();
			answer.add("version", newest);
			return answer;
		});
		// the app sends the user's flag itself as the request's data
		backend.on("/share/useruserCount", call -> {
			String me = call.value.isJsonNull() ? "" : call.value.getAsString();
			JsonObject counts = new JsonObject();
			counts.addProperty("meLike", store.where("user_follows", "fromUser", me).size());
			counts.addProperty("likeMe", store.where("user_follows", "toUser", me).size());
			return counts;
		});
	}

}
