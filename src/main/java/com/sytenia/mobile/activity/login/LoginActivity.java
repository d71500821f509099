/*
 * Hosts the login screen as a ViewPager with two tabbed fragments. LoginPagerAdapter supplies
 * LoginFragmentCom at position 0 and LoginFragmentQui at position 1, with tab titles taken from
 * CONTENT and linked to the pager by TabPageIndicator. The activity registers itself with
 * BaseApplication, and the back icon finishes it.
 */
package com.sytenia.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.login.item.LoginFragmentCom;
import com.sytenia.mobile.activity.login.item.LoginFragmentQui;
import com.sytenia.mobile.common.view.meg7.widget.CustomShapeImageView;
import com.sytenia.mobile.common.view.viewpagerindicator.TabPageIndicator;

/***
 * 登陆
 * 
 */
public class LoginActivity extends BaseFragmentActivity {

	private ImageView img_back;
	private ViewPager pager;
	private TabPageIndicator indicator;
	private CustomShapeImageView img_logo;

	/**
	 * Its length sets getCount, so adding a tab needs an entry here and a matching case in
	 * getItem.
	 */
	private final int[] CONTENT = new int[] { R.string.login_left, R.string.login_right };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		// Adds this screen to the application-level list kept by BaseApplication.
		BaseApplication.getIntance().addActivity(this);

	}

	@Override
	protected void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_logo = (CustomShapeImageView) findViewById(R.id.img_logo);

		pager = (ViewPager) findViewById(R.id.login_pager);
		indicator = (TabPageIndicator) findViewById(R.id.login_indicator);

		FragmentPagerAdapter adapter = new LoginPagerAdapter(
				getSupportFragmentManager());

		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		// A limit of 3 exceeds the two pages, so both login fragments stay alive when switching
		// tabs.
		pager.setOffscreenPageLimit(3);
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	private class LoginPagerAdapter extends FragmentPagerAdapter {
		public LoginPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Positions match CONTENT order: 0 is login_left, 1 is login_right.
			switch (position) {
			case 0:
				fragment = new LoginFragmentCom();
				break;
			case 1:
				fragment = new LoginFragmentQui();
				break;
			default:
				// Not reached while getCount returns 2; it returns an empty Fragment rather than
				// null.
				fragment = new Fragment();
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range, e.g. position 1 gives CONTENT[1 % 2], the
			// login_right string, upper-cased in the default locale.
			return getResources().getString(
					CONTENT[position % CONTENT.length]).toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

}
