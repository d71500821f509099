/*
 * Part of the backend stand-in: posting a show, the notifications and the follow lists, on the
 * show feed's tables (see ShowApi). A new show is a row of "shares" (with address, lon, lat); each
 * uploaded picture is kept in the store's files, served at the path of its "share_imgs" row
 * (ordered by sort). What is new for a user is what came after the times that the app sends
 * (java.util.Date in Gson's form; none means never seen): likes of their shows, their followers,
 * and comments to them (on their shows, or replies to them), others' only. Each count answers the
 * time of the newest such row, which the app keeps as seen once the user opens the list.
 */
package com.sytenia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sytenia.backend.Backend.Call;
import com.sytenia.backend.Backend.Failure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class NewsApi {

	static void register(Backend backend) {
		Store store = backend.store;

		// a new show; its pictures follow one by one: answers its id
		backend.on("/share/addShare", call -> {
			String me = ShowApi.user(store, call.str("userflag"));
			if (call.str("content").trim().isEmpty()) {
				throw new Failure("请输入要发布内容");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", store.nextId());
			row.addProperty("userflag", me);
			row.addProperty("content", call.str("content"));
			row.addProperty("position", call.str("address"));
			row.addProperty("lon", call.str("lon"));
			row.addProperty("lat", call.str("lat"));
			row.addProperty("imgCount", call.num("imgCount"));
			row.addProperty("addTime", ShowApi.now());
			store.table("shares").add(row);
			return row.get("id").getAsInt();
		});

		// one picture of a show (Base64): answers the path it is served at
		backend.on("/share/addShareImg", call -> {
			JsonObject share = own(store, call.num("shareid"), call.str("userflag"));
			byte[] picture;
			try {
				picture = Base64.getMimeDecoder().decode(call.str("picture"));
			} catch (IllegalArgumentException e) {
				picture = new byte[0];
			}
			if (picture.length == 0) {
				throw new Failure("图片有误，上传失败");
			}
			int id = store.nextId();
			String path = "/img/shares/" + str(share, "id") + "_" + call.num("sort") + "_" + id + ".jpg";
			store.files.put(path, picture);
			JsonObject img = new JsonObject();
			img.addProperty("id", id);
			img.addProperty("fkid", share.get("id").getAsInt());
			img.addProperty("picture", path);
			img.addProperty("sort", call.num("sort"));
			List<JsonObject> imgs = store.table("share_imgs");
			int at = imgs.size();
			for (int i = imgs.size() - 1; i >= 0; i--) {
				JsonObject other = imgs.get(i);
				if (str(other, "fkid").equals(str(share, "id")) && other.has("sort")
						&& other.get("sort").getAsInt() > call.num("sort")) {
					at = i;
				}
			}
			imgs.add(at, img);
			return path;
		});

		// the owner deletes a show, with its pictures, likes and comments
		backend.on("/share/delShare", call -> {
			JsonObject share = own(store, call.num("shareid"), call.str("userflag"));
			String id = str(share, "id");
			for (JsonElement img : store.where("share_imgs", "fkid", id)) {
				store.files.remove(str(img.getAsJsonObject(), "picture"));
			}
			store.table("share_imgs").removeIf(row -> id.equals(str(row, "fkid")));
			store.table("share_likes").removeIf(row -> id.equals(str(row, "shareid")));
			store.table("share_comments").removeIf(row -> id.equals(str(row, "shareid")));
			store.table("shares").remove(share);
			return null;
		});

		// how many likes (1), followers (2) and comments (3) are new since the times sent
		backend.on("/share/findNews", call -> {
			String me = ShowApi.user(store, call.str("userflag"));
			JsonObject res = new JsonObject();
			news(store, res, "1", "share_likes", likesOf(store, me), date(call, "lastTime1"));
			news(store, res, "2", "user_follows", followersOf(me), date(call, "lastTime2"));
			news(store, res, "3", "share_comments", commentsTo(store, me), date(call, "lastTime3"));
			return res;
		});

		// likes of my shows, each marked new if after lastDate
		backend.on("/share/shareLikeMe", call -> {
			String me = ShowApi.user(store, call.str("onlyflag"));
			Date since = date(call, "lastDate");
			return ShowApi.list(store, call, "share_likes", likesOf(store, me), row -> {
				JsonObject share = ShowApi.share(store, store.find("shares", "id", str(row, "shareid")), me);
				JsonObject liker = store.find("users", "wu_onlyflag", str(row, "userflag"));
				JsonObject view = new JsonObject();
				view.addProperty("id", row.get("id").getAsInt());
				view.addProperty("shareid", share.get("id").getAsInt());
				view.addProperty("userflag", str(row, "userflag"));
				view.addProperty("username", str(liker, "wu_nickname"));
				view.addProperty("userface", str(liker, "wu_faces"));
				view.addProperty("addTime", str(row, "addTime"));
				aboutShare(view, share);
				view.addProperty("new", after(row, since));
				return view;
			});
		});

		// comments to me, each marked new if after lastDate
		backend.on("/share/shareCommentMe", call -> {
			String me = ShowApi.user(store, call.str("onlyflag"));
			Date since = date(call, "lastDate");
			return ShowApi.list(store, call, "share_comments", commentsTo(store, me), row -> {
				JsonObject share = ShowApi.share(store, store.find("shares", "id", str(row, "shareid")), me);
				JsonObject view = ShowApi.comment(store, row);
				view.addProperty("toUser", str(row, "toUser").isEmpty() ? null : str(row, "toUser"));
				view.addProperty("shareContent", share.get("content").getAsString());
				aboutShare(view, share);
				view.addProperty("new", after(row, since));
				return view;
			});
		});

		// my followers since lastDate (all when never seen)
		backend.on("/share/likeMeListNew", call -> {
			String me = ShowApi.user(store, call.str("onlyflag"));
			Date since = date(call, "lastDate");
			return ShowApi.list(store, call, "user_follows", followersOf(me).and(row -> after(row, since)),
					row -> follow(store, row, me));
		});

		// my followers
		backend.on("/share/likeMeList", call -> {
			String me = ShowApi.user(store, call.str("onlyflag"));
			return ShowApi.list(store, call, "user_follows", followersOf(me), row -> follow(store, row, me));
		});

		// whom I follow
		backend.on("/share/myLikeList", call -> {
			String me = ShowApi.user(store, call.str("onlyflag"));
			return ShowApi.list(store, call, "user_follows", row -> me.equals(str(row, "fromUser")),
					row -> follow(store, row, me));
		});
	}

	/** The show with this id if it is this user's, or a refusal. */
	private static JsonObject own(Store store, int id, String flag) throws Failure {
		JsonObject share = ShowApi.share(store, id);
		if (!str(share, "userflag").equals(ShowApi.user(store, flag))) {
			throw new Failure("不是您的晒图");
		}
		return share;
	}

	private static Predicate<JsonObject> likesOf(Store store, String me) {
		return row -> !me.equals(str(row, "userflag")) && me.equals(author(store, row));
	}

	private static Predicate<JsonObject> followersOf(String me) {
		return row -> me.equals(str(row, "toUser"));
	}

	private static Predicate<JsonObject> commentsTo(Store store, String me) {
		return row -> !me.equals(str(row, "fromUser"))
				&& (me.equals(str(row, "toUser")) || str(row, "toUser").isEmpty() && me.equals(author(store, row)));
	}

	/** The author of the show that a like or comment row is about. */
	private static String author(Store store, JsonObject row) {
		JsonObject share = store.find("shares", "id", str(row, "shareid"));
		return share == null ? "" : str(share, "userflag");
	}

	/** countN: the rows after since; lastTimeN: the newest row's time (none without rows). */
	private static void news(Store store, JsonObject res, String n, String table, Predicate<JsonObject> filter,
			Date since) {
		int count = 0;
		Date newest = null;
		for (JsonObject row : store.table(table)) {
			if (filter.test(row)) {
				count += after(row, since) ? 1 : 0;
				Date time = time(row);
				newest = newest == null || time.after(newest) ? time : newest;
			}
		}
		res.addProperty("count" + n, count);
		res.add("lastTime" + n, newest == null ? null : Backend.GSON.toJsonTree(newest));
	}

	/** A follow row as the app reads it (UserUserView); flag: 0 both follow, 1 only they follow me, 2 only I follow them. */
	private static JsonObject follow(Store store, JsonObject row, String me) {
		String from = str(row, "fromUser"), to = str(row, "toUser");
		String other = me.equals(to) ? from : to;
		JsonObject view = new JsonObject();
		view.addProperty("id", row.get("id").getAsInt());
		view.addProperty("fromUser", from);
		view.addProperty("toUser", to);
		String[][] sides = { { "from", from }, { "to", to } };
		for (String[] side : sides) {
			JsonObject user = store.find("users", "wu_onlyflag", side[1]);
			view.addProperty(side[0] + "name", str(user, "wu_nickname"));
			view.addProperty(side[0] + "face", str(user, "wu_faces"));
			view.addProperty(side[0] + "desc", str(user, "wu_introduce"));
		}
		view.addProperty("addTime", str(row, "addTime"));
		boolean mine = ShowApi.follows(store, me, other), theirs = ShowApi.follows(store, other, me);
		view.addProperty("flag", mine && theirs ? 0 : mine ? 2 : 1);
		return view;
	}

	/** The show's fields in a notification (ShareLikeView / ShareCommentListView). */
	private static void aboutShare(JsonObject view, JsonObject share) {
		view.addProperty("authorname", share.get("wu_nickname").getAsString());
		view.add("authorface", share.get("wu_faces"));
		view.add("content", view.has("content") ? view.get("content") : share.get("content"));
		view.add("position", share.get("position"));
		view.add("images", share.get("images"));
		view.add("likeNum", share.get("likeNum"));
		view.add("like", share.get("like"));
	}

	/** A time the app sent (Gson's form of java.util.Date), or null. */
	private static Date date(Call call, String key) {
		JsonElement e = call.data.get(key);
		return e == null || e.isJsonNull() ? null : Backend.GSON.fromJson(e, Date.class);
	}

	private static boolean after(JsonObject row, Date since) {
		return since == null || time(row).after(since);
	}

	private static Date time(JsonObject row) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(row, "addTime"));
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	private static String str(JsonObject row, String key) {
		return row == null ? "" : ShowApi.str(row, key);
	}
}
