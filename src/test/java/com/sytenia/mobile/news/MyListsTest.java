package com.sytenia.mobile.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.user.CollectionActivity;
import com.sytenia.mobile.activity.user.MyFansActivity;
import com.sytenia.mobile.activity.user.MyFollowActivity;
import com.sytenia.mobile.activity.user.MyShowActivity;
import com.sytenia.mobile.activity.user.OrderActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab's lists: my shows (delete one), my fans (follow back) and whom I follow (unfollow). */
public class MyListsTest extends NewsTest {

	private static PullToRefreshListView open(Activity screen, int rows) {
		PullToRefreshListView pull = pull(screen.getWindow().getDecorView());
		// Waits for an exact row count, not a minimum.
		waitFor(screen.getClass().getSimpleName() + "'s rows", () -> rows(pull) == rows);
		return pull;
	}

	/** The me tab's page: the tab opened last. */
	private static View mePage(MainTabActivity_New main) {
		// findFragmentById returns the fragment added last to realtabcontent, which after openTab
		// on the me tab is the me page.
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
	}

	@Test
	public void myShowsWithADelete() {
		loginAs("13800000002");
		MainTabActivity_New main = openTab(R.id.tv_tab_me);
		ListView menu = ((PullToRefreshListView) mePage(main).findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		assertEquals("我的晒图", menu.getItemAtPosition(5));
		// Position 5 of the me menu opens MyShowActivity, where the second user's shows load as
		// three rows.
		menu.performItemClick(null, 5, 0);
		PullToRefreshListView shows = open(next(main, MyShowActivity.class), 3);
		assertEquals("第一次潜水，海底太美了", text(row(shows, 0), R.id.tv_content));
		assertEquals("海边的早餐", text(row(shows, 1), R.id.tv_content));

		// Deleting the second row asks for confirmation. The positive button sends the delete, the
		// list shrinks to two rows and the third show moves up.
		row(shows, 1).findViewById(R.id.img_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the show deleted", () -> rows(shows) == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("洱海边的日落，风很温柔", text(row(shows, 1), R.id.tv_content));
		// The share with id 5 and its images are gone from the server tables, so the deleted row
		// was share 5.
		assertEquals(0, count("shares", "id", "5"));
		assertEquals(0, count("share_imgs", "fkid", "5"));
	}

	@Test
	public void followAFanBackThenUnfollow() {
		loginAs("13800000001");
		MainTabActivity_New main = openTab(R.id.tv_tab_me);
		mePage(main).findViewById(R.id.tv_fans).performClick();
		// The first user has one fan, shown with the add-follow icon because the follow goes only
		// one way.
		PullToRefreshListView fans = open(next(main, MyFansActivity.class), 1);
		View fan = row(fans, 0);
		assertEquals("山行者", text(fan, R.id.tv_name));
		assertEquals(R.drawable.icon_addfollow, icon(fan, R.id.img_add));
		fan.findViewById(R.id.img_add).performClick();
		// After the tap the icon turns to follow-both, and a U0001 to U0003 follow row must exist.
		waitFor("following each other", () -> icon(row(fans, 0), R.id.img_add) == R.drawable.icon_follow_both);
		assertNotNull(follow("U0001", "U0003"));

		mePage(main).findViewById(R.id.tv_follow).performClick();
		PullToRefreshListView follows = open(next(main, MyFollowActivity.class), 1);
		View followed = row(follows, 0);
		assertEquals("山行者", text(followed, R.id.tv_name));
		assertEquals("在路上", text(followed, R.id.tv_instrduce));
		assertEquals(R.drawable.icon_follow_both, icon(followed, R.id.img_add));
		// Tapping the same icon on the follow list removes that row and returns the icon to
		// add-follow.
		followed.findViewById(R.id.img_add).performClick();
		waitFor("unfollowed", () -> icon(row(follows, 0), R.id.img_add) == R.drawable.icon_addfollow);
		assertNull(follow("U0001", "U0003"));
	}

	@Test
	public void aPullUpAfterAFailedFirstLoadShowsEachOfMyLists() {
		loginAs("13800000001");
		// 13800000001 (U0001) follows U0003 and collected P001, so each list has a row
		backend.store.table("user_follows").add(JsonParser.parseString(
				"{\"id\": 3, \"fromUser\": \"U0001\", \"toUser\": \"U0003\", \"addTime\": \"2026-03-01 10:00:00\"}").getAsJsonObject());
		backend.store.table("collections").add(JsonParser.parseString(
				"{\"userflag\": \"U0001\", \"productno\": \"P001\"}").getAsJsonObject());
		// Arguments are the screen class, its list endpoint path and the row count expected after
		// a pull up following a failed first load; orders expect five rows, each other list one.
		pullUpAfterAFailure(MyShowActivity.class, "/share/getList", 1);
		pullUpAfterAFailure(MyFansActivity.class, "/share/likeMeList", 1);
		pullUpAfterAFailure(MyFollowActivity.class, "/share/myLikeList", 1);
		pullUpAfterAFailure(OrderActivity.class, "/order/list", 5);
		pullUpAfterAFailure(CollectionActivity.class, "/product/collectionList", 1);
	}
}
