/*
 * Drives the destinations tab under Robolectric and checks what it shows. The tab lists two
 * countries, a destination page lists its trips, a search page has sections whose grids open a
 * destination or a trip detail, and a pull-up reloads after a failed first load. Each test builds
 * MainTabActivity_New, clicks tv_tab_local and idles the main looper before looking up the tab's
 * views. It then waits for a list adapter before reading any rows. trips() feeds
 * TripTabTest.products, which turns a destination's list into product numbers.
 */
package com.sytenia.mobile.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.DestinationActivity;
import com.sytenia.mobile.activity.mainFragment.DestinationInfoActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The destinations tab, its search page and a destination's trips. */
public class DestinationTest extends AppTest {

	/**
	 * Gives the inner ListView of the destination's pull list only once it has an adapter, because
	 * the trips arrive after the activity opens; callers can read rows at once.
	 */
	private static ListView trips(DestinationInfoActivity destination) {
		ListView list = ((PullToRefreshListView) destination.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor("the destination's trips", () -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void theTabListsCountriesAndOneOpensItsTrips() {
		MainTabActivity_New main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		main.findViewById(R.id.tv_tab_local).performClick();
		// Runs the work the tab click queued on the paused main looper, so the tab's grid is in
		// place before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.myrGridView);
		waitFor("the countries", () -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());

		// Position 0 is the first country, checked below by its title 日本.
		shadowOf(grid).performItemClick(0);
		DestinationInfoActivity japan = next(main, DestinationInfoActivity.class);

		assertEquals("日本", ((TextView) japan.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("P005", TripTabTest.products(trips(japan)));
	}

	@Test
	public void searchOpensADestinationOrAHotTrip() {
		MainTabActivity_New main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		main.findViewById(R.id.tv_tab_local).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.edittext).performClick();
		DestinationActivity search = next(main, DestinationActivity.class);
		ListView sections = ((PullToRefreshListView) search.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor("the search page", () -> sections.getAdapter() != null);
		// Position 0 is the pull list's header row, so a count of 4 means 3 sections.
		assertEquals(3, sections.getCount() - 1);

		// 国内目的地: 云南
		View domestic = sections.getAdapter().getView(1, null, sections);
		// Row 1 is the domestic destinations section, and a click on the first cell of its grid
		// opens that destination's trips.
		assertEquals("国内目的地", ((TextView) domestic.findViewById(R.id.tv_title)).getText().toString());
		shadowOf((GridView) domestic.findViewById(R.id.myrGridView)).performItemClick(0);
		assertEquals("P001 P002", TripTabTest.products(trips(next(search, DestinationInfoActivity.class))));

		// 热门搜索: its codes are trips
		View hot = sections.getAdapter().getView(3, null, sections);
		// Cells in the hot search section hold trip codes, so cell 1 opens a trip detail for P003
		// instead of a destination page.
		shadowOf((GridView) hot.findViewById(R.id.myrGridView)).performItemClick(1);
		assertEquals("P003", next(search, TripInfoActivity.class).getIntent().getStringExtra("productno"));
	}

	@Test
	public void afterAFailedFirstLoadAPullUpListsTheDestinationsTrips() {
		// The failure is queued before the activity is built, so it is in place for the
		// destination page's first trip request.
		backend.failNext.add("/product/destinationsProduct");
		MainTabActivity_New main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		main.findViewById(R.id.tv_tab_local).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.myrGridView);
		waitFor("the countries", () -> grid.getAdapter() != null);
		shadowOf(grid).performItemClick(0);
		DestinationInfoActivity japan = next(main, DestinationInfoActivity.class);
		// Waits for the server-busy toast, which shows the first load was refused before the
		// gesture is tried.
		waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));

		// false makes a pull up from the list's end, and here it fetches the trips the failed load
		// left out.
		Gestures.pull((PullToRefreshListView) japan.findViewById(R.id.pullToRefreshListView), false);
		assertEquals("P005", TripTabTest.products(trips(japan)));
	}
}
