/*
 * Sends the share entity's title as the subject and its content plus link as the text, through a
 * plain-text send intent that lets the user pick the target app in the system chooser.
 */
package com.sytenia.mobile.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sytenia.mobile.entity.share.UMShare;

/**
 * 分享工具：把标题、内容和链接交给系统的分享选择框
 */
public class ShareTool {

	private UMShare umShare;

	public ShareTool(Context context, Activity activity, UMShare umShare) {
		this.umShare = umShare;
	}

	/** 打开分享选择框 */
	public void shareMsg(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, umShare.getTitle());
		// A null content or link is concatenated as the text "null".
		intent.putExtra(Intent.EXTRA_TEXT, umShare.getContent() + " " + umShare.getTagetUrl());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
