/*
 * Part of the backend stand-in: trips and destinations (the "products" table, seeded from
 * stubs/data/products.json; "codes": labels and destinations), collections kept per user, and
 * personal tailor requests ("srdz": a user's requests, a plan once a planner has made one, and
 * its mark). Lists are paged, PAGE rows a page.
 */
package com.sytenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sytenia.backend.Backend.Failure;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class TripApi {

	static final int PAGE = 5;

	static void register(Backend backend, int port) {
		Store store = backend.store;
		String site = "http://localhost:" + port;

		backend.on("/product/listByLabel", call -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject p : store.table("products")) {
				if (call.str("label").isEmpty() || str(p, "label").equals(call.str("label"))) {
					found.add(p);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("productList", rows(store, found, call.num("page"), call.str("userflag")));
			answer.add("codeList", store.where("codes", "type", "label"));
			return answer;
		});

		backend.on("/product/productDetail", call -> {
			JsonObject p = product(store, call.str("productno"));
			JsonObject detail = full(p);
			detail.addProperty("collection", collected(store, call.str("userflag"), str(p, "productno")));
			JsonArray recommend = new JsonArray();
			for (JsonObject other : store.table("products")) {
				if (other != p && str(other, "label").equals(str(p, "label"))) {
					recommend.add(full(other));
				}
			}
			detail.add("recommendList", recommend);
			detail.addProperty("shareTitle", str(p, "title"));
			detail.addProperty("shareContent", str(p, "title") + str(p, "subtitle"));
			detail.addProperty("shareUrl", site + "/wap/product.html?productno=" + str(p, "productno"));
			detail.addProperty("shareImg", site + str(p, "showPic"));
			return detail;
		});

		backend.on("/product/addCollection", call -> {
			String flag = ShowApi.user(store, call.str("userflag"));
			String no = str(product(store, call.str("productno")), "productno");
			List<JsonObject> rows = store.table("collections");
			for (JsonObject row : rows) {
				if (str(row, "userflag").equals(flag) && str(row, "productno").equals(no)) {
					rows.remove(row);
					return null;
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("userflag", flag);
			row.addProperty("productno", no);
			rows.add(0, row);
			return null;
		});

		backend.on("/product/collectionList", call -> {
			String flag = ShowApi.user(store, call.str("userflag"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement row : store.where("collections", "userflag", flag)) {
				found.add(product(store, str(row.getAsJsonObject(), "productno")));
			}
			JsonObject answer = new JsonObject();
			answer.add("productList", rows(store, found, call.num("page"), flag));
			return answer;
		});

		backend.on("/code/getDestinations", call -> {
			JsonObject answer = new JsonObject();
			answer.add("codeList", store.where("codes", "type", "gj"));
			answer.addProperty("type", "gj");
			return answer;
		});

		backend.on("/code/getSearch", call -> {
			JsonArray hot = new JsonArray();
			for (JsonObject p : store.table("products")) {
				if (str(p, "hotsearch").equals("1")) {
					JsonObject code = new JsonObject();
					code.addProperty("key", str(p, "productno"));
					code.addProperty("value", str(p, "title"));
					code.addProperty("bk2", "1");
					hot.add(code);
				}
			}
			JsonArray search = new JsonArray();
			search.add(form("国内目的地", "gn", store.where("codes", "type", "gn")));
			search.add(form("国际目的地", "gj", store.where("codes", "type", "gj")));
			search.add(form("热门搜索", "hot", hot));
			JsonObject answer = new JsonObject();
			answer.add("searchList", search);
			return answer;
		});

		backend.on("/product/destinationsProduct", call -> {
			String field = call.str("type").equals("gj") ? "destinationsgj" : "destinationsgn";
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject p : store.table("products")) {
				if (Arrays.asList(str(p, field).split(",")).contains(call.str("key"))) {
					found.add(p);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("productList", rows(store, found, call.num("page"), call.str("userflag")));
			return answer;
		});

		backend.on("/srdz/addSrdz", call -> {
			String flag = ShowApi.user(store, call.str("userflag"));
			if (call.str("name").trim().isEmpty() || call.str("phone").trim().isEmpty() || call.str("locat").trim().isEmpty()) {
				throw new Failure("请填写姓名、电话和目的地");
			}
			JsonObject row = new JsonObject();
			row.addProperty("sid", store.nextId());
			row.addProperty("wi_onlyflag", flag);
			row.addProperty("wi_c_cp", call.str("name"));
			row.addProperty("wi_bk1", call.str("phone"));
			row.addProperty("wi_a_add", call.str("locat"));
			row.addProperty("wi_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			store.table("srdz").add(row);
			return null;
		});

		backend.on("/srdz/getList", call -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement row : store.where("srdz", "wi_onlyflag", call.str("userflag"))) {
				found.add(0, row.getAsJsonObject());
			}
			JsonArray list = new JsonArray();
			for (JsonObject row : page(found, call.num("page"))) {
				JsonObject item = new JsonObject();
				item.add("view", row);
				item.addProperty("title1", "需求已提交");
				item.addProperty("content1", "已收到您去" + str(row, "wi_a_add") + "的定制需求，定制师会尽快为您拟定方案。");
				item.addProperty("title2", "专属方案已提供");
				item.addProperty("content2", row.has("id")
						? str(row, "title") + "，" + str(row, "daynum") + "天，报价" + str(row, "offer") + "元" : "");
				list.add(item);
			}
			JsonObject answer = new JsonObject();
			answer.add("list", list);
			return answer;
		});

		backend.on("/srdz/addMark", call -> {
			JsonObject plan = store.find("srdz", "id", call.str("id"));
			if (plan == null) {
				throw new Failure("方案不存在");
			}
			if (call.str("mark").isEmpty()) {
				throw new Failure("请为此次订制评分");
			}
			plan.addProperty("mark", call.str("mark"));
			return null;
		});

		backend.raw("/wap/plan.html", (query, body) -> {
			JsonObject plan = store.find("srdz", "id", Backend.form(query).getOrDefault("id", ""));
			if (plan == null) {
				throw new Failure("方案不存在");
			}
			return html(str(plan, "title"), str(plan, "wi_a_add") + "，" + str(plan, "daynum") + "天，报价 "
					+ str(plan, "offer") + " 元");
		});

		backend.raw("/wap/product.html", (query, body) -> {
			JsonObject p = product(store, Backend.form(query).getOrDefault("productno", ""));
			return html(str(p, "title"), str(p, "subtitle") + "，" + str(p, "price") + " 元起");
		});
	}

	/** 产品列表的一页：每行是 ProductAndPriceForm，collection 是这个用户是否收藏了它 */
	private static JsonArray rows(Store store, List<JsonObject> products, int page, String userflag) {
		JsonArray list = new JsonArray();
		for (JsonObject p : page(products, page)) {
			JsonObject row = new JsonObject();
			for (String key : new String[] { "productno", "title", "subtitle", "showPic", "bk1", "price" }) {
				row.add(key, p.get(key));
			}
			JsonObject label = store.find("codes", "key", str(p, "label"));
			row.addProperty("lableName", label == null ? "" : str(label, "value"));
			row.addProperty("collection", collected(store, userflag, str(p, "productno")));
			list.add(row);
		}
		return list;
	}

	private static <T> List<T> page(List<T> all, int page) {
		int from = (Math.max(page, 1) - 1) * PAGE;
		return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + PAGE));
	}

	/** 产品的全部字段，加上价格表 */
	private static JsonObject full(JsonObject p) {
		JsonObject copy = p.deepCopy();
		JsonObject price = new JsonObject();
		price.add("productno", p.get("productno"));
		price.add("price", p.get("price"));
		JsonArray prices = new JsonArray();
		prices.add(price);
		copy.add("productPriceList", prices);
		return copy;
	}

	private static String collected(Store store, String userflag, String productno) {
		for (JsonElement row : store.where("collections", "userflag", userflag)) {
			if (str(row.getAsJsonObject(), "productno").equals(productno)) {
				return "1";
			}
		}
		return "0";
	}

	private static JsonObject product(Store store, String productno) throws Failure {
		JsonObject p = store.find("products", "productno", productno);
		if (p == null) {
			throw new Failure("产品不存在");
		}
		return p;
	}


	private static JsonObject form(String name, String type, JsonArray codes) {
		JsonObject form = new JsonObject();
		form.addProperty("name", name);
		form.addProperty("type", type);
		form.add("codeList", codes);
		return form;
	}

	private static byte[] html(String title, String text) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private static String str(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
