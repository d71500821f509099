/*
 * Carries a WeChat Pay result code from the callback screen to the payment screen.
 */
package com.sytenia.mobile.entity.pay;

/**
 * 微信支付的结果，由支付回调页发给支付页
 */
public class WXPay {
	/**
	 * 0 成功，-1 错误，-2 取消
	 */
	private int errorCode;

	public WXPay(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
