package com.sytenia.mobile.httpclient.request;

/**
 * 按标签 获取 产品列表 请求参数 (/product/listByLabel)
 */
public class ProductListByLabelReq {

	private String userflag;    // 用户唯一标识，未登录时为 ""
	private String label;       // 标签 Code 的 key，"" 表示全部
	private int page;           // 页码，从 1 开始

	/**
	 * label is "" for all products, and page starts at 1.
	 */
	public ProductListByLabelReq(String userflag, String label, int page) {
		super();
		this.userflag = userflag;
		this.label = label;
		this.page = page;
	}

}
