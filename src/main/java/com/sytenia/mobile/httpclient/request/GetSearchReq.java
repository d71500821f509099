package com.sytenia.mobile.httpclient.request;

/**
 * 获取 搜索页 目的地分类 请求参数 (/code/getSearch)
 * 
 * 没有参数
 */
public class GetSearchReq {

	/**
	 * Serializes to an empty JSON object.
	 */
	public GetSearchReq() {
		super();
	}

}
