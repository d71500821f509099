package com.sytenia.mobile.httpclient.request;

/**
 * 目的地 产品列表 请求参数 (/product/destinationsProduct)
 */
public class DestinationsProductReq {

	private String userflag;    // 用户唯一标识，未登录时为 ""
	private String key;         // 目的地 Code 的 key
	private int page;           // 页码，从 1 开始
	private String type;        // 目的地类型，取自 /code/getDestinations 或 /code/getSearch 返回的 type

	/**
	 * page is a primitive and is always sent, so pass 1 for the first page.
	 */
	public DestinationsProductReq(String userflag, String key, int page,
			String type) {
		super();
		this.userflag = userflag;
		this.key = key;
		this.page = page;
		this.type = type;
	}

}
