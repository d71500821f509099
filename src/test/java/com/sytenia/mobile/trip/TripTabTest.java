/*
 * Drives the trip list that MainTabActivity_New shows without a tab click, along with the
 * CollectionActivity list. It covers trips by label from a drop-down, paging on pull up, refresh
 * on pull down, collecting by a guest or a logged-in user, and recovery after a failed first load.
 * openTripTab keeps the activity and its pull list in main and pullList, which pickLabel and the
 * gestures use, so it runs before them. products() turns any such list into space-separated
 * product numbers, skipping the header row, and other test classes reuse it. Data is changed and
 * checked through backend.store rows.
 */
package com.sytenia.mobile.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.activity.user.CollectionActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.product.ProductAndPriceForm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The trip tab: trips by label, paging, pull to refresh, collecting; the collections screen. */
public class TripTabTest extends AppTest {

	/**
	 * Set by openTripTab, or directly in the failure test, before any pickLabel or gesture uses
	 * them.
	 */
	private MainTabActivity_New main;
	private PullToRefreshListView pullList;

	private ListView openTripTab() {
		main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		pullList = (PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView);
		ListView list = pullList.getRefreshableView();
		waitFor("the trip list", () -> list.getAdapter() != null);
		return list;
	}

	/** Product numbers of the listed trips (position 0 is the pull list's header row). */
	static String products(ListView list) {
		StringBuilder s = new StringBuilder();
		// Starts at 1 to skip the header. Each row must hold a ProductAndPriceForm, and the
		// trailing space is trimmed, so an empty list gives an empty string.
		for (int i = 1; i < list.getCount(); i++) {
			s.append(((ProductAndPriceForm) list.getItemAtPosition(i)).getProductno()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void listsTripsAndPullUpAppendsTheNextPage() {
		ListView list = openTripTab();
		// The first page holds five trips.
		assertEquals("P001 P002 P003 P004 P005", products(list));

		Gestures.pull(pullList, false);

		// A count of 8 is the header plus seven trips, so the pull up appended a page of two after
		// the first five.
		waitFor("page 2", () -> list.getCount() == 8);
		assertEquals("P001 P002 P003 P004 P005 P006 P007", products(list));
	}

	/** Picks the label at this position of the drop-down (0 is 全部). */
	private PopupWindow pickLabel(int position) {
		main.findViewById(R.id.ll_label).performClick();
		// The click on ll_label shows the drop-down, fetched as the application's latest popup
		// window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		shadowOf((ListView) popup.getContentView().findViewById(R.id.listview_code)).performItemClick(position);
		return popup;
	}

	@Test
	public void aLabelFromTheDropDownFiltersTheListAndPullDownKeepsIt() {
		ListView list = openTripTab();
		// Position 2 is 亲子游, which filters the list down to P002 and P003.
		PopupWindow popup = pickLabel(2);

		waitFor("the 亲子游 trips", () -> products(list).equals("P002 P003"));
		assertEquals("亲子游", ((TextView) main.findViewById(R.id.tv_label)).getText().toString());
		// Picking a label dismisses the drop-down.
		assertTrue(!popup.isShowing());

		// Drops the third product row, P003. The pull down then reloads with the label still
		// applied, leaving only P002.
		backend.store.table("products").remove(2);
		Gestures.pull(pullList, true);
		waitFor("the refreshed list", () -> products(list).equals("P002"));

		// With 全部 chosen again, P003 is gone and P006 fills the fifth place of the page.
		pickLabel(0);
		waitFor("every trip again", () -> products(list).equals("P001 P002 P004 P005 P006"));
		assertEquals("全部", ((TextView) main.findViewById(R.id.tv_label)).getText().toString());
	}

	@Test
	public void collectingFromARowThenListingAndOpeningIt() {
		loginAs("13800000001");
		ListView list = openTripTab();
		// Child views start at the first visible position, so adapter position 1, the first trip,
		// is child 1 minus that position; with the list at the top, that is child 1.
		list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.tv_collection).performClick();

		// The clicked row's own item is marked as collected with "1", and one collections row is
		// stored for the user.
		waitFor("the row marked", () -> "1".equals(((ProductAndPriceForm) list.getItemAtPosition(1)).getCollection()));
		assertEquals(1, backend.store.where("collections", "userflag", "U0001").size());

		CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView collected = ((PullToRefreshListView) collections.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor("the collections", () -> collected.getAdapter() != null);
		assertEquals("P001", products(collected));
		shadowOf(collected).performItemClick(1);
		assertEquals("P001", next(collections, TripInfoActivity.class).getIntent().getStringExtra("productno"));
	}

	@Test
	public void pullUpOnTheCollectionsShowsTheSixth() {
		loginAs("13800000001");
		// Six collections, P001 to P006; the first page shows five and a pull up brings the sixth.
		for (int i = 1; i <= 6; i++) {
			JsonObject row = new JsonObject();
			row.addProperty("userflag", "U0001");
			row.addProperty("productno", "P00" + i);
			backend.store.table("collections").add(row);
		}
		CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) collections.findViewById(R.id.pullToRefreshListView);
		ListView collected = pull.getRefreshableView();
		waitFor("the collections", () -> collected.getAdapter() != null);
		assertEquals("P001 P002 P003 P004 P005", products(collected));

		Gestures.pull(pull, false);
		waitFor("the sixth", () -> products(collected).equals("P001 P002 P003 P004 P005 P006"));
	}

	@Test
	public void aGuestWhoCollectsIsAskedToLogIn() {
		ListView list = openTripTab();
		list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.tv_collection).performClick();

		// A guest is sent to LoginActivity, and nothing is stored.
		next(main, LoginActivity.class);
		assertEquals(0, backend.store.table("collections").size());
	}

	@Test
	public void afterAFailedFirstLoadAPullUpListsTheTripsAndTheRetryReplacesThem() {
		// Queued before the build, so the list's first request is refused.
		backend.failNext.add("/product/listByLabel");
		main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		pullList = (PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView);
		ListView list = pullList.getRefreshableView();
		waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));

		Gestures.pull(pullList, false);
		waitFor("the trips", () -> list.getAdapter() != null);
		assertEquals("P001 P002 P003 P004 P005", products(list));

		// the failure page still shows: its retry reloads page 1 in place of the list
		main.findViewById(R.id.img_logo).performClick();
		waitFor("the retry", () -> main.findViewById(R.id.img_logo) == null);
		// The retry reloads page 1 in place of the list, so the same five trips show rather than
		// ten.
		assertEquals("P001 P002 P003 P004 P005", products(list));
	}
}
