package com.sytenia.mobile.httpclient.request;

/**
 * 找回密码 请求参数 (/account/findPWD)，分两步：
 * 
 * type 1 校验 手机号 + 短信验证码 (ForgetPwdActivity)
 * type 2 设置 新密码 (ResetPwdActivity)
 */
public class FindPwdReq {

	private String phone;
	private String code;        // 短信验证码，仅第 1 步
	private String pwd;         // 新密码，仅第 2 步
	private String pwdAgain;    // 再次输入的新密码，仅第 2 步
	private int type;           // 1 校验验证码    2 重置密码

	/**
	 * 第 1 步：校验验证码
	 */
	public FindPwdReq(String phone, String code, int type) {
		super();
		this.phone = phone;
		this.code = code;
		this.type = type;
	}

	/**
	 * 第 2 步：重置密码
	 */
	public FindPwdReq(String phone, String pwd, String pwdAgain, int type) {
		super();
		this.phone = phone;
		this.pwd = pwd;
		this.pwdAgain = pwdAgain;
		this.type = type;
	}

}
