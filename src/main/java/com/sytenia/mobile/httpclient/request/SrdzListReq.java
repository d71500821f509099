package com.sytenia.mobile.httpclient.request;

/**
 * 私人定制 列表 请求参数 (/srdz/getList)
 */
public class SrdzListReq {

	private String userflag;    // 用户唯一标识，未登录时为 ""
	private int page;           // 页码，从 1 开始

	/**
	 * page starts at 1.
	 */
	public SrdzListReq(String userflag, int page) {
		super();
		this.userflag = userflag;
		this.page = page;
	}

}
