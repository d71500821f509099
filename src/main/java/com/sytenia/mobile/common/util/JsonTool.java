/*
 * Parses server JSON with one shared Gson instance. Each list helper reads the array under the
 * top-level "list" key through GetJsonArrayByLevel, then maps each element to its entity class
 * through GetEntityS, keeping array order.
 */
package com.sytenia.mobile.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.httpclient.response.ShareCommentListView;
import com.sytenia.mobile.httpclient.response.ShareLikeView;
import com.sytenia.mobile.httpclient.response.SrdzListRes;
import com.sytenia.mobile.httpclient.response.UserUserView;

import java.util.ArrayList;
import java.util.List;

/**
 * Json 解析工具
 */
public class JsonTool {

	public static Gson gson = new Gson();

	/** json 转为对象 */
	public static <T> T jsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/** 取 json 对象中 key 对应的数组，没有时为空数组 */
	public static JsonArray GetJsonArrayByLevel(String json, String key) {
		// The text must be a JSON object, otherwise getAsJsonObject throws. A missing key or an
		// explicit null gives an empty array, so {"list":null} yields zero items, while a
		// non-array value makes getAsJsonArray throw.
		JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(key);
		return element == null || element.isJsonNull() ? new JsonArray() : element.getAsJsonArray();
	}

	/** 取 json 对象中 key 对应的字符串 */
	public static String GetStringByLevel(String json, String key) {
		JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(key);
		// A missing or null value gives null, and a number comes back as its text, so 12 becomes
		// "12".
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	/** json 数组转为对象列表 */
	public static <T> List<T> GetEntityS(JsonArray array, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		for (JsonElement item : array) {
			list.add(gson.fromJson(item, cls));
		}
		return list;
	}

	/** 秀列表 */
	public static List<Share> jsonToshow(String json) {
		return GetEntityS(GetJsonArrayByLevel(json, "list"), Share.class);
	}

	/** 关注、粉丝列表 */
	public static List<UserUserView> jsonToFollow(String json) {
		return GetEntityS(GetJsonArrayByLevel(json, "list"), UserUserView.class);
	}

	/** 赞我的列表 */
	public static List<ShareLikeView> jsonToLuad(String json) {
		return GetEntityS(GetJsonArrayByLevel(json, "list"), ShareLikeView.class);
	}

	/** 评论我的列表 */
	public static List<ShareCommentListView> jsonToComment(String json) {
		return GetEntityS(GetJsonArrayByLevel(json, "list"), ShareCommentListView.class);
	}

	/** 私人定制列表 */
	public static List<SrdzListRes> jsonToTailor(String json) {
		return GetEntityS(GetJsonArrayByLevel(json, "list"), SrdzListRes.class);
	}
}
