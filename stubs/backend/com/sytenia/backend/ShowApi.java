/*
 * Part of the backend stand-in: the show feed. Tables (seeded from stubs/data/<table>.json):
 *   shares         {id, userflag, content, position, addTime}            a show
 *   share_imgs     {id, fkid, picture}                                   its pictures (fkid: the show)
 *   share_likes    {id, shareid, userflag, addTime}                      who liked which show, when
 *   share_comments {id, shareid, fromUser, toUser, content, addTime}     comments; toUser set on a reply
 *   user_follows   {id, fromUser, toUser, addTime}                       fromUser follows toUser
 * Lists are newest first (by id); a page is PAGE rows after the cursor id the app sends (or by
 * page number when it sends no cursor).
 */
package com.sytenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sytenia.backend.Backend.Call;
import com.sytenia.backend.Backend.Failure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

class ShowApi {

	static final int PAGE = 5;

	static void register(Backend backend) {
		Store store = backend.store;

		// all shows, or one user's (userflag: my shows)
		backend.on("/share/getList", call -> list(store, call, "shares",
				row -> call.str("userflag").isEmpty() || call.str("userflag").equals(str(row, "userflag")),
				row -> share(store, row, call.str("onlyflag"))));

		// shows of the users that onlyflag follows
		backend.on("/share/getLikeShare", call -> {
			String me = user(store, call.str("onlyflag"));
			return list(store, call, "shares", row -> follows(store, me, str(row, "userflag")),
					row -> share(store, row, me));
		});

		// a user's page: who they are and their shows
		backend.on("/share/getListByUser", call -> {
			JsonObject user = store.find("users", "wu_onlyflag", call.str("userflag"));
			if (user == null) {
				throw new Failure("用户不存在");
			}
			String flag = call.str("userflag");
			JsonObject res = new JsonObject();
			res.addProperty("username", str(user, "wu_nickname"));
			res.addProperty("userdesc", str(user, "wu_introduce"));
			res.addProperty("userface", str(user, "wu_faces"));
			res.addProperty("usersex", str(user, "wu_sex"));
			res.addProperty("useruser", useruser(store, call.str("onlyflag"), flag));
			res.add("shares", list(store, call, "shares", row -> flag.equals(str(row, "userflag")),
					row -> share(store, row, call.str("onlyflag"))).get("list"));
			return res;
		});

		// like (type 1) or take back a like (type 2)
		backend.on("/share/setShareLike", call -> {
			JsonObject share = share(store, call.num("shareid"));
			String me = user(store, call.str("userflag"));
			JsonObject like = like(store, share.get("id").getAsInt(), me);
			if (call.num("type") == 1) {
				if (like != null) {
					throw new Failure("已经赞过了");
				}
				like = new JsonObject();
				like.addProperty("id", store.nextId());
				like.addProperty("shareid", share.get("id").getAsInt());
				like.addProperty("userflag", me);
				like.addProperty("addTime", now());
				store.table("share_likes").add(like);
			} else {
				if (like == null) {
					throw new Failure("还没有赞过");
				}
				store.table("share_likes").remove(like);
			}
			JsonObject res = new JsonObject();
			res.addProperty("shareid", share.get("id").getAsInt());
			res.addProperty("likeNum", store.where("share_likes", "shareid", str(share, "id")).size());
			res.addProperty("like", call.num("type") == 1);
			return res;
		});

		// follow (type 1) or unfollow (type 2): answers the follow state that results (1, 2 or 3)
		backend.on("/share/setLike", call -> {
			String from = user(store, call.str("fromUser"));
			JsonObject to = store.find("users", "wu_onlyflag", call.str("toUser"));
			if (to == null) {
				throw new Failure("用户不存在");
			}
			if (from.equals(call.str("toUser"))) {
				throw new Failure("不能关注自己");
			}
			JsonObject follow = follow(store, from, call.str("toUser"));
			if (call.num("type") == 1 && follow == null) {
				follow = new JsonObject();
				follow.addProperty("id", store.nextId());
				follow.addProperty("fromUser", from);
				follow.addProperty("toUser", call.str("toUser"));
				follow.addProperty("addTime", now());
				store.table("user_follows").add(follow);
			} else if (call.num("type") == 2 && follow != null) {
				store.table("user_follows").remove(follow);
			}
			return useruser(store, from, call.str("toUser"));
		});

		// a show's comments
		backend.on("/share/getComment", call -> {
			String shareid = String.valueOf(share(store, call.num("shareid")).get("id").getAsInt());
			return list(store, call, "share_comments", row -> shareid.equals(str(row, "shareid")),
					row -> comment(store, row));
		});

		// comment on a show, reply to a comment (toUser), or delete a comment (id)
		backend.on("/share/setComment", call -> {
			if (call.num("id") != 0) {
				JsonObject comment = store.find("share_comments", "id", call.str("id"));
				if (comment == null) {
					throw new Failure("评论不存在");
				}
				store.table("share_comments").remove(comment);
				return comment(store, comment);
			}
			JsonObject share = share(store, call.num("shareid"));
			String me = user(store, call.str("fromUser"));
			if (call.str("content").trim().isEmpty()) {
				throw new Failure("评论内容不能为空");
			}
			if (!call.str("toUser").isEmpty() && store.find("users", "wu_onlyflag", call.str("toUser")) == null) {
				throw new Failure("用户不存在");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("id", store.nextId());
			comment.addProperty("shareid", share.get("id").getAsInt());
			comment.addProperty("fromUser", me);
			comment.addProperty("toUser", call.str("toUser").isEmpty() ? null : call.str("toUser"));
			comment.addProperty("content", call.str("content"));
			comment.addProperty("addTime", now());
			store.table("share_comments").add(comment);
			return comment(store, comment);
		});
	}

	/** A page of a table's rows that pass the filter, newest first, each shown through view: {"list": [...]}. */
	static JsonObject list(Store store, Call call, String table, Predicate<JsonObject> filter,
			Function<JsonObject, JsonObject> view) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.table(table)) {
			if (filter.test(row) && (call.num("id") == 0 || row.get("id").getAsInt() < call.num("id"))) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
		int from = call.num("id") != 0 ? 0 : Math.max(call.num("page") - 1, 0) * PAGE;
		JsonArray list = new JsonArray();
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			list.add(view.apply(rows.get(i)));
		}
		JsonObject res = new JsonObject();
		res.add("list", list);
		return res;
	}

	/** A show as the app reads it (entity.show.Share), seen by user me ("" for a guest). */
	static JsonObject share(Store store, JsonObject row, String me) {
		String id = str(row, "id");
		JsonObject author = store.find("users", "wu_onlyflag", str(row, "userflag"));
		JsonObject share = new JsonObject();
		share.addProperty("id", row.get("id").getAsInt());
		share.addProperty("userflag", str(row, "userflag"));
		share.addProperty("wu_nickname", author == null ? "" : str(author, "wu_nickname"));
		share.addProperty("wu_faces", author == null ? null : str(author, "wu_faces"));
		share.addProperty("content", str(row, "content"));
		share.addProperty("position", str(row, "position"));
		share.addProperty("addTime", str(row, "addTime"));
		JsonArray images = new JsonArray();
		for (JsonElement img : store.where("share_imgs", "fkid", id)) {
			JsonObject picture = new JsonObject();
			picture.addProperty("fkid", row.get("id").getAsInt());
			picture.addProperty("picture", str(img.getAsJsonObject(), "picture"));
			images.add(picture);
		}
		share.add("images", images);
		share.addProperty("likeNum", store.where("share_likes", "shareid", id).size());
		share.addProperty("commentNum", store.where("share_comments", "shareid", id).size());
		share.addProperty("like", like(store, row.get("id").getAsInt(), me) != null);
		share.addProperty("useruser", useruser(store, me, str(row, "userflag")));
		return share;
	}

	/** A comment as the app reads it (entity.show.ShareCommentView). */
	static JsonObject comment(Store store, JsonObject row) {
		JsonObject from = store.find("users", "wu_onlyflag", str(row, "fromUser"));
		JsonObject to = store.find("users", "wu_onlyflag", str(row, "toUser"));
		JsonObject comment = new JsonObject();
		comment.addProperty("id", row.get("id").getAsInt());
		comment.addProperty("shareid", row.get("shareid").getAsInt());
		comment.addProperty("fromUser", str(row, "fromUser"));
		comment.addProperty("fromname", from == null ? "" : str(from, "wu_nickname"));
		comment.addProperty("fromface", from == null ? null : str(from, "wu_faces"));
		comment.addProperty("toname", to == null ? null : str(to, "wu_nickname"));
		comment.addProperty("content", str(row, "content"));
		comment.addProperty("addTime", str(row, "addTime"));
		return comment;
	}

	/** The show with this id, or a refusal. */
	static JsonObject share(Store store, int id) throws Failure {
		JsonObject share = store.find("shares", "id", String.valueOf(id));
		if (share == null) {
			throw new Failure("晒图不存在");
		}
		return share;
	}

	/** The flag of a known user, or a refusal (a guest sends ""). */
	static String user(Store store, String flag) throws Failure {
		store.user(flag);
		return flag;
	}

	static JsonObject like(Store store, int shareid, String userflag) {
		return pair(store, "share_likes", "shareid", String.valueOf(shareid), "userflag", userflag);
	}

	static JsonObject follow(Store store, String from, String to) {
		return pair(store, "user_follows", "fromUser", from, "toUser", to);
	}

	/** The row of a table with both values, or null. */
	static JsonObject pair(Store store, String table, String key, String value, String key2, String value2) {
		for (JsonElement e : store.where(table, key, value)) {
			if (value2.equals(str(e.getAsJsonObject(), key2))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static boolean follows(Store store, String from, String to) {
		return follow(store, from, to) != null;
	}

	/** Follow state of me towards user: 1 not followed, 2 followed, 3 both follow each other. */
	static int useruser(Store store, String me, String user) {
		if (!follows(store, me, user)) {
			return 1;
		}
		return follows(store, user, me) ? 3 : 2;
	}

	static String str(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The time kept on new rows, as the app shows it. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
