/*
 * Pairs a user flag with an order number, both set only by the constructor.
 */
package com.sytenia.mobile.httpclient.request;

/**
 * 取消(删除)订单 请求参数 (/order/chanle)
 */
public class ChanleOrderReq {

	private String userflag;    // 用户唯一标识
	private String ordernum;    // 订单编号

	public ChanleOrderReq(String userflag, String ordernum) {
		super();
		this.userflag = userflag;
		this.ordernum = ordernum;
	}

}
