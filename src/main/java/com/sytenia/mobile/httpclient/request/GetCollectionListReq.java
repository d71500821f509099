package com.sytenia.mobile.httpclient.request;

/**
 * 我的收藏 列表 请求参数 (/product/collectionList)
 */
public class GetCollectionListReq {

	private String userflag;    // 用户唯一标识
	private int page;           // 页码，从 1 开始

	/**
	 * page starts at 1.
	 */
	public GetCollectionListReq(String userflag, int page) {
		super();
		this.userflag = userflag;
		this.page = page;
	}

}
