/*
 * Adds accessors for the result code and message that return null when the reply has no info
 * block.
 */
package com.sytenia.mobile.httpclient.base;

import com.sytenia.mobile.encrypt.Response.ResponseMessage;

/**
 * 服务器的应答
 */
public class ResponeBase extends ResponseMessage {

	public String getResultCode() {
		return getRespInfo() == null ? null : getRespInfo().getResultCode();
	}

	public String getResultMsg() {
		return getRespInfo() == null ? null : getRespInfo().getResultMsg();
	}
}
