package com.sytenia.mobile.trip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;

/** A finger on a pull-to-refresh list: scrolls to the top and drags down, or to the end and drags up. */
public final class Gestures {

	/**
	 * down scrolls to row 0 and drags y 50 to 300; otherwise it selects the last row and drags 300
	 * to 50.
	 */
	public static void pull(PullToRefreshListView view, boolean down) {
		// a finger's touch puts the window in touch mode (real input passes the window's
		// ViewRootImpl, which does that; an event dispatched to the view skips it)
		view.getViewRootImpl().touchModeChanged(true);
		ListView list = view.getRefreshableView();
		list.setSelection(down ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		int[] ys = down ? new int[] { 50, 100, 300, 300 } : new int[] { 300, 250, 50, 50 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// Events 10 ms apart (t, t+10, t+20, t+30) at x 100; the ACTION_UP repeats the last y,
			// so the release adds no movement.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
		}
	}
}
