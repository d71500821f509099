/*
 * Uses a ListView as the pullable child of PullToRefreshBase and answers the base's edge checks
 * from the list's first and last visible rows. The click and scroll listener setters pass straight
 * to the inner list.
 */
package com.sytenia.mobile.common.view.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可下拉刷新 / 上拉加载的 ListView。
 * <p>
 * 内部 ListView 在构造时就加了一个高度为 0 的头部行，所以数据的第一行位置是 1：
 * 点击回调里的 position 要减 1 才是数据下标（调用方再加的头部依次排在它后面）。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// 布局里的 ListView 属性（分割线、选择器等）交给内部 ListView；id 换掉以免和外层重复，
		// 显隐由外层控制
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		listView.setVisibility(View.VISIBLE);
		View headerRow = new View(context);
		headerRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Passing false makes the row unselectable. It still counts in positions and in getCount,
		// which isReadyForPullEnd relies on.
		listView.addHeaderView(headerRow, null, false);
		return listView;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		// No adapter, or no rows on screen, counts as being at the edge, so an empty list can
		// still be pulled.
		if (adapter == null || list.getChildCount() == 0) {
			return true;
		}
		// Position 0 is the zero-height header row, so this holds only at the very top, with the
		// first child not scrolled above the top padding.
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		int childCount = list.getChildCount();
		if (adapter == null || childCount == 0) {
			return true;
		}
		// getCount includes the header row. The last row must be on screen, with its bottom at or
		// above the bottom padding edge.
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& list.getChildAt(childCount - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
