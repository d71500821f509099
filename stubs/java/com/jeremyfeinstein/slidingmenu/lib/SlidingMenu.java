/*
 * Stand-in for the SlidingMenu library's SlidingMenu (not served as a jar): a frame with a left
 * menu and a right (secondary) menu behind the content. The menus show when the content is slid
 * aside; the shadow and fade settings are accepted and not drawn.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_NONE = 2;

	public static final int LEFT_RIGHT = 2;

	private final FrameLayout menu;

	private final FrameLayout secondaryMenu;

	private final FrameLayout content;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		content = new FrameLayout(context);
		addView(menu);
		addView(secondaryMenu);
		addView(content);
	}

	public void setMenu(int res) {
		setBehind(menu, res);
	}

	public void setSecondaryMenu(int res) {
		setBehind(secondaryMenu, res);
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	private void setBehind(FrameLayout behind, int res) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, behind);
	}

	/** The menus leave this much of the content in sight. */
	public void setBehindOffset(int offset) {
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	public boolean isMenuShowing() {
		return content.getTranslationX() != 0;
	}

	public void setShadowWidthRes(int res) {
	}

	public void setShadowDrawable(int res) {
	}

	public void setSecondaryShadowDrawable(int res) {
	}

	public void setFadeDegree(float degree) {
	}

	/**
	 * Ignored here; the library's SlidingMenu uses it to pick where a drag on the content opens a
	 * menu.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setMode(int mode) {
	}
}
