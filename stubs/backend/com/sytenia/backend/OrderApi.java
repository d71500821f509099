/*
 * Part of the backend stand-in: booking and paying. Each user's coupons ("coupons", seeded from
 * stubs/data/coupons.json: rows shaped as the app's CouponUser, state "1" usable, "2" used) and
 * orders ("orders", seeded from stubs/data/orders.json; state 1 unpaid, 2 cancelled, 3 expired,
 * 5 paid). An order is made from the catalogue (TripApi's "products"): the chosen trip date, the
 * catalogue price times the people times the user's member rate ("sale"), less the coupon, which
 * the order holds until it is cancelled. An unpaid order can be paid for PAY_MINUTES, then it has
 * expired. Lists are paged, PAGE rows a page.
 *
 * Paying, as the merchant's server does it:
 *   Alipay: /zfb/zfbPayOrder signs the order info for the Alipay app; /zfb/zfbPayResult is told
 *     Alipay's answer string and records the order paid only when it says resultStatus 9000 with
 *     success="true" for this order's out_trade_no.
 *   WeChat: the pay servlets at Config.WXPAY_URL (raw JSON, AppRes): /WeiXinTest/AppPayServlet
 *     asks WeChat Pay for a prepay id for the order; /WeiXinTest/SearchServlet asks WeChat Pay
 *     whether one of the order's prepay ids was paid, and if so records the order paid.
 * WeChat Pay's own server (which can't be had here) is played by the "wxpay" table and
 * /wxpay/pay: the WeChat app stand-in (WXStandIn, when a test has it answer 0) calls it with the
 * prepay id that the user paid, as WeChat's app and servers would settle it; nothing else marks a
 * prepay id paid.
 */
