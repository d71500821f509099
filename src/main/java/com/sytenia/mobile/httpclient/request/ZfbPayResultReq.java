package com.sytenia.mobile.httpclient.request;

/**
 * 支付宝 支付 成功后 请求  后台的  参数   
 * 
 *
 */
public class ZfbPayResultReq {
	
	
	
	/**
	 * Every field is a String, so the 0/1 codes are sent as text and compared as text, never as
	 * numbers.
	 */
	private  String userFlag;           //		0 零钱类型    1  支付宝 类型
	private 	String orderNo; 
	private 	String couponId; 
	private 	String payResult;             //   0  成功    1 失败 
	/**
	 * Argument order matches the field order; userFlag and payResult are both "0"/"1" strings and
	 * easy to swap.
	 */
	public ZfbPayResultReq(String userFlag, String orderNo, String couponId,
			String payResult) {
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
