/*
 * Hosts the show tab's hot and followed pages in a plain activity and checks their rows against
 * the backend's shares, likes and follows. Lists load asynchronously, so each check waits on a row
 * count: five rows to a first page, and the hot list's second page brings it to seven. Reloads are
 * set off by posting MENU or a request path on EventCache.eventOverAll. A path added to
 * backend.failNext has its next request refused, which the app shows as 服务器繁忙.
 */
package com.sytenia.mobile.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.item.FragmentPageFollow;
import com.sytenia.mobile.activity.mainFragment.item.FragmentPageHot;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The show tab's lists: hot shows (paging, like, follow) and the followed users' shows. */
public class HotListTest extends ShowTest {

	@Test
	public void guestPagesThroughTheHotShows() {
		FragmentPageHot hot = new FragmentPageHot();
		host(hot);
		PullToRefreshListView pull = pull(hot.getView());
		// Five shows on the first page; the pull-up further down adds two, for seven.
		waitFor("the first page", () -> rows(pull) == 5);
		View first = row(pull, 0);
		assertEquals("阿途", text(first, R.id.tv_name));
		assertEquals("第一次潜水，海底太美了", text(first, R.id.tv_content));
		assertEquals("三亚", text(first, R.id.tv_address));
		// two pictures fill the grid, one picture shows large
		assertEquals(View.VISIBLE, first.findViewById(R.id.img2).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.img3).getVisibility());
		assertEquals(View.VISIBLE, row(pull, 1).findViewById(R.id.img_only).getVisibility());

