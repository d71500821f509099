/*
 * Opens MainTabActivity_New, switches to the me tab and reads the me page's header, counts and
 * menu list, once for a logged-in user and once for a guest. Follow rows are added directly to the
 * user_follows table of backend.store before the login, so the counts the page loads include them.
 */
package com.sytenia.mobile.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.setting.SettingActivity;
import com.sytenia.mobile.activity.user.CouponActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The me tab: the user's header with follow counts and the menu; a guest sees the login overlay. */
public class MeTabTest extends AppTest {

	/**
	 * Adds a row with only fromUser and toUser; no id or time is set.
	 */
	private static void follow(String from, String to) {
		JsonObject row = new JsonObject();
		row.addProperty("fromUser", from);
		row.addProperty("toUser", to);
		backend.store.table("user_follows").add(row);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The wait ends once the me page's login_buffer view exists, which marks the page as built.
	 */
	private static MainTabActivity_New openMeTab() {
		MainTabActivity_New main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		main.findViewById(R.id.tv_tab_me).performClick();
		waitFor("the me tab", () -> main.findViewById(R.id.login_buffer) != null);
		return main;
	}

	@Test
	public void meTabShowsTheUserWithCountsAndMenu() {
		// the seed has U0003 following U0001
		follow("U0001", "U0002");
		// U0001's fans are U0003 from the seed plus U0002 from this row, which makes 2; U0001
		// follows only U0002, which makes 1.
		follow("U0002", "U0001");
		loginAs("13800000001");
		MainTabActivity_New main = openMeTab();
		// the me tab's page, added last to the tab content
		View root = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();

		// Waits on the fans text because the counts arrive after the page first shows; the follow
		// count is then read once.
		waitFor("the counts", () -> text(root, R.id.tv_fans).equals("我的粉丝：2"));
		assertEquals("我的关注：1", text(root, R.id.tv_follow));
		assertEquals("小思", text(root, R.id.tv_name));
		assertEquals("简介：爱旅行，爱拍照", text(root, R.id.tv_introduce));
		assertEquals(View.GONE, root.findViewById(R.id.login_buffer).getVisibility());
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Menu positions are fixed: position 2 is the coupons entry and 5 the shows entry.
		assertEquals("我的代金劵", list.getItemAtPosition(2));
		assertEquals("我的晒图", list.getItemAtPosition(5));
		// A null view and id 0 still route the click by position, which starts CouponActivity.
		list.performItemClick(null, 2, 0);
		assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		root.findViewById(R.id.img_setting).performClick();
		next(main, SettingActivity.class);
	}

	@Test
	public void guestSeesTheLoginOverlay() {
		MainTabActivity_New main = openMeTab();

		// With no logged-in user the overlay shows, and its login button opens LoginActivity.
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_buffer).getVisibility());
		main.findViewById(R.id.bt_login).performClick();
		next(main, LoginActivity.class);
	}
}
