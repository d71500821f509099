/*
 * Holds the payment order answer as three strings: the order info, its signature and the sign
 * type, read through getters; nothing here joins them.
 */
package com.sytenia.mobile.httpclient.response;

/**
 * 支付宝支付下单的应答：调起支付宝支付的订单信息与签名
 */
public class ZfbPayOrderRes {
	/**
	 * 订单信息串，如 partner="..."&out_trade_no="..."&total_fee="..."
	 */
	private String orderInfo;
	private String sign;
	/**
	 * 签名方式，整段拼在支付串末尾，如 sign_type="RSA"
	 */
	private String signType;

	public String getOrderInfo() {
		return orderInfo;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}
}