		pullUp(pull);
		waitFor("the second page", () -> rows(pull) == 7);
		assertEquals("洱海边的日落，风很温柔", text(row(pull, 6), R.id.tv_content));
	}

	@Test
	public void likeAShowAndFollowItsUserFromTheList() throws InterruptedException {
		loginAs("13800000001");
		FragmentPageHot hot = new FragmentPageHot();
		host(hot);
		PullToRefreshListView pull = pull(hot.getView());
		waitFor("the hot shows", () -> rows(pull) == 5);

		// The like count rises to 2 and the backend gets a share_likes row for show 7 by U0001.
		row(pull, 0).findViewById(R.id.tv_laud).performClick();
		waitFor("the like counted", () -> text(row(pull, 0), R.id.tv_laud).equals("2"));
		assertNotNull(like("7", "U0001"));

		// like and follow share a one-second guard against double taps (wall clock)
		Thread.sleep(1100);
		row(pull, 0).findViewById(R.id.img_follow).performClick();
		// The follow is stored as a user_follows row from U0001 to U0002.
		waitFor("the follow", () -> follow("U0001", "U0002") != null);
		// every show of that user in the list now shows "followed"
		waitFor("the icon", () -> icon(row(pull, 2), R.id.img_follow) == R.drawable.icon_follow);
		assertEquals(R.drawable.icon_follow, icon(row(pull, 0), R.id.img_follow));
		// no follow button on one's own show
		assertEquals(View.GONE, row(pull, 4).findViewById(R.id.img_follow).getVisibility());
	}

	@Test
	public void followedUsersShowsAreListed() {
		loginAs("13800000002");
		FragmentPageFollow follow = new FragmentPageFollow();
		host(follow);
		PullToRefreshListView pull = pull(follow.getView());
		waitFor("the followed users' shows", () -> rows(pull) == 3);
		// A logged-in user gets no login prompt over the list; a guest gets one, as the guest test
		// checks.
		assertEquals(View.GONE, follow.getView().findViewById(R.id.login_buffer).getVisibility());
		for (int i = 0; i < 3; i++) {
			// This user follows only 山行者, so all three rows are that user's.
			assertEquals("山行者", text(row(pull, i), R.id.tv_name));
		}
		assertEquals("草原上的星空", text(row(pull, 0), R.id.tv_content));
	}

	@Test
	public void guestIsAskedToLogIn() {
		FragmentPageHot hot = new FragmentPageHot();
		FragmentActivity host = host(hot);
		PullToRefreshListView pull = pull(hot.getView());
		waitFor("the hot shows", () -> rows(pull) == 5);
		row(pull, 0).findViewById(R.id.tv_laud).performClick();
		// A guest's like opens LoginActivity instead, and show 7 keeps its one stored like.
		next(host, LoginActivity.class);
		assertEquals(1, count("share_likes", "shareid", "7"));

		FragmentPageFollow follow = new FragmentPageFollow();
		FragmentActivity followHost = host(follow);
		assertEquals(View.VISIBLE, follow.getView().findViewById(R.id.login_buffer).getVisibility());
		follow.getView().findViewById(R.id.bt_login).performClick();
		next(followHost, LoginActivity.class);
	}

	@Test
	public void bothListsReloadOnMenu() {
		loginAs("13800000002");
		FragmentPageHot hot = new FragmentPageHot();
		FragmentPageFollow follow = new FragmentPageFollow();
		host(hot);
		host(follow);
		PullToRefreshListView hotList = pull(hot.getView());
		PullToRefreshListView followList = pull(follow.getView());
		waitFor("both lists", () -> rows(hotList) == 5 && rows(followList) == 3);
		JsonObject share = new JsonObject();
		share.addProperty("id", 8);
		share.addProperty("userflag", "U0003");
		share.addProperty("content", "新的晒图");
		share.addProperty("position", "");
		share.addProperty("addTime", "2026-03-20 10:00:00");
		// The share is written straight into the backend's shares table, so neither list has it
		// until MENU is posted; it then tops both lists and the follow list grows from 3 to 4.
		backend.store.table("shares").add(share);

		EventCache.eventOverAll.post("MENU");
		waitFor("the new show in both lists", () -> text(row(hotList, 0), R.id.tv_content).equals("新的晒图")
				&& text(row(followList, 0), R.id.tv_content).equals("新的晒图"));
		assertEquals(4, rows(followList));
	}

	@Test
	public void aPullUpAfterAFailedLoadShowsTheFirstPage() {
		// the follow list of a guest who then logs in: the reload that the login asks is refused
		FragmentPageFollow follow = new FragmentPageFollow();
		host(follow);
		PullToRefreshListView followList = pull(follow.getView());
		loginAs("13800000002");
		// The reload that the login's MENU sets off is refused, leaving the follow list empty.
		backend.failNext.add("/share/getLikeShare");
		EventCache.eventOverAll.post("MENU");
		waitFor("the refused reload", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		// The pull-up after the refusal must load the first page, three rows, not a page after it.
		pullUp(followList);
		waitFor("the followed users' shows", () -> rows(followList) == 3);

		// the hot list's first load refused; the list itself pulled up
		backend.failNext.add("/share/getList");
		FragmentPageHot hot = new FragmentPageHot();
		host(hot);
		PullToRefreshListView hotList = pull(hot.getView());
		// The refused load leaves the fragment's loading field at state 1.
		waitFor("the refused load", () -> hot.loading.state == 1);
		pullUp(hotList);
		waitFor("the hot shows", () -> rows(hotList) == 5);
	}

	@Test
	public void aReloadAfterAPullUpReplacesTheList() {
		loginAs("13800000001");
		// 小思 follows 阿途 and 山行者 too: six shows, a page and one more
		synchronized (backend.store) {
			for (String user : new String[] { "U0002", "U0003" }) {
				JsonObject f = new JsonObject();
				f.addProperty("id", backend.store.nextId());
				f.addProperty("fromUser", "U0001");
				f.addProperty("toUser", user);
				f.addProperty("addTime", "2026-03-20 10:00:00");
				backend.store.table("user_follows").add(f);
			}
		}
		FragmentPageFollow follow = new FragmentPageFollow();
		host(follow);
		PullToRefreshListView followList = pull(follow.getView());
		// Six shows in all: five on the first page, and the pull-up adds one.
		waitFor("a page", () -> rows(followList) == 5);
		pullUp(followList);
		waitFor("the next page", () -> rows(followList) == 6);
		// as after a login, or a show posted
		EventCache.eventOverAll.post("MENU");
		// The reload must replace the list, so six rows fall back to one page of five rather than
		// growing.
		waitFor("the reload", () -> rows(followList) != 6);
		assertEquals(5, rows(followList));

		FragmentPageHot hot = new FragmentPageHot();
		host(hot);
		PullToRefreshListView hotList = pull(hot.getView());
		waitFor("the first page", () -> rows(hotList) == 5);
		pullUp(hotList);
		waitFor("the second page", () -> rows(hotList) == 7);
		// as a retry on a loading page of the same path (my shows) posts it
		EventCache.eventOverAll.post("/share/getList");
		waitFor("the reload", () -> rows(hotList) != 7);
		assertEquals(5, rows(hotList));
	}
}
