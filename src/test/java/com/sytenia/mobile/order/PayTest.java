/*
 * Pays an order booked through PayActivity by Alipay and by WeChat, where PayTask.answerPaid and
 * WXStandIn.answerPay set what the next payment answer will be. Each test checks the pay button's
 * text and enabled state, the toast, and the backend order's state (1 unpaid, 5 paid, 2 cancelled)
 * and paytype. Payment answers arrive asynchronously, so every tap is followed by waitAnswer or
 * waitFor before asserting.
 */
package com.sytenia.mobile.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.product.PayActivity;
import com.sytenia.mobile.activity.user.OrderActivity;
import com.sytenia.mobile.activity.user.OrderInfoActivity;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ChanleOrderReq;
import com.sytenia.mobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paying an order: Alipay and WeChat stand-ins, unpaid until a test has them pay. */
public class PayTest extends OrderBase {

	private static void alipay(PayActivity pay) {
		// Item 1 of the payment grid is Alipay; item 0, clicked further down, is WeChat, the
		// default choice.
		shadowOf((GridView) pay.findViewById(R.id.gridview_coupon)).performItemClick(1);
	}

	@Test
	public void alipayLeavesTheOrderUnpaidUntilItPays() {
		loginAs("13800000001");
		PayActivity pay = booked("P007");
		String ordernum = ordernum(pay);
		View bt = pay.findViewById(R.id.bt_pay);
		alipay(pay);

		tap(bt);
		waitAnswer(pay);
		// An unpaid answer keeps the button enabled and reading 立即支付, and the order stays at state
		// 1, so the same button can be tapped again.
		waitToast("订单未支付");
		assertTrue(bt.isEnabled());
		assertEquals("立即支付", text(bt));
		assertEquals("1", state(ordernum));

		// From here the next Alipay answer is paid: the state goes from 1 to 5 and the paytype is
		// recorded as zfb.
		PayTask.answerPaid();
		tap(bt);
		waitAnswer(pay);
		assertEquals("已支付", text(bt));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5", state(ordernum));
		assertEquals("zfb", order(ordernum).get("paytype").getAsString());
	}

	@Test
	public void weChatLeavesTheOrderUnpaidUntilItPays() {
		loginAs("13800000001");
		PayActivity pay = booked("P007");
		String ordernum = ordernum(pay);
		View bt = pay.findViewById(R.id.bt_pay);

		// WeChat chosen by default, not installed
		tap(bt);
		waitToast("您的手机未安装微信，请安装后尝试支付");
		assertTrue(bt.isEnabled());

		// -2 makes the next WeChat answer a cancel and 0 a success; the result comes back through
		// WXPayEntryActivity, so the test waits for its start and runs it with next() before
		// PayActivity can answer.
		WXStandIn.answerPay(-2);
		tap(bt);
		waitFor("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
		next(pay, WXPayEntryActivity.class);
		waitAnswer(pay);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(bt.isEnabled());
		assertEquals("立即支付", text(bt));
		assertEquals("1", state(ordernum));

		WXStandIn.answerPay(0);
		tap(bt);
		waitFor("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
		next(pay, WXPayEntryActivity.class);
		waitAnswer(pay);
		assertEquals("已支付", text(bt));
		assertEquals("5", state(ordernum));
		assertEquals("wx", order(ordernum).get("paytype").getAsString());
	}

	@Test
	public void anOrderIsPaidFromItsDetailAndTheListShowsItPaid() {
		loginAs("13800000001");
		String ordernum = ordernum(booked("P007"));
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = listOf(orders);
		waitFor("the orders", () -> list.getAdapter() != null);
		shadowOf(list).performItemClick(1);
		OrderInfoActivity info = next(orders, OrderInfoActivity.class);
		// The detail is built into the frame asynchronously; the pay control is tapped only once
		// the frame holds its one child.
		waitFor("the order's detail", () -> ((ViewGroup) info.findViewById(R.id.frame)).getChildCount() == 1);
		tap(info.findViewById(R.id.tv_pay));
		// PayActivity is built from the intent that OrderInfoActivity started, so it opens on the
		// same order number.
		ActivityController<PayActivity> paying = Robolectric.buildActivity(PayActivity.class,
				shadowOf(info).getNextStartedActivity()).setup();
		PayActivity pay = paying.get();
		assertEquals(ordernum, ordernum(pay));
		assertEquals("¥ 980", text(pay, R.id.tv_price_total));

		PayTask.answerPaid();
		alipay(pay);
		tap(pay.findViewById(R.id.bt_pay));
		waitAnswer(pay);
		// Paying alone leaves the list unchanged; it refreshes only once the pay screen is left
		// through back and destroyed.
		assertEquals("订单状态：待支付", row(list, 1, R.id.tv_order));
		tap(pay.findViewById(R.id.img_back));
		paying.pause().stop().destroy();
		waitFor("the list refreshed", () -> row(list, 1, R.id.tv_order).equals("订单状态：已支付"));
	}

	@Test
	public void aCancelledOrderCanNoLongerBePaid() {
		loginAs("13800000001");
		PayActivity pay = booked("P007");
		String ordernum = ordernum(pay);
		// cancelled meanwhile (from the order list) by the app's own call
		new HttpService().ANDROID_URL_ORDERCHANLE(pay, new ChanleOrderReq("U0001", ordernum));
		waitFor("the cancel", () -> state(ordernum).equals("2"));

		PayTask.answerPaid();
		alipay(pay);
		tap(pay.findViewById(R.id.bt_pay));
		waitAnswer(pay);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

		// The reset makes the second 订单已取消 prove that the WeChat attempt was refused too.
		ShadowToast.reset();
		WXStandIn.answerPay(0);
		shadowOf((GridView) pay.findViewById(R.id.gridview_coupon)).performItemClick(0);
		tap(pay.findViewById(R.id.bt_pay));
		waitAnswer(pay);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("立即支付", text(pay, R.id.bt_pay));
		assertEquals("2", state(ordernum));
	}
}
