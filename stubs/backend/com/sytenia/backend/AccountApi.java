/*
 * Part of the backend stand-in: user accounts (the "users" table, seeded from
 * stubs/data/users.json).
 */
package com.sytenia.backend;

import com.google.gson.JsonObject;

import com.sytenia.backend.Backend.Failure;

class AccountApi {

	static void register(Backend backend) {
		Store store = backend.store;
		backend.on("/account/login", call -> {
			JsonObject user = store.find("users", "wu_phone", call.str("phone"));
			if (user == null || !user.get("wu_password").getAsString().equals(call.str("pwd"))) {
				throw new Failure("1010", "手机号或密码错误");
			}
			return open(user);
		});
	}

	/** What the app gets of a user: all but the password. */
	static JsonObject open(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("wu_password");
		return copy;
	}
}
