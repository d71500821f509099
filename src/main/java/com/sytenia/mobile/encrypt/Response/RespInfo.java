/*
 * Holds a response's result code and message; the code "0000" means success.
 */
package com.sytenia.mobile.encrypt.Response;

/**
 * 应答信息头：结果码和结果信息
 */
public class RespInfo {
	/**
	 * 结果码，0000 成功
	 */
	private String ResultCode;
	/**
	 * 结果信息
	 */
	private String ResultMsg;

	public String getResultCode() {
		return ResultCode;
	}

	public String getResultMsg() {
		return ResultMsg;
	}
}
