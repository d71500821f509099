package com.sytenia.mobile.activity.reply;

import android.widget.PopupWindow;

/**
 * 回复的弹出窗口（MostlyActivity 只声明了它，评论和回复都在页面底部的输入框里完成）
 */
public class ReplyPopupWindow extends PopupWindow {

}
