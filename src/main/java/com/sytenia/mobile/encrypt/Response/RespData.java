/*
 * Carries the response body as a JSON string, read through getData.
 */
package com.sytenia.mobile.encrypt.Response;

/**
 * 应答数据：json 字符串
 */
public class RespData {
	private String Data;

	public String getData() {
		return Data;
	}
}
