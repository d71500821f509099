/*
 * Image view that draws through its own matrix so it supports pinch zoom, a double-tap toggle and
 * dragging. resetMatrix fits the image, centred, into the padded content area and records that fit
 * scale as mBaseScale. Zoom is measured relative to that scale and kept between 1 and MAX_SCALE.
 * Every change goes through applyMatrix, which centres the image or removes blank edges, applies
 * the matrix, and fires the state callback whenever mZoomed flips. canScrollHorizontally reports
 * the remaining drag room, so a parent ViewPager pages only at the image edges.
 */
package com.sytenia.mobile.common.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：双指缩放、双击放大 / 还原、放大后单指拖动。
 * 图片初始按 fitCenter 显示；放大后能横向拖动时，外层 ViewPager 不会抢走手势。
 */
public class ZoomableImageView extends ImageView {

	/** 相对初始大小的最大倍数 */
	private static final float MAX_SCALE = 4.0f;
	/** 双击放大的倍数 */
	private static final float DOUBLE_TAP_SCALE = 2.0f;

	/**
	 * 缩放状态回调：changBack 在图片从原始大小被放大时调用，resetBack 在回到原始大小时调用
	 */
	public interface ICallImageState {
		void resetBack();

		void changBack();
	}

	/** 父类构造时可能已调用 setImageDrawable，此时这些字段还没初始化，用 init 里的赋值为准 */
	private Matrix mMatrix;
	private float[] mValues;
	private RectF mRect;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	/** fitCenter 时的缩放值，相对倍数以它为 1 */
	private float mBaseScale = 1f;
	/**
	 * True when the relative scale is above 1.01 and set only in applyMatrix. The small margin
	 * absorbs float error after returning to 1.
	 */
	private boolean mZoomed;
	private ICallImageState mCallImageState;

	public ZoomableImageView(Context context) {
		super(context);
		init(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mMatrix = new Matrix();
		mValues = new float[9];
		mRect = new RectF();
		// The MATRIX scale type is required for setImageMatrix to take effect.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector receive the rest of the gesture, which
				// scrolling and double tap need.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Drags only while zoomed and not during a pinch, so a two-finger movement does
				// not also pan.
				if (mZoomed && !mScaleDetector.isInProgress()) {
					mMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mZoomed) {
					resetMatrix();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A single tap confirmed not to be part of a double tap is passed on as a normal
				// click.
				return performClick();
			}
		});
	}

	public void setCallImageState(ICallImageState callImageState) {
		this.mCallImageState = callImageState;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no image, or before init has run, normal ImageView touch handling applies.
		if (getDrawable() == null || mScaleDetector == null) {
			return super.onTouchEvent(event);
		}
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		if (mZoomed && getParent() != null) {
			// 放大拖动时（尤其是双指时）不让外层拦截
			getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
		}
		return true;
	}

	/** 放大后还能向该方向拖动时返回 true，ViewPager 据此决定是否翻页 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (!mZoomed || !getDisplayRect()) {
			return false;
		}
		if (direction < 0) {
			// The half-pixel tolerance stops rounding after the edge fix from reporting room to
			// scroll.
			return mRect.left < -0.5f;
		}
		return mRect.right > getWidth() - getPaddingLeft() - getPaddingRight() + 0.5f;
	}

	/** 以 (focusX, focusY) 为中心缩放，相对倍数限制在 1 ~ MAX_SCALE */
	private void zoomBy(float factor, float focusX, float focusY) {
		float current = getRelativeScale();
		// A non-positive scale is ignored so the division below cannot produce infinity.
		if (current <= 0f) {
			return;
		}
		// For example, at relative scale 3 a pinch factor of 2 clamps the target to 4, so the
		// matrix grows by 4/3 rather than 2.
		float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
		float f = target / current;
		mMatrix.postScale(f, f, focusX, focusY);
		applyMatrix();
	}

	/** 回到 fitCenter 的初始状态 */
	private void resetMatrix() {
		// Null while the ImageView constructor is still running, because setImageDrawable can be
		// called before init.
		if (mMatrix == null) {
			return;
		}
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		mMatrix.reset();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			int dw = d.getIntrinsicWidth();
			int dh = d.getIntrinsicHeight();
			// For example, a 1000x500 image in a 500x500 area gets 0.5, is drawn at 500x250 and is
			// moved down 125 to centre it.
			mBaseScale = Math.min((float) vw / dw, (float) vh / dh);
			mMatrix.setScale(mBaseScale, mBaseScale);
			mMatrix.postTranslate((vw - dw * mBaseScale) / 2f, (vh - dh * mBaseScale) / 2f);
		} else {
			// Without a measured size or image dimensions, the matrix stays at identity and zoom
			// is measured against 1.
			mBaseScale = 1f;
		}
		applyMatrix();
	}

	/** 修正位置（小于控件时居中，大于控件时不留白边）后生效，并通知缩放状态变化 */
	private void applyMatrix() {
		if (getDisplayRect()) {
			int vw = getWidth() - getPaddingLeft() - getPaddingRight();
			int vh = getHeight() - getPaddingTop() - getPaddingBottom();
			mMatrix.postTranslate(fix(mRect.left, mRect.right, vw), fix(mRect.top, mRect.bottom, vh));
		}
		setImageMatrix(mMatrix);
		// Checked after the position fix, so the callback fires only when the zoom state changes,
		// not on every move.
		boolean zoomed = getRelativeScale() > 1.01f;
		if (zoomed != mZoomed) {
			mZoomed = zoomed;
			if (mCallImageState != null) {
				if (zoomed) {
					mCallImageState.changBack();
				} else {
					mCallImageState.resetBack();
				}
			}
		}
	}

	/** 一个方向上需要的平移量 */
	private static float fix(float start, float end, int size) {
		// If the image fits, it is centred: start 10, end 210 and size 300 give 50 - 10 = 40.
		// Otherwise it is shifted so no gap shows at either edge.
		float length = end - start;
		if (length <= size) {
			return (size - length) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	/** 计算图片当前在控件内容区中的位置，存入 mRect */
	private boolean getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return false;
		}
		// Maps the drawable's intrinsic bounds through the current matrix to get where it is
		// drawn.
		mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(mRect);
		return true;
	}

	private float getRelativeScale() {
		mMatrix.getValues(mValues);
		// Matrix scale divided by the fit scale; for example, 1.0 on the matrix with a base of 0.5
		// reads as 2x.
		return mValues[Matrix.MSCALE_X] / mBaseScale;
	}
}
