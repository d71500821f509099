/*
 * Turns a vertical over-scroll of the wrapped child into a refresh request. onInterceptTouchEvent
 * takes the gesture from the child once the child reports being at an edge the mode allows and the
 * finger has moved past the touch slop, mostly vertically. onTouchEvent then scrolls the whole
 * container with pullTo. If the finger lifts past the tip height, it calls startRefreshing, which
 * holds the tip bar open and notifies the listener. mState runs RESET, PULL, RELEASE, REFRESHING,
 * and only onRefreshComplete, called by the owner, leaves REFRESHING. A shared Scroller, advanced
 * in computeScroll, animates the snaps open and closed.
 */
package com.sytenia.mobile.common.view.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.sytenia.mobile.R;

/**
 * 下拉刷新 / 上拉加载的容器。
 * <p>
 * 纵向排列：头部提示栏、可刷新的控件、底部提示栏。头部和底部用负的上下内边距藏在容器外面，
 * 拖动时整体滚动（scrollTo）把它们拉出来；拖过头部高度后松手即进入刷新状态并回调监听器，
 * 调用 onRefreshComplete 后收回。
 *
 * @param <T> 被包裹的可刷新控件类型
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 可拉动的方向 */
	public static enum Mode {
		/** 不能拉动 */
		DISABLED,
		/** 只能在顶部下拉 */
		PULL_FROM_START,
		/** 只能在底部上拉 */
		PULL_FROM_END,
		/** 上下都能拉 */
		BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** 单一刷新回调：不区分方向 */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 区分方向的刷新回调：下拉刷新 / 上拉加载 */
	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动距离与拉出距离之比 */
	private static final float FRICTION = 2.0f;
	/**
	 * Height of each tip bar in dp. In pixels it is also the pull needed to reach RELEASE and the
	 * offset held while refreshing.
	 */
	private static final int HEADER_HEIGHT_DP = 56;
	private static final int SCROLL_DURATION = 250;

	/**
	 * These values also index TipLayout.mTips, so they must stay 0 to 3 in this order.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private T mRefreshableView;
	private TipLayout mHeader;
	private TipLayout mFooter;
	private final int mTipHeight;
	private final int mTouchSlop;
	private final Scroller mScroller;

	private Mode mMode = Mode.PULL_FROM_START;
	private int mState = STATE_RESET;
	/** 当前（或最近一次）拉动是否来自顶部 */
	private boolean mFromStart = true;
	private boolean mIsBeingDragged;
	/**
	 * beginDrag moves this to the point where the drag was accepted, so the pull starts at zero
	 * instead of jumping by the slop.
	 */
	private float mInitialY;
	private float mInitialX;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// 布局里的 ptrMode（默认只能下拉）
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// The attribute is used directly as a Mode ordinal, so layouts must give 0 to 3 in
		// declaration order. Without it the mode is PULL_FROM_START.
		mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
		mTipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				HEADER_HEIGHT_DP, getResources().getDisplayMetrics());

		mHeader = new TipLayout(context, "下拉刷新", "松开刷新", "正在刷新…");
		mFooter = new TipLayout(context, "上拉加载更多", "松开加载更多", "正在加载…");
		// Runs inside this constructor, before any subclass field initializers, so an
		// implementation must not rely on its own fields.
		mRefreshableView = createRefreshableView(context, attrs);

		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mTipHeight));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mTipHeight));
		// 头部、底部放在内容区之外，平时看不到
		setPadding(0, -mTipHeight, 0, -mTipHeight);
	}

	/** 创建被包裹的控件，构造时调用一次 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 控件是否已滚动到顶部，可以开始下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 控件是否已滚动到底部，可以开始上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 被包裹的控件（例如 ListView） */
	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		// A null mode falls back to PULL_FROM_START rather than disabling pulls.
		mMode = mode == null ? Mode.PULL_FROM_START : mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		// Only one listener kind is kept at a time, so startRefreshing notifies at most one.
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/**
	 * 代码触发下拉刷新：显示头部的刷新状态，并回调下拉刷新监听器（已在刷新时忽略）。
	 *
	 * @param doScroll true 时平滑滚出头部，false 时直接显示
	 */
	public final void setRefreshing(boolean doScroll) {
		if (mState == STATE_REFRESHING) {
			return;
		}
		mIsBeingDragged = false;
		// A refresh started from code always opens the header and reports a pull-down.
		mFromStart = true;
		startRefreshing(doScroll);
	}

	/**
	 * 刷新结束：恢复提示文字并收回头部 / 底部
	 */
	public final void onRefreshComplete() {
		if (mState == STATE_REFRESHING) {
			setState(STATE_RESET);
			smoothScrollTo(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, disabled or in DISABLED mode, both touch methods return false, so the
		// child handles the gesture alone.
		if (!isPullEnabled()) {
			return false;
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mInitialX = ev.getX();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			float dx = ev.getX() - mInitialX;
			// The move must be both past the slop and mostly vertical: dy 20 with dx 30 is a
			// sideways swipe and stays with the child.
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
					beginDrag(true, ev.getY());
				} else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
					beginDrag(false, ev.getY());
				}
			}
			break;
		}
		// Returning true makes the framework cancel the child's gesture and route the following
		// events to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isPullEnabled()) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 子控件没有消费按下事件（例如空白处），在边缘时由自己处理拖动
			mInitialY = event.getY();
			mInitialX = event.getX();
			// Claiming the down event is what lets the later moves arrive here. Away from an edge,
			// the event passes up unclaimed.
			return (mMode.canPullStart() && isReadyForPullStart())
					|| (mMode.canPullEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				float dy = event.getY() - mInitialY;
				if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
					beginDrag(true, event.getY());
				} else if (dy < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
					beginDrag(false, event.getY());
				} else {
					// Still inside the slop, or pulling a way that is not allowed: keep the
					// gesture but move nothing.
					return true;
				}
			}
			pullTo(event.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// Only an UP after passing the threshold refreshes. A CANCEL, or letting go short
				// of the threshold, springs back closed.
				if (mState == STATE_RELEASE
						&& (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					startRefreshing(true);
				} else {
					setState(STATE_RESET);
					smoothScrollTo(0);
				}
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		// Called on each redraw. While the Scroller still animates, this applies its position and
		// requests another frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}

	private boolean isPullEnabled() {
		return isEnabled() && mMode != Mode.DISABLED && mState != STATE_REFRESHING;
	}

	private void beginDrag(boolean fromStart, float y) {
		mIsBeingDragged = true;
		mFromStart = fromStart;
		mInitialY = y;
		// Stops any running snap-back so it does not fight the finger.
		mScroller.forceFinished(true);
		setState(STATE_PULL);
	}

	/** 按手指位置拉出头部或底部 */
	private void pullTo(float y) {
		// Example: with a 168 px tip bar (56 dp at density 3), a 200 px drag down gives distance
		// 100 and scroll -100, still PULL. A 336 px drag reaches RELEASE.
		int distance = Math.round((y - mInitialY) / FRICTION);
		// Clamped to one side: pushing a header pull back past its start leaves the scroll at 0
		// instead of revealing the footer.
		int scrollY = mFromStart ? -Math.max(0, distance) : Math.max(0, -distance);
		scrollTo(0, scrollY);
		setState(Math.abs(scrollY) >= mTipHeight ? STATE_RELEASE : STATE_PULL);
	}

	private void startRefreshing(boolean doScroll) {
		setState(STATE_REFRESHING);
		// A negative scroll reveals the header and a positive one the footer; ±mTipHeight shows
		// the bar whole.
		int target = mFromStart ? -mTipHeight : mTipHeight;
		if (doScroll) {
			smoothScrollTo(target);
		} else {
			mScroller.forceFinished(true);
			scrollTo(0, target);
		}
		// The single-callback listener wins if set; the two-way one learns the direction from
		// mFromStart.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mFromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * Updates only the tip bar of the current direction. A reset clears both, so neither keeps
	 * stale text.
	 */
	private void setState(int state) {
		mState = state;
		(mFromStart ? mHeader : mFooter).show(state);
		if (state == STATE_RESET) {
			mHeader.show(STATE_RESET);
			mFooter.show(STATE_RESET);
		}
	}

	private void smoothScrollTo(int y) {
		mScroller.forceFinished(true);
		// Animates from the current offset to y over SCROLL_DURATION ms; invalidate starts the
		// computeScroll loop.
		mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
		invalidate();
	}

	/** 头部 / 底部提示栏：一个小进度圈加一行文字 */
	private static class TipLayout extends LinearLayout {
		private final ProgressBar mProgress;
		private final TextView mText;
		/**
		 * Indexed by state: RESET and PULL share the pull text.
		 */
		private final String[] mTips;

		TipLayout(Context context, String pull, String release, String refreshing) {
			super(context);
			mTips = new String[] { pull, pull, release, refreshing };
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgress.setVisibility(View.GONE);
			mText = new TextView(context);
			mText.setTextColor(Color.GRAY);
			mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mText.setPadding(16, 0, 0, 0);
			addView(mProgress);
			addView(mText);
			show(STATE_RESET);
		}

		void show(int state) {
			mText.setText(mTips[state]);
			mProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		}
	}
}
