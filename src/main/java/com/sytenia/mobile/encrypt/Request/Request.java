/*
 * Holds one outgoing request: the target interface path and its data payload.
 */
package com.sytenia.mobile.encrypt.Request;

/**
 * 请求消息：接口地址和请求数据
 */
public class Request {
	/**
	 * 接口地址
	 */
	private String Method;
	/**
	 * 请求数据
	 */
	private Object Data;

	public Request(String method, Object data) {
		Method = method;
		Data = data;
	}
}
