/*
 * Books trips through the detail, booking and pay screens, then reads the order and coupons back
 * from the backend store. bookingOf and submit open the screens and fill in the contact; the tests
 * tap the people counter and the coupon list and read the sale price after each step.
 */
package com.sytenia.mobile.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.product.OrderOnLineActivity;
import com.sytenia.mobile.activity.product.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Booking a trip: date, people, contact and coupon make an order from the catalogue. */
public class BookTest extends OrderBase {

	@Test
	public void aTripIsBookedWithADatePeopleAContactAndACoupon() {
		loginAs("13800000001");
		OrderOnLineActivity booking = bookingOf("P003");
		ListView coupons = (ListView) booking.findViewById(R.id.listview_coupon);
		// the user's usable coupons: 100 and 50 (the used 200 is not offered)
		assertEquals(2, coupons.getAdapter().getCount());
		((Spinner) booking.findViewById(R.id.Spinner01)).setSelection(1);
		// The second date, then one more person, makes two people: ¥7360 before any coupon.
		tap(booking.findViewById(R.id.img_add));
		assertEquals("¥ 7360", text(booking, R.id.tv_prive_sale));
		// Ticking the first coupon, the 100 one, takes 100 off: 7360 - 100 = 7260.
		shadowOf(coupons).performItemClick(0);
		assertEquals("¥ 7260", text(booking, R.id.tv_prive_sale));

		PayActivity pay = submit(booking);
		String ordernum = ordernum(pay);
		assertEquals("三亚海岛五日游·蜈支洲岛，潜水看珊瑚", text(pay, R.id.tv_name));
		assertEquals("出行日期：2027-03-12", text(pay, R.id.tv_date));
		assertEquals("出行人数：2", text(pay, R.id.tv_num));
		assertEquals("¥ 7260", text(pay, R.id.tv_price_total));
		assertEquals(1, ((ListView) pay.findViewById(R.id.listview_coupon)).getAdapter().getCount());
		// The pay time limit starts just under 30 minutes.
		assertTrue(text(pay, R.id.tv_time), text(pay, R.id.tv_time).startsWith("剩余时间：00:29:"));
		assertEquals(2, ((GridView) pay.findViewById(R.id.gridview_coupon)).getAdapter().getCount());

		JsonObject order = order(ordernum);
		assertEquals("U0001", order.get("userflag").getAsString());
		assertEquals("P003-T2", order.get("tripno").getAsString());
		assertEquals("2", order.get("pnum").getAsString());
		// The stored total is the price before the coupon, 7360; the coupon rides with the order
		// under "cu".
		assertEquals("7360", order.get("totalprice").getAsString());
		assertEquals("张三", order.get("contact").getAsString());
		assertEquals("13911112222", order.get("phone").getAsString());
		assertEquals("1", order.get("state").getAsString());
		assertEquals("100", order.getAsJsonObject("cu").getAsJsonObject("coupon").get("money").getAsString());
		// the coupon is held by the order; the sex picked is saved on the account
		assertEquals("2", coupon(1).get("state").getAsString());
		// The sex is saved by its own request, so it is waited for, reading under the store's
		// lock.
		waitFor("the account's sex", () -> {
			synchronized (backend.store) {
				return backend.store.find("users", "wu_onlyflag", "U0001").get("wu_sex").getAsString().equals("1");
			}
		});
	}

	@Test
	public void aGuestWhoSubmitsIsAskedToLogInAndNoOrderIsMade() {
		loginAs("13800000002");
		OrderOnLineActivity booking = bookingOf("P001");
		// logged out meanwhile (e.g. from the settings)
		BaseApplication.getIntance().setUserInfo(null);
		tap(booking.findViewById(R.id.tv_submit));
		next(booking, LoginActivity.class);
		synchronized (backend.store) {
			assertTrue(backend.store.table("orders").stream().noneMatch(o -> o.get("userflag").getAsString().equals("U0002")));
		}
		// The booking screen stays open behind the login screen.
		assertFalse(booking.isFinishing());
	}

	@Test
	public void aCouponUnticksAndOneLargerThanTheLoweredTotalIsDropped() {
		loginAs("13800000001");
		// A price of 80 makes two people cost 160, so the 100 coupon fits.
		backend.store.find("products", "productno", "P001").addProperty("price", "80");
		OrderOnLineActivity booking = bookingOf("P001");
		ListView coupons = (ListView) booking.findViewById(R.id.listview_coupon);
		tap(booking.findViewById(R.id.img_add));
		shadowOf(coupons).performItemClick(0);
		// Two people at 80 less the 100 coupon: 160 - 100 = 60.
		assertEquals("¥ 60", text(booking, R.id.tv_prive_sale));
		// a second tap unticks the 100 coupon
		shadowOf(coupons).performItemClick(0);
		assertEquals("¥ 160", text(booking, R.id.tv_prive_sale));

		shadowOf(coupons).performItemClick(0);
		// One person costs 80, below the 100 coupon, so the coupon is dropped, the price shows 80
		// and the toast says why.
		tap(booking.findViewById(R.id.img_lose));
		assertEquals("¥ 80", text(booking, R.id.tv_prive_sale));
		assertEquals("很抱歉,您所选代金卷金额已超过总价", ShadowToast.getTextOfLatestToast());
	}
}
