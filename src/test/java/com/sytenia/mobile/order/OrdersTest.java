/*
 * Drives the order list, order detail and coupon screens of a logged-in user and checks their rows
 * against the backend's stored orders and coupons. openOrders waits until the list has an adapter,
 * and row then maps an adapter position to the child view laid out for it. Adapter counts subtract
 * one for the header row. The last two tests open each screen without logging in and expect a
 * login toast.
 */
package com.sytenia.mobile.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.product.OrderOnLineActivity;
import com.sytenia.mobile.activity.user.CouponActivity;
import com.sytenia.mobile.activity.user.OrderActivity;
import com.sytenia.mobile.activity.user.OrderInfoActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.order.OrderDetailView;
import com.sytenia.mobile.trip.Gestures;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's orders (paged, opened, cancelled) and coupons. */
public class OrdersTest extends OrderBase {

	/** The list's row at this position as shown (0 is the pull list's header). */
	private static View row(ListView list, int position) {
		// getChildAt takes an index among the laid-out children, not an adapter position, so the
		// first visible position is subtracted; a row scrolled off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static OrderActivity openOrders() {
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// The list is filled asynchronously, and until its adapter is set any count or row lookup
		// would fail on null.
		waitFor("the orders", () -> listOf(orders).getAdapter() != null);
		return orders;
	}

	@Test
	public void theOrdersArePagedAndOneOpens() {
		loginAs("13800000001");
		OrderActivity orders = openOrders();
		ListView list = listOf(orders);
		// An adapter count of 6 less the header gives the first page's five orders.
		assertEquals(5, list.getAdapter().getCount() - 1);
		assertEquals("订单编号：SY202611281006", row(list, 1, R.id.tv_num));
		assertEquals("订单状态：取消", row(list, 1, R.id.tv_order));
		// getView builds a fresh row for position 1; the delete icon is hidden on this cancelled
		// order.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.img_delete).getVisibility());
		// 3680 × 2 less the 200 coupon
		assertEquals("¥ 7160", row(list, 4, R.id.tv_price));

		PullToRefreshListView pull = (PullToRefreshListView) orders.findViewById(R.id.pullToRefreshListView);
		Gestures.pull(pull, false);
		waitFor("page 2", () -> list.getAdapter().getCount() - 1 == 6);
		// the loading page's retry asks for page 1 again, which takes the list's place
		EventCache.eventOverAll.post("/order/list");
		// The reload must bring the count back from 6 to 5, replacing the list rather than
		// appending page 1 to it.
		waitFor("page 1 again", () -> list.getAdapter().getCount() - 1 == 5);

		// Position 2 is the second order, the header being 0; the click starts OrderInfoActivity,
		// which next() picks up.
		shadowOf(list).performItemClick(2);
		OrderInfoActivity info = next(orders, OrderInfoActivity.class);
		assertEquals("曼谷芭提雅五日游", text(info, R.id.tv_name));
		assertEquals("2027-02-11", text(info, R.id.tv_time));
		assertEquals("¥ 3980", text(info, R.id.tv_price));
		assertEquals("已支付", text(info, R.id.tv_pay));
		// A paid order leaves the pay control reading 已支付 and disabled.
		assertFalse(info.findViewById(R.id.tv_pay).isEnabled());
	}

	@Test
	public void anUnpaidOrderIsCancelledAndGivesItsCouponBack() {
		loginAs("13800000001");
		OrderOnLineActivity booking = bookingOf("P001");
		// The coupon at position 1 is the one the backend keeps as coupon 2; submitting the order
		// moves its state from 1 to 2, and the cancel below returns it to 1.
		shadowOf((ListView) booking.findViewById(R.id.listview_coupon)).performItemClick(1);
		String ordernum = ordernum(submit(booking));
		assertEquals("2", coupon(2).get("state").getAsString());

		OrderActivity orders = openOrders();
		ListView list = listOf(orders);
		assertEquals("订单状态：待支付", row(list, 1, R.id.tv_order));
		assertEquals("¥ 1230", row(list, 1, R.id.tv_price));
		// The delete icon shows on an unpaid order and asks for confirmation first; only the
		// positive button cancels.
		tap(row(list, 1).findViewById(R.id.img_delete));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除此订单吗？", shadowOf(confirm).getMessage().toString());
		tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		// The cancel is asynchronous, so the row is looked up again on each check; the order's
		// backend state becomes 2.
		waitFor("the cancel", () -> row(list, 1, R.id.tv_order).equals("订单状态：取消"));
		assertEquals("2", state(ordernum));
		assertEquals("1", coupon(2).get("state").getAsString());

		shadowOf(list).performItemClick(1);
		OrderInfoActivity info = next(orders, OrderInfoActivity.class);
		assertEquals("订单已取消", text(info, R.id.tv_pay));
		assertFalse(info.findViewById(R.id.tv_pay).isEnabled());
	}

	@Test
	public void theUsersCouponsAreListed() {
		loginAs("13800000001");
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
		ListView list = listOf(coupons);
		waitFor("the coupons", () -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount() - 1);
		assertEquals("¥ 100", row(list, 1, R.id.tv_price));
		assertEquals("2026-10-01至2027-12-31", row(list, 1, R.id.tv_time));
		assertEquals("¥ 200", row(list, 3, R.id.tv_price));
	}

	@Test
	public void aGuestsOrdersAndCouponsAskForALogin() {
		Robolectric.buildActivity(OrderActivity.class).setup();
		waitFor("the answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// Without the reset the second wait could pass on the toast left by the orders screen.
		ShadowToast.reset();
		Robolectric.buildActivity(CouponActivity.class).setup();
		waitFor("the answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aGuestsOrderDetailAsksForALogin() {
		// The stored order is turned into an OrderDetailView through JsonTool and passed as the
		// details extra, with no user logged in.
		OrderDetailView details = JsonTool.jsonToBean(order("SY202611281006").toString(), OrderDetailView.class);
		Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("details", details)).setup();
		waitFor("the answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
