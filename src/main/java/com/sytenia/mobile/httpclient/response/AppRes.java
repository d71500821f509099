/*
 * Holds the pay server's reply and exposes only getters. err_code and err_msg report the outcome,
 * the other fields carry the values that start WeChat payment, and orderKey names the order for
 * later searches.
 */
package com.sytenia.mobile.httpclient.response;

/**
 * 微信支付下单的应答：调起微信支付的参数
 */
public class AppRes {
	/**
	 * 0000 成功
	 */
	private String err_code;
	/**
	 * ANDROID_SEARCH posts this text as the error message when err_code is not "0000".
	 */
	private String err_msg;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;
	/**
	 * 查询订单用的商户订单号
	 */
	private String orderKey;

	public String getErr_code() {
		return err_code;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	public String getOrderKey() {
		return orderKey;
	}
}
