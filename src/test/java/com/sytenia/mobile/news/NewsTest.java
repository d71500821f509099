package com.sytenia.mobile.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.mainFragment.item.ShowFragmentPage;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.show.ShowTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the tests that go through the main tabs: a tab opened, the show tab's pages. */
public abstract class NewsTest extends ShowTest {

	/** The main tabs with the given tab opened. */
	protected static MainTabActivity_New openTab(int tab) {
		// A new main activity each time, so the tabs and their counts load afresh rather than
		// reusing an earlier instance.
		MainTabActivity_New main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		main.findViewById(tab).performClick();
		// Idle the main looper so the tab click's fragment switch has run before the caller reads
		// the tab's views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** A page of the show tab (0 hot, 1 followed, 2 notifications). */
	protected static View showPage(MainTabActivity_New main, int index) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof ShowFragmentPage) {
				// The tag a FragmentPagerAdapter gives its pages: pager id plus position, so index
				// 2 names the third page.
				String tag = "android:switcher:" + R.id.pager + ":" + index;
				// Pages are added after the tab opens, so wait for the fragment before reading its
				// view.
				waitFor("page " + index, () -> f.getChildFragmentManager().findFragmentByTag(tag) != null);
				return f.getChildFragmentManager().findFragmentByTag(tag).getView();
			}
		}
		throw new AssertionError("no show tab");
	}

	/** The list's first load refused; the list itself pulled up (its loading page left aside). */
	protected static void pullUpAfterAFailure(Class<? extends Activity> screen, String path, int rows) {
		backend.failNext.add(path);
		// Taken before the screen starts, so the wait below passes only on a toast shown after it:
		// the refused load's.
		int toasts = ShadowToast.shownToastCount();
		PullToRefreshListView pull = pull(Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView());
		waitFor("the refused load", () -> ShadowToast.shownToastCount() > toasts);
		pullUp(pull);
		waitFor(screen.getSimpleName() + "'s rows", () -> rows(pull) == rows);
	}
}
