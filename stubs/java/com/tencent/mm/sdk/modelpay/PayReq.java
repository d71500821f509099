/*
 * Stand-in for the WeChat open SDK's PayReq (the WeChat SDK and WeChat Pay can't be had here):
 * the in-app payment request, with the public fields the app fills from its server's prepay
 * answer. Sending it pays nothing (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	/** The command type of a payment. */
	public static final int COMMAND_PAY_BY_WX = 5;

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
