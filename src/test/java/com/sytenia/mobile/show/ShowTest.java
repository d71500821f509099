package com.sytenia.mobile.show;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;

/** Helpers of the show feed's tests: a host for the show tab's list pages, rows, pulls. */
public abstract class ShowTest extends AppTest {

	/** Shows a fragment (a page of the show tab, say) in a plain activity, as a pager would. */
	protected static FragmentActivity host(Fragment page) {
		// A plain activity, so nothing but the page is on screen.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		// commit() runs later, so the looper is idled to make the fragment's view exist before it
		// is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	protected static PullToRefreshListView pull(View screen) {
		return (PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView);
	}

	/** The row view of the adapter's item index, laid out on screen (list scrolled to it). */
	protected static View row(PullToRefreshListView pull, int index) {
		ListView list = pull.getRefreshableView();
		// Index is a data row; the headers come before it in the list.
		int position = index + list.getHeaderViewsCount();
		// Scrolling to the row and idling lets it be laid out; otherwise getChildAt may give null
		// for a row off screen.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Rows of data the list shows (headers left out). */
	protected static int rows(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Before the first load there is no adapter: 0 rows.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount();
	}

	/** The drawable resource an ImageView shows. */
	protected static int icon(View view, int id) {
		// Robolectric's shadow records which resource the drawable was made from.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Drags the list up from its end, as a finger does to load the next page. */
	protected static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Scrolls to the last row first, so the drag starts at the list's end.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Starts 10 px above the bottom; ten moves of 40 px drag 400 px over 100 ms, lifted at 120
		// ms.
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows of a backend table whose key has this value. */
	protected static int count(String table, String key, String value) {
		// Held so a backend write can't change the table mid-read.
		synchronized (backend.store) {
			return backend.store.where(table, key, value).size();
		}
	}

	/** The backend's like of this show by this user, or null. */
	protected static JsonObject like(String shareid, String user) {
		return kept("share_likes", "shareid", shareid, "userflag", user);
	}

	/** The backend's follow of user to by user from, or null. */
	protected static JsonObject follow(String from, String to) {
		return kept("user_follows", "fromUser", from, "toUser", to);
	}

	/**
	 * Returns the first row matching both keys, or null. Every row of the table must carry key2,
	 * or getAsString fails.
	 */
	private static JsonObject kept(String table, String key, String value, String key2, String value2) {
		synchronized (backend.store) {
			for (JsonElement e : backend.store.where(table, key, value)) {
				if (e.getAsJsonObject().get(key2).getAsString().equals(value2)) {
					return e.getAsJsonObject();
				}
			}
			return null;
		}
	}
}
