/*
 * Main screen with five bottom tabs. TABS and PAGES are parallel arrays, so entry i of one belongs
 * with entry i of the other. Each page fragment is created the first time its tab is chosen and is
 * only hidden or shown after that, so pages keep their state across switches. current tracks the
 * visible tab; the chosen label is tinted and the previous one turns grey.
 */
package com.sytenia.mobile.activity.mainFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentTabActivity;
import com.sytenia.mobile.activity.mainFragment.item.LocalFragmentPage;
import com.sytenia.mobile.activity.mainFragment.item.MeFragmentPage;
import com.sytenia.mobile.activity.mainFragment.item.PersonalTailorFragment;
import com.sytenia.mobile.activity.mainFragment.item.ShowFragmentPage;
import com.sytenia.mobile.activity.mainFragment.item.TripFragmentPage;

/**
 * 主页：底部五个标签，点击切换对应的页面
 */
public class MainTabActivity_New extends BaseFragmentTabActivity implements View.OnClickListener {

	/** 标签 */
	private final int[] TABS = { R.id.tv_tab_trip, R.id.tv_tab_local, R.id.tv_tab_tailor,
			R.id.tv_tab_show, R.id.tv_tab_me };

	/** 标签对应的页面 */
	private final Class<?>[] PAGES = {
			TripFragmentPage.class,
			LocalFragmentPage.class,
			PersonalTailorFragment.class,
			ShowFragmentPage.class,
			MeFragmentPage.class };

	private final Fragment[] fragments = new Fragment[TABS.length];

	/**
	 * -1 means no tab is shown yet, so the first select has nothing to hide.
	 */
	private int current = -1;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_main_tab);
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}
		select(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId()) {
				select(i);
			}
		}
	}

	/** 显示第 index 个标签的页面，页面第一次显示时创建 */
	private void select(int index) {
		// Tapping the tab that is already active does nothing.
		if (index == current) {
			return;
		}
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			t.hide(fragments[current]);
			((TextView) findViewById(TABS[current])).setTextColor(0xFF666666);
		}
		if (fragments[index] == null) {
			// The fragment is created from its class name and stored in fragments, so later
			// selections show the same instance.
			fragments[index] = Fragment.instantiate(this, PAGES[index].getName());
			t.add(R.id.realtabcontent, fragments[index]);
		} else {
			t.show(fragments[index]);
		}
		t.commit();
		((TextView) findViewById(TABS[index])).setTextColor(getResources().getColor(R.color.title_color));
		current = index;
	}
}
