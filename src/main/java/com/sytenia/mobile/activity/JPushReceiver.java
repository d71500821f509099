/*
 * Handles custom push messages: logs the payload, sets the application's unseen-push flag, and
 * posts the string PUSH on the global event bus so open pages can show a red dot. Other push
 * actions are ignored.
 */
package com.sytenia.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.view.eventBus.EventCache;

/**
 * 极光推送的自定义消息：私人定制有新消息，通知页面点亮小红点
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogTool.E("推送消息", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE) + "");
			BaseApplication.getIntance().setPerState(true);
			EventCache.eventOverAll.post("PUSH");
		}
	}
}
