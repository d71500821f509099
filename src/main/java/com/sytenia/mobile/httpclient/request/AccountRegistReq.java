package com.sytenia.mobile.httpclient.request;

/**
 * 注册 请求参数 (/account/regist)
 * 
 * 从 QQ / 微信 登录进入注册时 同时带上 openId 和 type
 */
public class AccountRegistReq {

	private String phone;
	private String code;        // 短信验证码
	private String pwd;
	private String pwdAgain;    // 再次输入的密码
	private String openId;      // QQ 或 微信 的 openId，普通注册时不传
	private int type;           // 1 QQ    2 微信    (普通注册时不传，为 0)

	/**
	 * 普通 手机号 注册
	 */
	public AccountRegistReq(String phone, String code, String pwd,
			String pwdAgain) {
		// openId stays null and type stays 0 here, so neither is sent.
		super();
		this.phone = phone;
		this.code = code;
		this.pwd = pwd;
		this.pwdAgain = pwdAgain;
	}

	/**
	 * 注册并绑定 QQ / 微信 账号
	 */
	public AccountRegistReq(String phone, String code, String pwd,
			String pwdAgain, String openId, int type) {
		// type must match where openId came from: 1 for QQ, 2 for WeChat.
		super();
		this.phone = phone;
		this.code = code;
		this.pwd = pwd;
		this.pwdAgain = pwdAgain;
		this.openId = openId;
		this.type = type;
	}

}
