package com.sytenia.mobile.httpclient.request;

/**
 * 发送短信验证码 请求参数 (/sendSms/sendRegist, /sendSms/sendFindPWD, /sendSms/sendLogin)
 */
public class SendSmsReq {

	private String phone;   // 接收验证码的手机号

	/**
	 * One class serves three endpoints. The path called decides what the code is for.
	 */
	public SendSmsReq(String phone) {
		super();
		this.phone = phone;
	}

}
