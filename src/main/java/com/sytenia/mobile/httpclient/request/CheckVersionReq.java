package com.sytenia.mobile.httpclient.request;

/**
 * 检查版本更新 请求参数 (/version/check)
 * 
 * 没有参数：后台返回最新版本，由客户端和本地 versionCode 比较
 */
public class CheckVersionReq {

	/**
	 * Serializes to an empty JSON object.
	 */
	public CheckVersionReq() {
		super();
	}

}
