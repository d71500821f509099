/*
 * Base for the main screen with left and right sliding menus. onCreate restores a saved user in
 * the same way as the plain activity base. It then builds the SlidingMenu, with a MenuLeftFragment
 * behind the content and a MenuRightFragment as the secondary menu, calls the subclass's initView,
 * and joins the event bus. Back-to-exit is on by default and applies only while neither menu is
 * showing. A confirmed exit ends the whole process. Result events arrive here, but nothing happens
 * unless a subclass overrides the handlers.
 */
package com.sytenia.mobile.activity.base;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.MenuLeftFragment;
import com.sytenia.mobile.activity.mainFragment.MenuRightFragment;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.controller.common.IMediator;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.UserInfo;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;

import java.util.List;

public abstract class BaseFragmentTabActivity extends SlidingFragmentActivity
		implements IMediator {

	public SlidingMenu sm;

	public HttpService httpservice;

	protected NotificationManager notificationManager;

	protected static final int notifiId = 11;

	protected Fragment mFrag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (BaseApplication.getIntance().getUserInfo() == null) {
			List<UserInfo> listUser = DBProcess.getUserProcess(this).select();
			if (listUser != null && listUser.size() != 0) {
				LogTool.E("falg", listUser.get(0).getWu_onlyflag());
				BaseApplication.getIntance().setUserInfo(listUser.get(0));
				if (BaseApplication.getIntance().getUserInfo() == null) {
					LogTool.E("登录用户", "登录用户为空");
				} else {
					LogTool.E("登录用户", "登录用户不为空");
				}
			}
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		setBehindContentView(R.layout.menu_frameleft);
		// Only a fresh start adds the left menu fragment. After recreation the fragment manager
		// has already restored it, so it is looked up by container id instead of being added
		// twice.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			mFrag = new MenuLeftFragment();
			t.replace(R.id.menu_frameleft, mFrag);
			t.commit();
		} else {
			mFrag = this.getSupportFragmentManager().findFragmentById(
					R.id.menu_frameleft);
		}

		// customize the SlidingMenu
		sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		// Leaves one fifth of the window width visible beside the open menu. For a 1080-pixel
		// window: 1080 - 1080*4/5 = 1080 - 864 = 216 pixels, with the multiply done before the
		// integer division.
		sm.setBehindOffset(Utils.getWindowWidth(this)
				- Utils.getWindowWidth(this) * 4 / 5);
		sm.setFadeDegree(0.35f);
		// Swipes on the content never open the menus, so the menus must be opened from code.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		// --------------二级菜单------------
		sm.setMode(SlidingMenu.LEFT_RIGHT);
		sm.setSecondaryMenu(R.layout.menu_frameright);

		// Unlike the left menu, the right menu fragment is replaced on every onCreate, including
		// after recreation.
		FragmentTransaction rightMenu = getSupportFragmentManager()
				.beginTransaction();
		rightMenu.replace(R.id.menu_frameright, new MenuRightFragment());
		rightMenu.commit();

		sm.setSecondaryShadowDrawable(R.drawable.shadowright);
		sm.setShadowDrawable(R.drawable.shadow);

		// Here initView runs before register, the reverse of the order in the plain activity base.
		initView();
		register();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		// 友盟用户统计，用于开始计时
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
		// 友盟用户统计，用于停止计时
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
	}

	public SlidingMenu getSm() {
		return sm;
	}

	protected abstract void initView();

	/**
	 * True by default, unlike the plain activity base; a subclass sets it to false so back gets
	 * the default handling.
	 */
	protected boolean isCanBack = true;

	private long exitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (isCanBack) {
			// 监控back事件
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
					&& !sm.isMenuShowing()) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					// A second back press within 2000 ms of the last toast ends the whole process,
					// not just this activity.
					System.exit(0);
					moveTaskToBack(false);
				}
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void register() {
		EventCache.eventOverAll.unregister(this);
		EventCache.eventOverAll.register(this);
	}

	@Override
	public void unregister() {
		EventCache.eventOverAll.unregister(this);
	}

	/**
	 * Empty here because this base has no loading overlay; subclasses override it to act on
	 * results.
	 */
	public void onEvent(XhlResultPack acyMsg) {

	}

	public void onEvent(String errorMethod) {

	}

}
