/*
 * Stand-in for the Alipay SDK's PayTask (the Alipay SDK and the Alipay app can't be had here):
 * pays an order string and answers with Alipay's result string,
 * resultStatus={...};memo={...};result={...}. By default nobody pays: the answer is "6001" (the
 * user cancelled). After PayTask.answerPaid() it answers "9000" (paid) with the order string and
 * success="true" as its result; PayTask.reset() goes back to the default.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean paid;

	/**
	 * Ignored here; Alipay's PayTask opens its payment page from this activity.
	 */
	public PayTask(Activity activity) {
	}

	/** Later payments succeed (resultStatus 9000). */
	public static synchronized void answerPaid() {
		paid = true;
	}

	/** Back to the default: payments are cancelled (resultStatus 6001). */
	public static synchronized void reset() {
		paid = false;
	}

	/** Alipay's answer to the order string payInfo; called off the main thread. */
	public String pay(String payInfo, boolean isShowPayLoading) {
		synchronized (PayTask.class) {
			if (paid) {
				return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
			}
		}
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
