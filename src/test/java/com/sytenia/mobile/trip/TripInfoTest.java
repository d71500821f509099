/*
 * Checks TripInfoActivity, opened from the trip list or directly with a productno extra. It should
 * show the trip's name, days, day rows, picture pages and recommendations, share through a chooser
 * intent and open OrderOnLineActivity to book. A guest who books is sent to LoginActivity. Rows in
 * backend.store are edited before opening to build a trip with no dates, a day with an empty
 * picture list or a failed detail load. open() builds the activity and returns only once tv_name
 * has text, which marks the detail as loaded.
 */
package com.sytenia.mobile.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.product.OrderOnLineActivity;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The trip detail: what it shows, sharing and booking. */
public class TripInfoTest extends AppTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The detail arrives after setup, so this waits for a non-empty name before giving the
	 * activity back.
	 */
	private static TripInfoActivity open(String productno) {
		TripInfoActivity trip = Robolectric.buildActivity(TripInfoActivity.class,
				new Intent().putExtra("productno", productno)).setup().get();
		waitFor("the trip", () -> !text(trip, R.id.tv_name).isEmpty());
		return trip;
	}

	@Test
	public void aTripFromTheListShowsItsDetailSharesAndBooks() {
		loginAs("13800000001");
		MainTabActivity_New main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor("the trip list", () -> list.getAdapter() != null);
		// Position 0 is the header, so 3 is the third trip, P003, as the share URL below confirms.
		shadowOf(list).performItemClick(3);
		TripInfoActivity trip = next(main, TripInfoActivity.class);
		waitFor("the trip", () -> !text(trip, R.id.tv_name).isEmpty());

		assertEquals("三亚海岛五日游·蜈支洲岛，潜水看珊瑚", text(trip, R.id.tv_name));
		assertEquals("活动天数：5天4夜", text(trip, R.id.tv_days));
		// Five day rows are added to ll_add for this trip, and two picture pages go into the
		// pager.
		assertEquals(5, ((LinearLayout) trip.findViewById(R.id.ll_add)).getChildCount());
		assertEquals(2, ((ViewPager) trip.findViewById(R.id.trip_pager)).getAdapter().getCount());
		// recommended: the other trip with the same label
		assertEquals(1, ((GridView) trip.findViewById(R.id.myrGridView)).getAdapter().getCount());
		// The trip has dates, so booking is enabled.
		assertTrue(trip.findViewById(R.id.tv_order).isEnabled());

		trip.findViewById(R.id.img_share).performClick();
		// Sharing starts a chooser; the share intent wrapped in EXTRA_INTENT carries the short
		// name as subject and text ending in the product page URL.
		Intent chooser = shadowOf(trip).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("三亚海岛五日游", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.BASE_URL + "/wap/product.html?productno=P003"));

		trip.findViewById(R.id.tv_order).performClick();
		OrderOnLineActivity order = next(trip, OrderOnLineActivity.class);
		assertEquals("三亚海岛五日游·蜈支洲岛，潜水看珊瑚", text(order, R.id.tv_name));
		// The order screen takes the name from the detail and offers two entries in Spinner01.
		assertEquals(2, ((Spinner) order.findViewById(R.id.Spinner01)).getAdapter().getCount());
	}

	@Test
	public void aGuestWhoBooksIsAskedToLogInAndATripWithNoDatesCannotBeBooked() {
		TripInfoActivity trip = open("P001");
		trip.findViewById(R.id.tv_order).performClick();
		next(trip, LoginActivity.class);

		// Removes index 1 before 0 so the second removal still hits the first entry; removing 0
		// first would shift the old entry 1 down to index 0. With tripList empty, booking is
		// disabled.
		backend.store.find("products", "productno", "P002").getAsJsonArray("tripList").remove(1);
		backend.store.find("products", "productno", "P002").getAsJsonArray("tripList").remove(0);
		assertFalse(open("P002").findViewById(R.id.tv_order).isEnabled());
	}

	@Test
	public void aDayWithAnEmptyPictureListIsListedWithoutAPicture() {
		// Day 0 keeps its row among the three, but with an empty picture list its img_icon is
		// hidden.
		backend.store.find("products", "productno", "P001").getAsJsonArray("productDaysList").get(0).getAsJsonObject()
				.add("picListStr", new JsonArray());
		LinearLayout days = (LinearLayout) open("P001").findViewById(R.id.ll_add);
		assertEquals(3, days.getChildCount());
		assertEquals(View.GONE, days.getChildAt(0).findViewById(R.id.img_icon).getVisibility());
	}

	@Test
	public void orderingBeforeTheDetailHasLoadedOpensNoOrderScreen() {
		loginAs("13800000001");
		// Queued before the build, so the detail request fails and the activity is left with no
		// detail.
		backend.failNext.add("/product/productDetail");
		TripInfoActivity trip = Robolectric.buildActivity(TripInfoActivity.class,
				new Intent().putExtra("productno", "P001")).setup().get();
		waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		trip.findViewById(R.id.tv_order).performClick();
		// the order screen reads the detail as it opens
		assertNull(shadowOf(trip).getNextStartedActivity());
	}
}
