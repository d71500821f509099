/*
 * Runs one shared 60-second countdown for the verification-code button. Each tick posts the whole
 * seconds left on EventCache.eventOverAll, and the end posts 0. Constant.isTiming is kept in step
 * so other code can tell whether a countdown is running.
 */
package com.sytenia.mobile.controller;

import android.os.CountDownTimer;

import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.constant.Constant;

/**
 * 获取验证码按钮的倒计时（全局唯一）：每秒在 EventCache.eventOverAll 上发出剩余秒数（Integer，
 * 60..1），结束时发出 0。界面在 onEvent(Integer) 中据此显示秒数、禁用按钮，收到 0 时恢复按钮。
 * 计时期间 Constant.isTiming 为 true，结束后为 false。
 */
public class RegistTimer extends CountDownTimer {

	/** 倒计时总长，毫秒 */
	public static final long TOTAL_MILLIS = 60 * 1000L;

	/** 间隔，毫秒 */
	public static final long INTERVAL_MILLIS = 1000L;

	private static RegistTimer instance;

	/** 须在主线程调用（倒计时在调用线程的 Looper 上运行） */
	public static synchronized RegistTimer getInstance() {
		if (instance == null) {
			instance = new RegistTimer();
		}
		return instance;
	}

	private RegistTimer() {
		super(TOTAL_MILLIS, INTERVAL_MILLIS);
	}

	/** 开始倒计时（正在计时则从头重新计时） */
	public void getCheck() {
		// Cancelling first makes a second call restart from 60 instead of overlapping the
		// countdown already running.
		cancel();
		Constant.isTiming = true;
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Constant.isTiming = true;
		// 向上取整，首个 tick 为 60
		int seconds = (int) ((millisUntilFinished + INTERVAL_MILLIS - 1) / INTERVAL_MILLIS);
		// For example, a late tick with 58995 ms left gives (58995 + 999) / 1000 = 59, and a tick
		// with 400 ms left gives 1.
		EventCache.eventOverAll.post(Integer.valueOf(seconds));
	}

	@Override
	public void onFinish() {
		// The flag is cleared before 0 is posted, so a subscriber handling 0 already sees the
		// countdown as stopped.
		Constant.isTiming = false;
		EventCache.eventOverAll.post(Integer.valueOf(0));
	}
}
