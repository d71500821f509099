package com.sytenia.mobile.httpclient.request;

/**
 * 我的订单 列表 请求参数 (/order/list)
 */
public class GetOrderListReq {

	private int page;           // 页码，从 1 开始
	private String userflag;    // 用户唯一标识，未登录时为 ""

	/**
	 * page comes before userflag here, unlike the other list requests.
	 */
	public GetOrderListReq(int page, String userflag) {
		super();
		this.page = page;
		this.userflag = userflag;
	}

}
