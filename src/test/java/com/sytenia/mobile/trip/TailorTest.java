/*
 * Tests the personal tailor tab under Robolectric. They cover the request form on
 * PersonalTailorFragment with its empty-field checks, a guest sent to log in and a logged-in
 * submit. They also cover the PersonalTailorInfoActivity list of a user's requests with ratings,
 * plan pages and row reuse, plus the served web pages and recovery after a failed first load.
 * openTailorTab builds the main activity, keeps it in main for later next(main, ...) calls and
 * returns the fragment's view, so tests that use main call it first. Results are checked on screen
 * and in the srdz rows of backend.store.
 */
package com.sytenia.mobile.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.mainFragment.PersonalTailorInfoActivity;
import com.sytenia.mobile.activity.mainFragment.item.PersonalTailorFragment;
import com.sytenia.mobile.activity.webview.WebViewPagerActivity;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The personal tailor tab: a request, its checks, the user's plans and their marks. */
public class TailorTest extends AppTest {

	/**
	 * Set by openTailorTab; it stays null in tests that build PersonalTailorInfoActivity directly,
	 * and those tests do not use it.
	 */
	private MainTabActivity_New main;

	/** The tailor tab's page, opened from the main tabs. */
	private View openTailorTab() {
		main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		main.findViewById(R.id.tv_tab_tailor).performClick();
		// Lets the tab switch's queued work run, so the fragment manager holds the tailor fragment
		// before the search below.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the view of the first PersonalTailorFragment found; if none is attached, it
		// returns null and the caller's first findViewById fails the test.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof PersonalTailorFragment) {
				return f.getView();
			}
		}
		return null;
	}

	private static void type(View page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the whole response at the URL as UTF-8 and closes the stream; any I/O error is thrown
	 * and fails the test.
	 */
	private static String served(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void aRequestIsSubmittedListedAndItsPlanMarkedAndOpened() throws Exception {
		// Logged in first, so the page opens without its login overlay, as the next check shows.
		loginAs("13800000001");
		View page = openTailorTab();
		assertEquals(View.GONE, page.findViewById(R.id.login_buffer).getVisibility());
		// This first click does not send; the other form test shows it leaves the button reading
		// 提交, and the second click below submits the filled form.
		page.findViewById(R.id.tv_submit).performClick();
		type(page, R.id.tv_name, "小思");
		type(page, R.id.tv_phone, "13800000001");
		type(page, R.id.tv_locat, "新西兰");
		page.findViewById(R.id.tv_submit).performClick();

		waitFor("the request sent", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The concatenation is empty only if all three fields were cleared after the success
		// toast.
		assertEquals("", text(page, R.id.tv_name) + text(page, R.id.tv_phone) + text(page, R.id.tv_locat));
		// Index 1 is the user's second srdz row, the request just sent, after the row the data
		// already held.
		assertEquals("新西兰", backend.store.where("srdz", "wi_onlyflag", "U0001").get(1).getAsJsonObject().get("wi_a_add").getAsString());

		page.findViewById(R.id.rl_feature).performClick();
		PersonalTailorInfoActivity plans = next(main, PersonalTailorInfoActivity.class);
		ListView list = ((PullToRefreshListView) plans.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor("the requests", () -> list.getAdapter() != null);
		// Position 0 is the header, so 1 is the newest request (no plan yet) and 2 is the older
		// one that has a plan.
		View newest = list.getAdapter().getView(1, null, list);
		View planned = list.getAdapter().getView(2, null, list);
		assertEquals("新西兰 专属方案拟定中", text(newest, R.id.tv_locat) + " " + text(newest, R.id.tv_state));
		assertEquals("冰岛 专属方案已提供", text(planned, R.id.tv_locat) + " " + text(planned, R.id.tv_state));

		((RatingBar) planned.findViewById(R.id.ratingbar)).setRating(4);
		planned.findViewById(R.id.tv_submit).performClick();
		JsonObject plan = backend.store.find("srdz", "id", "1");
		waitFor("the mark kept", () -> plan.has("mark"));
		// The rating of 4 is kept as the text 4.0.
		assertEquals("4.0", plan.get("mark").getAsString());

		// Clicking the planned row opens its plan page, whose URL carries id 1.
		shadowOf(list).performItemClick(2);
		String url = next(plans, WebViewPagerActivity.class).getIntent().getStringExtra("webViewUrl");
		assertEquals(Config.BASE_URL + "/wap/plan.html?id=1", url);
		assertTrue(served(url).contains("冰岛极光八日游"));
	}

	@Test
	public void emptyFieldsAreRefusedAndAGuestIsAskedToLogIn() {
		View page = openTailorTab();
		// With no login, the first click still only switches the button to 提交 and sends nothing.
		page.findViewById(R.id.tv_submit).performClick();
		assertEquals("提交", text(page, R.id.tv_submit));

		// Each click with a field missing is refused with its own toast, in the order name, phone,
		// destination; each toast is checked right after its click.
		page.findViewById(R.id.tv_submit).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(page, R.id.tv_name, "阿途");
		page.findViewById(R.id.tv_submit).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(page, R.id.tv_phone, "13800000002");
		page.findViewById(R.id.tv_submit).performClick();
		assertEquals("目的地不能为空", ShadowToast.getTextOfLatestToast());
		type(page, R.id.tv_locat, "挪威");
		page.findViewById(R.id.tv_submit).performClick();

		// With every field filled, a guest is sent to LoginActivity, and srdz keeps only the one
		// row it held before.
		next(main, LoginActivity.class);
		assertEquals(1, backend.store.table("srdz").size());
	}

	@Test
	public void whatIsTailoringOpensTheServedPageAndAPushLightsTheBadge() throws Exception {
		View page = openTailorTab();
		page.findViewById(R.id.rl_per).performClick();
		String url = next(main, WebViewPagerActivity.class).getIntent().getStringExtra("webViewUrl");
		assertEquals(Config.BASE_URL + "/wap/xhl_srdz_app.html", url);
		assertTrue(served(url).contains("什么是私人定制"));

		// The badge is checked right after the post with no wait, so the event must reach the
		// fragment before post returns.
		EventCache.eventOverAll.post("PUSH");
		assertEquals(View.VISIBLE, page.findViewById(R.id.img_red).getVisibility());
	}

	@Test
	public void onlyBackClosesTheServedPage() {
		View page = openTailorTab();
		page.findViewById(R.id.rl_per).performClick();
		WebViewPagerActivity web = next(main, WebViewPagerActivity.class);

		// Only the back key is consumed and finishes the page; the volume key returns false and
		// leaves it open.
		assertFalse(web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(web.isFinishing());
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(web.isFinishing());
	}

	/**
	 * Looks the list up afresh on each call, so waits and checks read whatever list view the
	 * activity holds at that moment.
	 */
	private static ListView plansOf(PersonalTailorInfoActivity plans) {
		return ((PullToRefreshListView) plans.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	@Test
	public void afterAFailedFirstLoadAPullUpListsThePlansAndTheRetryReplacesThem() {
		loginAs("13800000001");
		// Queued before the activity is built, so the activity's first list request meets it.
		backend.failNext.add("/srdz/getList");
		PersonalTailorInfoActivity plans = Robolectric.buildActivity(PersonalTailorInfoActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) plans.findViewById(R.id.pullToRefreshListView);
		waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));

		Gestures.pull(pull, false);
		waitFor("the plans", () -> plansOf(plans).getAdapter() != null);
		// Minus the header row: the user has one plan.
		assertEquals(1, plansOf(plans).getAdapter().getCount() - 1);

		// the failure page still shows: its retry reloads page 1 in place of the list
		plans.findViewById(R.id.img_logo).performClick();
		// The retry is done once img_logo is gone. One plan still shows, not two, so the retry
		// reloaded page 1 and did not append it.
		waitFor("the retry", () -> plans.findViewById(R.id.img_logo) == null);
		assertEquals(1, plansOf(plans).getAdapter().getCount() - 1);
	}

	@Test
	public void aRowReusedFromARatedPlanShowsTheNextPlansOwnStage() {
		loginAs("13800000001");
		// Three rows for the user are made: plan 1 marked 4.0, an unmarked copy with id 2, and a
		// copy with no id that has no plan yet.
		JsonObject rated = backend.store.find("srdz", "id", "1");
		rated.addProperty("mark", "4.0");
		JsonObject unrated = rated.deepCopy();
		unrated.remove("mark");
		unrated.addProperty("id", 2);
		backend.store.table("srdz").add(unrated);
		JsonObject asked = unrated.deepCopy();
		asked.remove("id");
		backend.store.table("srdz").add(asked);
		PersonalTailorInfoActivity plans = Robolectric.buildActivity(PersonalTailorInfoActivity.class).setup().get();
		ListView list = plansOf(plans);
		waitFor("the plans", () -> list.getAdapter() != null);

		// newest first: the request with no plan yet, the unrated plan, the rated one
		View row = list.getAdapter().getView(3, null, list);
		// The rated plan at position 3 shows a disabled rating bar.
		assertFalse(row.findViewById(R.id.ratingbar).isEnabled());
		// Passing the rated row as convertView has the adapter reuse that same view for the
		// unrated plan. Its bar must be enabled again, reset to 0 and shown with a submit button,
		// or the old rating would leak into this row.
		assertEquals(row, list.getAdapter().getView(2, row, list));
		assertTrue(row.findViewById(R.id.ratingbar).isEnabled());
		assertEquals(0, ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_submit).getVisibility());
		assertTrue(row.findViewById(R.id.tv_thred).getBackground() instanceof ColorDrawable);
		// The same view is reused again, this time for the request with no plan: the score area is
		// hidden and ll_copies is shown.
		list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.ll_score).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_copies).getVisibility());
		assertTrue(row.findViewById(R.id.tv_second).getBackground() instanceof ColorDrawable);
	}
}
