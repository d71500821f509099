package com.sytenia.mobile.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.product.OrderOnLineActivity;
import com.sytenia.mobile.activity.product.PayActivity;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.constant.Constant;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking and paying through the screens; the billing stand-ins back to unpaid after each test. */
abstract class OrderBase extends AppTest {

	@After
	public void resetStandIns() {
		PayTask.reset();
		WXStandIn.reset();
		Constant.wxPayOrShare = 0;
	}

	static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static void tap(View view) {
		// performClick runs the listener even on a disabled view, so a tap a user couldn't make
		// fails here.
		assertTrue("tapped a disabled view", view.isEnabled());
		view.performClick();
		// Idle so the work the click posts has run before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static ListView listOf(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/** The text of a view in the list's row at this position (0 is the pull list's header), as its adapter shows it. */
	static String row(ListView list, int position, int id) {
		// A null recycled view makes the adapter build a fresh row; position 1 is the first item,
		// after the header.
		return text(list.getAdapter().getView(position, null, list).findViewById(id));
	}

	/** The trip's booking screen, opened from its detail, its coupons listed. */
	static OrderOnLineActivity bookingOf(String productno) {
		TripInfoActivity trip = Robolectric.buildActivity(TripInfoActivity.class,
				new Intent().putExtra("productno", productno)).setup().get();
		// The name stays empty until the trip has loaded.
		waitFor("the trip", () -> !text(trip, R.id.tv_name).isEmpty());
		tap(trip.findViewById(R.id.tv_order));
		OrderOnLineActivity order = next(trip, OrderOnLineActivity.class);
		// The coupon list is shown only once the user's coupons have loaded.
		waitFor("the coupons", () -> order.findViewById(R.id.listview_coupon).getVisibility() == View.VISIBLE);
		return order;
	}

	/** Fills in the contact (picking 男 in the sex dialog) and submits; the pay screen it opens. */
	static PayActivity submit(OrderOnLineActivity order) {
		((TextView) order.findViewById(R.id.act_name)).setText("张三");
		((TextView) order.findViewById(R.id.act_phone)).setText("13911112222");
		tap(order.findViewById(R.id.tv_sex));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_man));
		tap(order.findViewById(R.id.tv_submit));
		// The order is made through the backend before the pay screen starts, so wait for that
		// start.
		waitFor("the order", () -> shadowOf(order).peekNextStartedActivity() != null);
		return next(order, PayActivity.class);
	}

	/** A new unpaid order for one, no coupon, and its pay screen. */
	static PayActivity booked(String productno) {
		return submit(bookingOf(productno));
	}

	static String ordernum(PayActivity pay) {
		// The number without its label.
		return text(pay, R.id.tv_productno).replace("订单编码：", "");
	}

	static JsonObject order(String ordernum) {
		synchronized (backend.store) {
			// A copy, read under the store's lock, so later writes by the backend don't change
			// what the test holds.
			return backend.store.find("orders", "ordernum", ordernum).deepCopy();
		}
	}

	static String state(String ordernum) {
		return order(ordernum).get("state").getAsString();
	}

	static JsonObject coupon(int id) {
		synchronized (backend.store) {
			return backend.store.find("coupons", "id", String.valueOf(id)).deepCopy();
		}
	}

	/** Waits until the pay screen has an answer: the button enabled again, or paid. */
	static void waitAnswer(PayActivity pay) {
		View bt = pay.findViewById(R.id.bt_pay);
		// The button is enabled again after a failed payment; a paid order shows 已支付 instead.
		waitFor("the payment's answer", () -> bt.isEnabled() || text(bt).equals("已支付"));
	}
}
