package com.sytenia.mobile.common.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 的页码指示器：绑定 ViewPager 后监听其翻页，显示当前页。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * 绑定 ViewPager（须已设置 adapter），指示器会成为它的翻页监听器
	 */
	void setViewPager(ViewPager view);

	/**
	 * 切换到指定页，ViewPager 与指示器一起变化
	 */
	void setCurrentItem(int item);
}
