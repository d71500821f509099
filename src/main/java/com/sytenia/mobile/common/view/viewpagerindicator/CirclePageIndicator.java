/*
 * Shows one dot per adapter page and highlights the current one. setViewPager makes the indicator
 * the pager's page-change listener. onPageSelected and setCurrentItem update mCurrentPage and
 * redraw. onMeasure sizes the view to fit the dots, and onDraw centres them in the content width.
 */
package com.sytenia.mobile.common.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：一排居中的小圆点，当前页的圆点为实心高亮，适合轮播图。
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius and gap are fixed in pixels at construction, from 3.5 dp and 8 dp.
	 */
	private final float mRadius;
	private final float mGap;
	private ViewPager mViewPager;
	private int mCurrentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3.5f * density;
		mGap = 8 * density;
		mNormalPaint.setColor(0x88FFFFFF);
		mSelectedPaint.setColor(0xFFFFFFFF);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager is a no-op. A previous pager is detached so it stops calling
		// this indicator.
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
		// setOnPageChangeListener holds one listener, so this replaces any listener already set on
		// the pager.
		view.setOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private int getCount() {
		// Zero while unbound, so measuring and drawing still work before setViewPager.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Example at density 2: radius 7 and gap 16, so 4 dots need 4×14 + 3×16 = 104 px plus
		// padding. The +1 covers the fraction truncated by the cast.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mGap) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		// A single page, or none, shows no dots.
		if (count <= 1) {
			return;
		}
		float total = count * 2 * mRadius + (count - 1) * mGap;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Centre of the first dot: with a 200 px content width and 104 px of dots, it sits at 48 +
		// 7 = 55, and each next dot is 30 px further.
		float x = getPaddingLeft() + (contentWidth - total) / 2 + mRadius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x, y, mRadius, i == mCurrentPage ? mSelectedPaint : mNormalPaint);
			x += 2 * mRadius + mGap;
		}
	}
}
