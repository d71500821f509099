/*
 * A plain holder for a response message: the header info, the response data and the signature,
 * each reached through a getter and setter with no checks.
 */
package com.sytenia.mobile.encrypt.Response;

public class ResponseMessage {

	/**
	 * 应答信息头
	 */
	private RespInfo RespInfo;
	/**
	 * 应答数据
	 */
	private RespData RespData;
	/**
	 * 签名信息
	 */
	private Sign Sign;
	public RespInfo getRespInfo() {
		return RespInfo;
	}
	public void setRespInfo(RespInfo respInfo) {
		RespInfo = respInfo;
	}
	public RespData getRespData() {
		return RespData;
	}
	public void setRespData(RespData respData) {
		RespData = respData;
	}
	public Sign getSign() {
		return Sign;
	}
	public void setSign(Sign sign) {
		Sign = sign;
	}
	
}
