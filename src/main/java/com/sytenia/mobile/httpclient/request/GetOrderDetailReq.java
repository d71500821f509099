/*
 * All three constructor arguments are Strings, so swapping ordernum and memberid still compiles.
 */
package com.sytenia.mobile.httpclient.request;

/**
 * 订单详情 请求参数 (/order/detail)
 */
public class GetOrderDetailReq {

	private String userflag;    // 用户唯一标识，未登录时为 ""
	private String ordernum;    // 订单编号
	private String memberid;    // 用户 id

	public GetOrderDetailReq(String userflag, String ordernum, String memberid) {
		super();
		this.userflag = userflag;
		this.ordernum = ordernum;
		this.memberid = memberid;
	}

}
