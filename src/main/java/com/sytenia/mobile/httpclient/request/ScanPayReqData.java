package com.sytenia.mobile.httpclient.request;

/**
 * 微信支付 下单 请求参数 (IWXPayHttpService.sendOrder)
 * 
 * 后台据此生成微信预支付订单，返回 AppRes (partnerid、prepayid、noncestr、timestamp、sign)，
 * 再由 AppWXPay 调起微信支付
 */
public class ScanPayReqData {

	private String appid;       // 微信开放平台 AppID (Config.APP_id)
	private String ordernum;    // 订单编号
	/**
	 * No coupon is null here, so the key is left out. AddOrderReq uses "" for the same case.
	 */
	private String couponId;    // 使用的优惠券 id，不使用优惠券时为 null (不发送)
	private String attach;      // 附加数据，目前固定传 ""

	public ScanPayReqData(String appid, String ordernum, String couponId,
			String attach) {
		super();
		this.appid = appid;
		this.ordernum = ordernum;
		this.couponId = couponId;
		this.attach = attach;
	}

}
