package com.sytenia.mobile.httpclient.request;

/**
 * 获取 目的地 列表 请求参数 (/code/getDestinations)
 * 
 * 没有参数
 */
public class GetDestinationsReq {

	/**
	 * Serializes to an empty JSON object.
	 */
	public GetDestinationsReq() {
		super();
	}

}
