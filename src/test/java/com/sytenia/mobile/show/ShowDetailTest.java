/*
 * Opens the newest show from the hot list and checks its detail: the comments a page at a time, a
 * new comment or reply put on top and stored, and likes taken and taken back. openNewestShow
 * returns only after the first page of five comments is shown, and keeps the hot list so tests can
 * check that a change made on the detail reaches the list row. send fills the input and taps send,
 * leaving the app to refuse blank text or ask a guest to log in.
 */
package com.sytenia.mobile.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.item.FragmentPageHot;
import com.sytenia.mobile.activity.reply.MostlyActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A show's detail: the show, its comments a page at a time, commenting, replying, liking. */
public class ShowDetailTest extends ShowTest {

	/**
	 * Set by openNewestShow, and read after a like to check the list row the detail posts back to.
	 */
	private PullToRefreshListView hotList;

	/** Opens the newest show (id 7, by 阿途, six comments) from the hot list. */
	private MostlyActivity openNewestShow() {
		FragmentPageHot hot = new FragmentPageHot();
		FragmentActivity host = host(hot);
		hotList = pull(hot.getView());
		waitFor("the hot shows", () -> rows(hotList) == 5);
		ListView list = hotList.getRefreshableView();
		// The position includes the header count, so the click lands on row 0, show 7.
		list.performItemClick(row(hotList, 0), list.getHeaderViewsCount(), 0);
		MostlyActivity detail = next(host, MostlyActivity.class);
		// Five of the show's six comments make the first page.
		waitFor("the first page of comments", () -> rows(pull(detail.getWindow().getDecorView())) == 5);
		return detail;
	}

	private static void send(MostlyActivity detail, String text) {
		((EditText) detail.findViewById(R.id.ed_text)).setText(text);
		detail.findViewById(R.id.tv_send).performClick();
	}

	@Test
	public void openAShowPageItsCommentsAndComment() {
		loginAs("13800000001");
		MostlyActivity detail = openNewestShow();
		View screen = detail.getWindow().getDecorView();
		assertEquals("第一次潜水，海底太美了", text(screen, R.id.tv_content));
		assertEquals("阿途", text(screen, R.id.tv_name));
		PullToRefreshListView comments = pull(screen);
		assertEquals("下次一起", text(row(comments, 0), R.id.tv_content));

		pullUp(comments);
		// The pull-up brings the sixth comment, the oldest, to the end.
		waitFor("the second page of comments", () -> rows(comments) == 6);
		assertEquals("好羡慕！", text(row(comments, 5), R.id.tv_content));

		send(detail, "我也想去");
		// The sent comment goes on top, seven rows, and the input is cleared; the stored row
		// carries the sender, show 7 and an addTime.
		waitFor("the comment on top", () -> rows(comments) == 7);
		assertEquals("我也想去", text(row(comments, 0), R.id.tv_content));
		assertEquals("小思", text(row(comments, 0), R.id.tv_name));
		assertEquals("", text(detail.getWindow().getDecorView(), R.id.ed_text));
		JsonObject kept = backend.store.find("share_comments", "content", "我也想去");
		assertEquals("U0001", kept.get("fromUser").getAsString());
		assertEquals(7, kept.get("shareid").getAsInt());
		assertNotNull(kept.get("addTime"));
	}

	@Test
	public void replyToAComment() {
		loginAs("13800000001");
		MostlyActivity detail = openNewestShow();
		PullToRefreshListView comments = pull(detail.getWindow().getDecorView());
		// the second comment is 阿途's
		ListView list = comments.getRefreshableView();
		// Row 1 plus the header count clicks 阿途's comment, which turns the next send into a reply
		// to U0002.
		list.performItemClick(row(comments, 1), 1 + list.getHeaderViewsCount(), 0);
		assertEquals("回复阿途", ((EditText) detail.findViewById(R.id.ed_text)).getHint().toString());

		send(detail, "谢谢推荐");
		waitFor("the reply on top", () -> rows(comments) == 6);
		// A reply's text is prefixed with 回复 and the name of the user replied to.
		assertEquals(" 回复 阿途：谢谢推荐", text(row(comments, 0), R.id.tv_content));
		JsonObject kept = backend.store.find("share_comments", "content", "谢谢推荐");
		assertEquals("U0001", kept.get("fromUser").getAsString());
		assertEquals("U0002", kept.get("toUser").getAsString());
	}

	@Test
	public void emptyCommentIsRefusedAndGuestIsAskedToLogIn() {
		MostlyActivity detail = openNewestShow();
		// A guest's send opens LoginActivity and nothing is stored.
		send(detail, "好看");
		next(detail, LoginActivity.class);

		loginAs("13800000001");
		send(detail, "   ");
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		// Neither the guest's comment nor the blank one was stored, so show 7 keeps six.
		assertEquals(6, count("share_comments", "shareid", "7"));
	}

	@Test
	public void secondTapUndoesTheLikeAndTheListFollows() throws InterruptedException {
		loginAs("13800000001");
		MostlyActivity detail = openNewestShow();
		View screen = detail.getWindow().getDecorView();
		screen.findViewById(R.id.tv_laud).performClick();
		waitFor("the like", () -> text(screen, R.id.tv_laud).equals("2"));
		assertNotNull(like("7", "U0001"));
		// the changed show is posted back to the hot list
		assertEquals("2", text(row(hotList, 0), R.id.tv_laud));

		Thread.sleep(1100); // the one-second double-tap guard reads the wall clock
		screen.findViewById(R.id.tv_laud).performClick();
		// The second tap removes the stored like, and the count goes back from 2 to 1 on both the
		// detail and the list row.
		waitFor("the like taken back", () -> text(screen, R.id.tv_laud).equals("1"));
		assertNull(like("7", "U0001"));
		assertEquals("1", text(row(hotList, 0), R.id.tv_laud));
	}

	@Test
	public void aPullUpAfterTheFirstCommentsWereRefusedShowsThem() {
		FragmentPageHot hot = new FragmentPageHot();
		FragmentActivity host = host(hot);
		hotList = pull(hot.getView());
		waitFor("the hot shows", () -> rows(hotList) == 5);
		// The first comments request for the show is refused, so the detail opens with no
		// comments.
		backend.failNext.add("/share/getComment");
		ListView list = hotList.getRefreshableView();
		list.performItemClick(row(hotList, 0), list.getHeaderViewsCount(), 0);
		MostlyActivity detail = next(host, MostlyActivity.class);
		waitFor("the refused comments", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		PullToRefreshListView comments = pull(detail.getWindow().getDecorView());
		pullUp(comments);
		// The pull-up after the refusal loads the first page of five, newest on top.
		waitFor("the first page of comments", () -> rows(comments) == 5);
		assertEquals("下次一起", text(row(comments, 0), R.id.tv_content));
	}
}
