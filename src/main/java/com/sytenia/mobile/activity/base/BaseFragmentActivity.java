/*
 * Base for the app's activities. If the application holds no user, onCreate restores the first
 * saved user from the local database. It then clears the window background, joins the shared event
 * bus, and runs the subclass's initView and setListeners. A subclass that reads intent extras
 * needed by initView must read them before calling super.onCreate. The loading overlay follows the
 * same success and failure rules as the fragment base, and isCanBack turns on double-press
 * back-to-exit. onResume and onPause forward to Umeng analytics and to JPush.
 */
package com.sytenia.mobile.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.common.customview.LoadingPage;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.controller.common.IMediator;
import com.sytenia.mobile.controller.qq.LoginQQ;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.UserInfo;
import com.sytenia.mobile.entity.pay.WXPay;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.http.WXPayHttpService;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		IMediator, View.OnClickListener {

	/**
	 * 系统 加载 状态 的 layout
	 */
	private LoadingPage loading;

	private ViewGroup parentView;

	public FrameLayout frame;

	public HttpService httpService;

	public LoginQQ loginQQ;

	/** 微信支付httpservice */
	public WXPayHttpService wxHttpService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//主要加载已经登录成功的用户的信息
		if (BaseApplication.getIntance().getUserInfo() == null) {
			// Only the first row is used. A null or empty result leaves the user unset, so isLogin
			// stays false.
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
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Bus registration happens before initView and setListeners, so the activity is already
		// subscribed while a subclass sets itself up.
		register();

		initView();

		setListeners();

	}

	/**
	 * Off by default here; a subclass sets it to true to get back-to-exit.
	 */
	protected boolean isCanBack = false;


	protected abstract void initView();

	protected abstract void setListeners();

	protected Intent intent;

	public long exitTime;

	/**
	 * loading is private, so subclasses reach the overlay only through addLoading, removeLoading
	 * and the result events.
	 */
	public void addLoading(ViewGroup view) {
		this.parentView = view;
		if (loading == null) {
			loading = new LoadingPage(this, new LoadingPage.ILoadingDo() {
				@Override
				public void soapFail(String methodName) {
					EventCache.eventOverAll.post(methodName);
				}
			});
			parentView.addView(loading);
		}
	}

	public void goLogin() {
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 用户是否是登录用户
	 * 
	 * @return true 登录用户 false 未登录
	 */
	public boolean isLogin() {
		if (BaseApplication.getIntance().getUserInfo() == null) {

			return false;
		} else {
			return true;
		}
	}

	/** 删除 缓冲加载 */
	public void removeLoading() {
		if (loading != null) {
			parentView.removeView(loading);
			loading = null;
		}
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (isCanBack) {
			// 监控back事件
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Because exitTime starts at 0, the first press always shows the toast. A second
				// press 1500 ms later finishes the activity, while a press 2500 ms later shows the
				// toast again and restarts the window.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					finish();
				}
				// Consuming the back key stops the default handling from also finishing the
				// activity on the first press.
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void register() {
		// Unregistering first means repeated calls never subscribe the activity twice.
		EventCache.eventOverAll.unregister(this);
		EventCache.eventOverAll.register(this);
	}

	@Override
	public void unregister() {
		EventCache.eventOverAll.unregister(this);
	}

	public void onEvent(XhlResultPack acyMsg) {
		if (loading != null) {
			if (acyMsg.Success()) {
				if (loading.state == 0) {
					removeLoading();
				}
			} else {
				loading.setState(1, acyMsg.getMethod());
			}
		}
	}

	public void onEvent(String errorMethod) {

	}

	public void onEvent(Integer errorMethod) {

	}
	
	/**
	 * Subclasses override this to receive WXPay events from the bus.
	 */
	public void onEvent(WXPay pay) {

	}

}
