/*
 * Drives the show tab's notifications page through Robolectric against the test backend, logged in
 * as the seeded user whose seen times are stored under "U0001". badge reads the page's counters,
 * list opens each list screen from the page's button so that the screen gets the seen times as
 * they stood before the click, and seen reads the stored record back to check which time moved.
 * Further tests cover refused count requests, a refused first load followed by a pull up, an empty
 * reply, and adapter rows reused for another item.
 */
package com.sytenia.mobile.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.notif.FollowActivity;
import com.sytenia.mobile.activity.notif.LaudActivity;
import com.sytenia.mobile.activity.notif.ReplyActivity;
import com.sytenia.mobile.activity.notif.ReplyUserActivity;
import com.sytenia.mobile.activity.notif.adapter.FollowAdapter;
import com.sytenia.mobile.activity.notif.adapter.ReplyAdapter;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.NotifyEntity;
import com.sytenia.mobile.httpclient.response.ShareCommentListView;
import com.sytenia.mobile.httpclient.response.UserUserView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The notifications page: what is new for 小思 in the seed (the likes of 山行者 and 阿途 on her
 * show, 山行者 following her, 阿途's reply to her comment), each list, and the seen times.
 */
public class NotificationsTest extends NewsTest {

	/**
	 * A badge that is GONE or INVISIBLE reads as the empty string, so tests compare against "" for
	 * no count; a visible badge gives its text, for example "2".
	 */
	private static String badge(View page, int id) {
		Button badge = (Button) page.findViewById(id);
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	/**
	 * Reads the seen times kept in the app's local database for the account "U0001"; null while no
	 * list has stored a time, which aListOpensWhenTheCountsWereRefused asserts.
	 */
	private static NotifyEntity seen() {
		return DBProcess.getNotifyProcess(RuntimeEnvironment.getApplication()).findById("U0001");
	}

	/**
	 * Uses the same pattern the test writes addTime with below, parsed in the default time zone;
	 * text that doesn't match throws ParseException, which the tests declare.
	 */
	private static Date time(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
	}

	/** Opens a list from the page's button and waits for its rows. */
	private static PullToRefreshListView list(MainTabActivity_New main, View page, int button,
			Class<? extends Activity> screen, int rows) {
		// Captured before the click, because the click can move the stored times on the very
		// object the intent carries; null when nothing was seen yet.
		NotifyEntity before = seen();
		page.findViewById(button).performClick();
		// a phone parcels the extras as the list starts; Robolectric hands over the very object,
		// which the page then moves on to the new seen time: give the list the times as they were
		Intent started = shadowOf(main).getNextStartedActivity();
		// With no seen record there is nothing to restore, so the intent goes on as started.
		if (before != null) {
			started.putExtra("notify", before);
		}
		// The click only records the started intent under Robolectric, so the screen is built from
		// it here and run to resumed with setup.
		View screenView = Robolectric.buildActivity(screen, started).setup().get().getWindow().getDecorView();
		PullToRefreshListView pull = pull(screenView);
		// Rows arrive from the backend asynchronously, so the count is polled until it equals the
		// expected number rather than read once.
		waitFor(screen.getSimpleName() + "'s rows", () -> rows(pull) == rows);
		return pull;
	}

	@Test
	public void countsThenEachListAndItsSeenTime() throws Exception {
		loginAs("13800000001");
		MainTabActivity_New main = openTab(R.id.tv_tab_show);
		View page = showPage(main, 2);
		// The like badge is awaited because the counts come from a request; the follow and comment
		// badges are then read without waiting.
		waitFor("the counts", () -> badge(page, R.id.bt_laud).equals("2"));
		assertEquals("1", badge(page, R.id.bt_follow));
		assertEquals("1", badge(page, R.id.bt_comment));

		PullToRefreshListView likes = list(main, page, R.id.ll_laud, LaudActivity.class, 2);
		assertEquals("山行者", text(row(likes, 0), R.id.tv_name));
		assertEquals("周末去爬了香山", text(row(likes, 0), R.id.tv_content));
		// The second like keeps its red unseen dot, since the screen compares against the seen
		// times captured before the click.
		assertEquals(View.VISIBLE, row(likes, 1).findViewById(R.id.img_red).getVisibility());
		// Opening the likes list hides the page's like badge.
		assertEquals("", badge(page, R.id.bt_laud));
		assertEquals(time("2026-03-05 17:00:00"), seen().getLastTime1());

		PullToRefreshListView followers = list(main, page, R.id.ll_follow, FollowActivity.class, 1);
		assertEquals("山行者", text(row(followers, 0), R.id.tv_name));
		assertEquals(time("2026-02-20 10:00:00"), seen().getLastTime2());

		PullToRefreshListView comments = list(main, page, R.id.ll_comment, ReplyActivity.class, 1);
		View reply = row(comments, 0);
		assertEquals("阿途", text(reply, R.id.tv_name));
		assertEquals("@小思", text(reply, R.id.tv_user));
		assertEquals("：亚龙湾，推荐！", text(reply, R.id.tv_replyContent));
		assertEquals("第一次潜水，海底太美了", text(reply, R.id.tv_content));
		assertEquals(time("2026-03-15 14:30:00"), seen().getLastTime3());
		// Opening the follow and comment lists leaves the likes time where it was: each list moves
		// only its own one of the three times.
		assertEquals(time("2026-03-05 17:00:00"), seen().getLastTime1());
	}

	@Test
	public void countsGoToZeroOnceSeenAndOnlyWhatCameAfterCounts() {
		loginAs("13800000001");
		MainTabActivity_New main = openTab(R.id.tv_tab_show);
		View page = showPage(main, 2);
		waitFor("the counts", () -> badge(page, R.id.bt_laud).equals("2"));
		list(main, page, R.id.ll_laud, LaudActivity.class, 2);
		list(main, page, R.id.ll_follow, FollowActivity.class, 1);
		list(main, page, R.id.ll_comment, ReplyActivity.class, 1);

		// a new follower after that: back on the page, only that counts
		synchronized (backend.store) {
			JsonObject follow = new JsonObject();
			follow.addProperty("id", backend.store.nextId());
			follow.addProperty("fromUser", "U0002");
			follow.addProperty("toUser", "U0001");
			// The current time is later than the follow seen time stored by the clicks above, so
			// this follow alone counts as new.
			follow.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			backend.store.table("user_follows").add(follow);
		}
		// A fresh main screen makes the page ask for the counts again.
		MainTabActivity_New again = openTab(R.id.tv_tab_show);
		View page2 = showPage(again, 2);
		waitFor("the new follower counted", () -> badge(page2, R.id.bt_follow).equals("1"));
		// Nothing new came for likes or comments after their seen times, so those badges are
		// hidden.
		assertEquals("", badge(page2, R.id.bt_laud));
		assertEquals("", badge(page2, R.id.bt_comment));
		// the new followers' list holds just them
		PullToRefreshListView followers = list(again, page2, R.id.ll_follow, FollowActivity.class, 1);
		assertEquals("阿途", text(row(followers, 0), R.id.tv_name));
	}

	@Test
	public void replyToACommentEmptyRefused() {
		loginAs("13800000001");
		ReplyActivity comments = Robolectric.buildActivity(ReplyActivity.class).setup().get();
		PullToRefreshListView pull = pull(comments.getWindow().getDecorView());
		waitFor("the comment", () -> rows(pull) == 1);
		row(pull, 0).findViewById(R.id.bt_reply).performClick();
		ReplyUserActivity reply = next(comments, ReplyUserActivity.class);
		TextView content = (TextView) reply.findViewById(R.id.ed_content);

		// A single space counts as empty: the send is refused with a toast and nothing reaches the
		// store.
		content.setText(" ");
		reply.findViewById(R.id.bt_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		content.setText("谢谢，下次去");
		reply.findViewById(R.id.bt_send).performClick();
		// The reply screen finishing is the sign the send came back successfully.
		waitFor("the reply sent", reply::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		JsonObject sent = backend.store.find("share_comments", "content", "谢谢，下次去");
		// The stored reply goes from the logged-in user to the author of the comment answered, on
		// the show that comment belongs to.
		assertEquals("U0001", sent.get("fromUser").getAsString());
		assertEquals("U0002", sent.get("toUser").getAsString());
		assertEquals(7, sent.get("shareid").getAsInt());
	}

	@Test
	public void aListOpensWhenTheCountsWereRefused() {
		loginAs("13800000001");
		// Only the next request to this path fails, so the counts are refused while later requests
		// succeed.
		backend.failNext.add("/share/findNews");
		MainTabActivity_New main = openTab(R.id.tv_tab_show);
		View page = showPage(main, 2);
		waitFor("the refused counts", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		// The likes list still opens although no counts arrived.
		page.findViewById(R.id.ll_laud).performClick();
		next(main, LaudActivity.class);
		// no count came, so no seen time moves
		assertNull(seen());
	}

	@Test
	public void aPullUpAfterAFailedFirstLoadShowsEachList() {
		loginAs("13800000001");
		// Each screen's first load fails with a toast, then the pull up loads its rows: 2 likes, 1
		// follower, 1 comment.
		pullUpAfterAFailure(LaudActivity.class, "/share/shareLikeMe", 2);
		pullUpAfterAFailure(FollowActivity.class, "/share/likeMeListNew", 1);
		pullUpAfterAFailure(ReplyActivity.class, "/share/shareCommentMe", 1);
	}

	@Test
	public void aRecycledRowShowsTheReplyButtonAndIntroOfItsOwnItem() {
		loginAs("13800000001");
		Gson gson = new Gson();
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// the user's own comment, then 阿途's in the row it leaves
		ReplyAdapter replies = new ReplyAdapter(RuntimeEnvironment.getApplication(), List.of(
				gson.fromJson("{\"fromUser\": \"U0001\"}", ShareCommentListView.class),
				gson.fromJson("{\"fromUser\": \"U0002\"}", ShareCommentListView.class)), R.layout.reply_listviewitem);
		// The view built for position 0 is handed back as the reused view for position 1, so a row
		// first set up for the user's own comment must show the reply button for another user's
		// comment.
		View row = replies.getView(1, replies.getView(0, null, parent), parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.bt_reply).getVisibility());
		// a follower with an intro, then one without
		FollowAdapter follows = new FollowAdapter(RuntimeEnvironment.getApplication(), List.of(
				gson.fromJson("{\"fromdesc\": \"在路上\"}", UserUserView.class),
				gson.fromJson("{}", UserUserView.class)), R.layout.follw_listviewitem);
		row = follows.getView(1, follows.getView(0, null, parent), parent);
		// Gson leaves fromdesc unset for "{}", and the row reused from the follower with an intro
		// must show an empty intro rather than the earlier text.
		assertEquals("", text(row, R.id.tv_instrduce));
	}
}
