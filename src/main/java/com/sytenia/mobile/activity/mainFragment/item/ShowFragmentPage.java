/*
 * Hosts the show tab: a three-page ViewPager of hot, follow and notification fragments with a
 * TabPageIndicator, plus a send button that opens BlogActivity for signed-in users and calls
 * goLogin otherwise. Each resume posts "NOTIFY" on the shared event bus before the base resume
 * runs.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.mainFragment.BlogActivity;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.common.view.viewpagerindicator.TabPageIndicator;

public class ShowFragmentPage extends BaseFragment {
	// 晒秀页面
	private View view;
	// 标签标题
	private final int[] CONTENT = new int[] { R.string.tab2_loc1,
			R.string.tab2_loc2, R.string.tab2_loc3 };
	private TabPageIndicator indicator;
	private ViewPager pager;
	ImageView img_send;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated through a theme wrapper so the indicator in it picks up the page
		// indicator styles without changing the activity's theme.
		ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(),
				R.style.Theme_PageIndicatorDefaults);
		LayoutInflater localInflater = inflater.cloneInContext(ctw);
		view = localInflater.inflate(R.layout.fragment_show, null);
		initView();
		setListeners();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		EventCache.eventOverAll.post("NOTIFY");
		super.onResume();
	}

	private void initView() {
		img_send = (ImageView) view.findViewById(R.id.img_send);
		pager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		// Uses the child fragment manager, so the pages belong to this fragment rather than to the
		// activity.
		FragmentPagerAdapter adapter = new ShowPagerAdapter(
				getChildFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		// A limit of 3 with 3 pages keeps every page alive, so switching tabs does not recreate
		// them.
		pager.setOffscreenPageLimit(CONTENT.length);
	}

	private void setListeners() {
		img_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
		case R.id.img_send:
			if(isLogin()){
				intent.setClass(getActivity(), BlogActivity.class);
				startActivity(intent);
			}else{
				goLogin();
			}
			break;
		}
	}

	private class ShowPagerAdapter extends FragmentPagerAdapter {

		public ShowPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getCount returns 3, so only positions 0 to 2 are requested; the default branch
			// returns an empty Fragment.
			Fragment result;
			switch (position) {
			case 0:
				result = new FragmentPageHot();
				break;
			case 1:
				result = new FragmentPageFollow();
				break;
			case 2:
				result = new FragmentPageNotif();
				break;
			default:
				result = new Fragment();
				break;
			}
			return result;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range: position 4 maps to 4 % 3 = 1 and the title
			// tab2_loc2.
			return getResources()
					.getString(CONTENT[position % CONTENT.length])
					.toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
}
