/*
 * Keeps app-wide state in memory: the logged-in user, a list of activities to close together, and
 * a flag for unseen push messages. onCreate publishes the instance and starts the image loader and
 * the push SDK, so getIntance returns null until then.
 */
package com.sytenia.mobile;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.entity.UserInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用：保存登录用户，初始化图片加载和推送
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	/** 登录用户，未登录为 null */
	private UserInfo userInfo;

	/** 登录流程中打开的页面，exit 时一起关闭 */
	private List<Activity> activityList = new LinkedList<Activity>();

	/** 私人定制是否有新的推送 */
	private boolean perState;

	public static BaseApplication getIntance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoaderTool.init(this);
		JPushInterface.init(this);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭记录的页面 */
	public void exit() {
		// Finishes every recorded activity and then empties the list, so a second call does
		// nothing. Activities never passed to addActivity stay open.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	public boolean isPerState() {
		return perState;
	}

	public void setPerState(boolean perState) {
		this.perState = perState;
	}
}
