/*
 * Carries the four values the client sends to the backend after an Alipay payment: the user flag,
 * the order number, the coupon id and the raw result string. The constructor fills all four at
 * once, and each setter can replace one of them later.
 */
package com.sytenia.mobile.httpclient.request;

/**
 * 支付宝 支付 成功后 请求  后台的  参数   
 * 
 *
 */
public class ZfbPayResultReq {
	
	
	
	private  String userFlag;           //		用户唯一标识 (wu_onlyflag)
	private 	String orderNo; 
	private 	String couponId; 
	private 	String payResult;             //   支付宝返回的结果串 resultStatus={9000 成功};memo={...};result={...}
	/**
	 * Argument order matches the field order.
	 */
	public ZfbPayResultReq(String userFlag, String orderNo, String couponId,
			String payResult) {
		// No argument is checked, so null or empty strings are stored as given and passed on
		// unchanged.
		super();
		this.userFlag = userFlag;
		this.orderNo = orderNo;
		this.couponId = couponId;
		this.payResult = payResult;
	}
	public String getUserFlag() {
		return userFlag;
	}
	public void setUserFlag(String userFlag) {
		this.userFlag = userFlag;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getPayResult() {
		return payResult;
	}
	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}
	
	
	
}
