/*
 * ScrollView subclass that adds no behaviour. Its three constructors only pass through to
 * ScrollView, so it can be used from layouts and from code.
 */
package com.sytenia.mobile.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 产品详情页的外层 ScrollView，内嵌 MyGridView / WebView 等按全高测量的控件。
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
