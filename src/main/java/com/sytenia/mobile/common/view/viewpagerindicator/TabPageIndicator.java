/*
 * Shows one clickable title per adapter page in a horizontally scrolling row and underlines the
 * selected one. setViewPager becomes the pager's page-change listener and builds the tabs. A tab
 * click goes through setCurrentItem to the pager. Both paths end in selectTab, which recolours the
 * titles, scrolls the chosen tab toward the centre and triggers onDraw to move the underline.
 */
package com.sytenia.mobile.common.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签式页码指示器：一行标题（取自 adapter 的 getPageTitle），点标题切页，翻页时选中项和下划线跟着移动。
 * 标题少时平分宽度，多时可横向滚动。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private static final int COLOR_SELECTED = 0xFF33B5E5;
	private static final int COLOR_NORMAL = 0xFF666666;

	private final LinearLayout mTabLayout;
	private final Paint mLinePaint = new Paint();
	private final int mLineHeight;
	private final int mTabPadding;
	private ViewPager mViewPager;
	private int mSelectedIndex;

	/**
	 * Each tab's tag holds its page index, set in buildTabs.
	 */
	private final OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			setCurrentItem((Integer) view.getTag());
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to at least the visible width, which the tab weights need in order
		// to share space.
		setFillViewport(true);
		// Needed so that onDraw, which paints the underline, is called on this container.
		setWillNotDraw(false);
		mLineHeight = dp(3);
		mTabPadding = dp(12);
		mLinePaint.setColor(COLOR_SELECTED);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Tabs are rebuilt only when a different pager is bound. The old pager is detached, and
		// this replaces any page-change listener on the new one.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.setOnPageChangeListener(this);
		buildTabs();
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		selectTab(item);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** 按 adapter 重建所有标签 */
	private void buildTabs() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(mTabPadding, mTabPadding / 2, mTabPadding, mTabPadding / 2);
			tab.setTag(i);
			tab.setFocusable(true);
			tab.setOnClickListener(mTabClickListener);
			// 宽度 0 + 权重：总宽不够一屏时平分，超出时按内容宽度横向滚动
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		int current = mViewPager.getCurrentItem();
		// Clamped to the last tab: 3 tabs with current item 5 select tab 2. With no tabs, index 0
		// matches no child, so nothing is marked and no underline is drawn.
		selectTab(count == 0 ? 0 : Math.min(current, count - 1));
		requestLayout();
	}

	private void selectTab(int index) {
		mSelectedIndex = index;
		int count = mTabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
		}
		// 布局完成后再把选中的标签滚到中间
		post(new Runnable() {
			@Override
			public void run() {
				// Reads mSelectedIndex when it runs, so after several quick selections each posted
				// scroll targets the latest tab.
				View tab = mTabLayout.getChildAt(mSelectedIndex);
				if (tab != null) {
					// Centres the tab: left 300, width 100 and view width 400 give scrollX 150.
					// The scroll view keeps the target within its scroll range.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			}
		});
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = mTabLayout.getChildAt(mSelectedIndex);
		if (tab != null) {
			// 选中标签下方的下划线（随内容一起滚动）
			int bottom = getHeight() - getPaddingBottom();
			// Tab positions are relative to the row, so the row's left is added. The canvas is
			// already shifted by the scroll, so the line moves with the tabs.
			canvas.drawRect(mTabLayout.getLeft() + tab.getLeft(), bottom - mLineHeight,
					mTabLayout.getLeft() + tab.getRight(), bottom, mLinePaint);
		}
	}

	private int dp(int value) {
		// The pixel value is truncated toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
