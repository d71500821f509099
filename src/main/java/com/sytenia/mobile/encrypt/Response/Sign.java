/*
 * Carries the response signature string, read through getSignMsg.
 */
package com.sytenia.mobile.encrypt.Response;

/**
 * 签名信息：应答数据的 MD5，Base64 编码
 */
public class Sign {
	private String SignMsg;

	public String getSignMsg() {
		return SignMsg;
	}
}