package com.sytenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sytenia.backend.Backend.Failure;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class OrderApi {

	static final int PAGE = 5;

	static final int PAY_MINUTES = 30;

	static void register(Backend backend) {
		Store store = backend.store;

		backend.on("/coupon/list", call -> {
			String flag = ShowApi.user(store, call.str("userflag"));
			boolean forOrder = call.data.has("forOrder") && call.data.get("forOrder").getAsBoolean();
			JsonArray list = new JsonArray();
			for (JsonElement row : store.where("coupons", "userflag", flag)) {
				if (!forOrder || usable(row.getAsJsonObject())) {
					list.add(row);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("couponList", list);
			return answer;
		});

		backend.on("/order/add", call -> {
			JsonObject user = store.user(call.str("userflag"));
			JsonObject product = store.find("products", "productno", call.str("productno"));
			if (product == null) {
				throw new Failure("产品不存在");
			}
			JsonObject trip = null;
			for (JsonElement t : product.getAsJsonArray("tripList")) {
				if (str(t.getAsJsonObject(), "tripno").equals(call.str("tripno"))) {
					trip = t.getAsJsonObject();
				}
			}
			if (trip == null) {
				throw new Failure("请选择出行日期");
			}
			if (call.num("num") < 1) {
				throw new Failure("出行人数至少1人");
			}
			if (call.str("name").trim().isEmpty() || call.str("phone").trim().isEmpty()) {
				throw new Failure("请填写联系人姓名和手机");
			}
			BigDecimal sale = new BigDecimal(str(user, "sale").isEmpty() ? "1" : str(user, "sale"));
			BigDecimal total = new BigDecimal(str(product, "price")).multiply(new BigDecimal(call.num("num")))
					.multiply(sale);
			JsonObject order = new JsonObject();
			if (!call.str("couponId").isEmpty()) {
				JsonObject coupon = store.find("coupons", "id", call.str("couponId"));
				if (coupon == null || !str(coupon, "userflag").equals(str(user, "wu_onlyflag")) || !usable(coupon)) {
					throw new Failure("优惠券不可用");
				}
				if (whole(total).compareTo(money(coupon)) <= 0) {
					throw new Failure("很抱歉,您所选代金卷金额已超过总价");
				}
				coupon.addProperty("state", "2");
				order.add("cu", coupon.deepCopy());
				order.addProperty("couponId", str(coupon, "id"));
			}
			Date now = new Date();
			order.addProperty("ordernum", "SY" + new SimpleDateFormat("yyyyMMdd").format(now) + store.nextId());
			order.addProperty("userflag", str(user, "wu_onlyflag"));
			for (String key : new String[] { "productno", "title", "subtitle", "showPic", "price" }) {
				order.add(key, product.get(key));
			}
			order.add("tripno", trip.get("tripno"));
			order.add("departuretime", trip.get("tripshow"));
			order.addProperty("pnum", String.valueOf(call.num("num")));
			order.addProperty("totalprice", total.stripTrailingZeros().toPlainString());
			order.addProperty("contact", call.str("name"));
			order.addProperty("sex", call.str("sex"));
			order.addProperty("phone", call.str("phone"));
			order.addProperty("mark", call.str("mark"));
			order.addProperty("addtime", time(now));
			order.addProperty("state", "1");
			store.table("orders").add(order);
			JsonObject answer = payable(order);
			answer.add("order", order);
			return answer;
		});

		backend.on("/order/list", call -> {
			String flag = ShowApi.user(store, call.str("userflag"));
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement row : store.where("orders", "userflag", flag)) {
				mine.add(0, expire(row.getAsJsonObject()));
			}
			int from = (Math.max(call.num("page"), 1) - 1) * PAGE;
			JsonArray list = new JsonArray();
			for (JsonObject row : from >= mine.size() ? Collections.<JsonObject>emptyList()
					: mine.subList(from, Math.min(mine.size(), from + PAGE))) {
				list.add(row);
			}
			JsonObject answer = new JsonObject();
			answer.add("orderList", list);
			return answer;
		});

		backend.on("/order/detail", call -> {
			JsonObject order = order(store, call.str("userflag"), call.str("ordernum"));
			JsonObject answer = payable(order);
			answer.add("orderDetail", order);
			return answer;
		});

		backend.on("/order/chanle", call -> {
			JsonObject order = order(store, call.str("userflag"), call.str("ordernum"));
			if (!str(order, "state").equals("1")) {
				throw new Failure("只有待支付的订单可以取消");
			}
			order.addProperty("state", "2");
			JsonObject coupon = store.find("coupons", "id", str(order, "couponId"));
			if (coupon != null) {
				coupon.addProperty("state", "1");
			}
			return null;
		});

		backend.on("/zfb/zfbPayOrder", call -> {
			JsonObject order = unpaid(order(store, call.str("userFlag"), call.str("orderNo")));
			String info = "partner=\"2088000000000000\"&seller_id=\"pay@sytenia.example\"&out_trade_no=\""
					+ str(order, "ordernum") + "\"&subject=\"" + str(order, "title") + "\"&body=\""
					+ str(order, "departuretime") + " " + str(order, "pnum") + "人\"&total_fee=\"" + due(order)
					+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
			JsonObject answer = new JsonObject();
			answer.addProperty("orderInfo", info);
			// the stand-in's digest in place of the merchant's RSA signature
			answer.addProperty("sign", digest(info));
			answer.addProperty("signType", "sign_type=\"RSA\"");
			return answer;
		});

		backend.on("/zfb/zfbPayResult", call -> {
			JsonObject order = unpaid(order(store, call.str("userFlag"), call.str("orderNo")));
			String answer = call.str("payResult");
			if (!answer.contains("resultStatus={9000}") || !answer.contains("success=\"true\"")
					|| !answer.contains("out_trade_no=\"" + str(order, "ordernum") + "\"")) {
				throw new Failure("订单未支付");
			}
			paid(order, "zfb");
			return null;
		});

		backend.raw("/WeiXinTest/AppPayServlet", (query, body) -> {
			JsonObject req = JsonParser.parseString(Backend.form(body).getOrDefault("params", "{}"))
					.getAsJsonObject();
			JsonObject order = store.find("orders", "ordernum", req.has("ordernum") ? req.get("ordernum").getAsString() : "");
			JsonObject res = new JsonObject();
			try {
				if (order == null) {
					throw new Failure("订单不存在");
				}
				unpaid(order);
			} catch (Failure e) {
				res.addProperty("err_code", "1001");
				res.addProperty("err_msg", e.getMessage());
				return bytes(res);
			}
			// WeChat Pay hands out a prepay id for the amount due
			JsonObject prepay = new JsonObject();
			prepay.addProperty("prepayid", "wx" + System.currentTimeMillis() + store.nextId());
			prepay.addProperty("ordernum", str(order, "ordernum"));
			prepay.addProperty("total_fee", due(order));
			prepay.addProperty("paid", false);
			store.table("wxpay").add(prepay);
			res.addProperty("err_code", "0000");
			res.addProperty("err_msg", "成功");
			res.addProperty("partnerid", "1900000109");
			res.add("prepayid", prepay.get("prepayid"));
			res.addProperty("noncestr", Integer.toHexString(store.nextId()));
			res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			res.addProperty("sign", digest(str(prepay, "prepayid") + res.get("noncestr").getAsString()));
			res.add("orderKey", prepay.get("ordernum"));
			return bytes(res);
		});

		backend.raw("/WeiXinTest/SearchServlet", (query, body) -> {
			JsonObject order = store.find("orders", "ordernum", Backend.form(body).getOrDefault("params", ""));
			JsonObject res = new JsonObject();
			boolean paid = order != null && str(order, "state").equals("5");
			if (order != null && !paid) {
				for (JsonElement prepay : store.where("wxpay", "ordernum", str(order, "ordernum"))) {
					if (prepay.getAsJsonObject().get("paid").getAsBoolean()) {
						paid(order, "wx");
						paid = true;
					}
				}
			}
			res.addProperty("err_code", paid ? "0000" : "2001");
			res.addProperty("err_msg", paid ? "支付成功" : "订单未支付");
			return bytes(res);
		});

		backend.raw("/wxpay/pay", (query, body) -> {
			JsonObject prepay = store.find("wxpay", "prepayid", Backend.form(body).getOrDefault("prepayid", ""));
			if (prepay == null) {
				throw new Failure("invalid prepayid");
			}
			prepay.addProperty("paid", true);
			Backend.log("WeChat Pay: " + str(prepay, "prepayid") + " paid " + str(prepay, "total_fee"));
			return "SUCCESS".getBytes(StandardCharsets.UTF_8);
		});
	}

	/** A coupon that can go on an order: not used, not past its end date. */
	private static boolean usable(JsonObject coupon) {
		return str(coupon, "state").equals("1")
				&& str(coupon, "endTime").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
	}

	/** The countdown of an order, as AddOrderRes and GetOrderDetailRes carry it, and its coupon. */
	private static JsonObject payable(JsonObject order) {
		JsonObject answer = new JsonObject();
		answer.addProperty("nowTime", time(new Date()));
		answer.addProperty("remainingtime", Math.max(0, deadline(order) - System.currentTimeMillis()));
		JsonArray coupons = new JsonArray();
		if (order.has("cu")) {
			coupons.add(order.get("cu"));
		}
		answer.add("couponList", coupons);
		return answer;
	}

	/** An unpaid order past its time becomes expired. */
	private static JsonObject expire(JsonObject order) {
		if (str(order, "state").equals("1") && System.currentTimeMillis() > deadline(order)) {
			order.addProperty("state", "3");
		}
		return order;
	}

	private static long deadline(JsonObject order) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(order, "addtime")).getTime()
					+ PAY_MINUTES * 60000L;
		} catch (ParseException e) {
			return 0;
		}
	}

	/** The order, if it can still be paid. */
	private static JsonObject unpaid(JsonObject order) throws Failure {
		switch (str(expire(order), "state")) {
		case "1":
			return order;
		case "2":
			throw new Failure("订单已取消");
		case "3":
			throw new Failure("订单已超时，请重新下单");
		default:
			throw new Failure("订单已支付");
		}
	}

	private static void paid(JsonObject order, String way) {
		order.addProperty("state", "5");
		order.addProperty("paytype", way);
		Backend.log("order " + str(order, "ordernum") + " paid by " + way + ": " + due(order));
	}

	/** What is to be paid: the total rounded to a whole number, less the coupon. */
	private static String due(JsonObject order) {
		BigDecimal due = whole(new BigDecimal(str(order, "totalprice")));
		if (order.has("cu")) {
			due = due.subtract(money(order.getAsJsonObject("cu")));
		}
		return due.setScale(2).toPlainString();
	}

	private static BigDecimal whole(BigDecimal amount) {
		return amount.setScale(0, RoundingMode.HALF_UP);
	}

	private static BigDecimal money(JsonObject coupon) {
		return new BigDecimal(coupon.getAsJsonObject("coupon").get("money").getAsString());
	}

	/** A user's own order. */
	private static JsonObject order(Store store, String userflag, String ordernum) throws Failure {
		JsonObject order = store.find("orders", "ordernum", ordernum);
		if (order == null || !str(order, "userflag").equals(str(store.user(userflag), "wu_onlyflag"))) {
			throw new Failure("订单不存在");
		}
		return expire(order);
	}


	private static String time(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	private static String digest(String text) {
		try {
			return Base64.getEncoder()
					.encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] bytes(JsonObject json) {
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String str(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
