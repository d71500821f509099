/*
 * Base for the app's fragments. It registers each fragment with the shared event bus when its view
 * is created and unregisters it in onDestroy, and it uses incoming request results to manage an
 * optional loading overlay. addLoading attaches one LoadingPage to a container the caller
 * supplies, and the overlay's failure callback posts the failed method name back on the bus.
 * Subclasses override the empty onEvent overloads to receive those event types.
 */
package com.sytenia.mobile.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.common.customview.LoadingPage;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.controller.qq.LoginQQ;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.entity.wx.WXUserInfo;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	public HttpService httpService;

	public LoginQQ loginQQ;

	public Intent intent;
	/**
	 * 系统 加载 状态 的 layout
	 */
	public LoadingPage loading;

	private ViewGroup parentView;

	public FrameLayout frame;

	/**
	 * 添加加载事件
	 * 
	 * @param view
	 */
	public void addLoading(ViewGroup view) {
		this.parentView = view;
		// Only one overlay exists at a time. A second call still replaces parentView before this
		// check, so removeLoading would then remove the overlay from the newer container.
		if (loading == null) {
			loading = new LoadingPage(getActivity(), new LoadingPage.ILoadingDo() {
				@Override
				public void soapFail(String methodName) {
					EventCache.eventOverAll.post(methodName);
				}
			});
			parentView.addView(loading);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unregistering first keeps a repeated onCreateView, for example when the view is rebuilt,
		// from subscribing the fragment twice.
		EventCache.eventOverAll.unregister(this);
		EventCache.eventOverAll.register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onEvent(XhlResultPack acyMsg) {
		if (loading != null) {
			if (acyMsg.Success()) {
				// On success the overlay is removed only while its state is still 0; any other
				// state is left in place. On failure it is switched to state 1 with the failed
				// method.
				if (loading.state == 0) {
					removeLoading();
				}
			} else {
				loading.setState(1, acyMsg.getMethod());
			}
		}
	}

	public long exitTime;

	public void onEvent(String errorMethod) {

	}

	public void onEvent(Integer errorMethod) {

	}

	public void onEvent(Share s) {

	}

	public void onEvent(WXUserInfo wx) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		EventCache.eventOverAll.unregister(this);
		super.onDestroy();
	}

	public void goLogin() {
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClass(getActivity(), LoginActivity.class);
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

}
