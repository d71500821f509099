package com.sytenia.mobile.httpclient.request;

/**
 * 支付宝 支付 下单 请求参数 (/zfb/zfbPayOrder)，后台返回签好名的支付宝订单信息
 * 
 * 字段名与 ZfbPayResultReq 一致
 */
public class ZfbPayOrderReq {

	/**
	 * The key is sent as userFlag with a capital F, unlike userflag in the other requests, because
	 * Gson uses the field name.
	 */
	private String userFlag;    // 调用方传入 用户唯一标识 (wu_onlyflag)
	private String orderNo;     // 订单编号
	private String couponId;    // 使用的优惠券 id，不使用优惠券时为 null (不发送)

	public ZfbPayOrderReq(String userFlag, String orderNo, String couponId) {
		super();
		this.userFlag = userFlag;
		this.orderNo = orderNo;
		this.couponId = couponId;
	}

}
