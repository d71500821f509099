package com.sytenia.mobile.httpclient.request;

/**
 * 登录 / 快速登录 请求参数 (/account/login, /account/fastLogin)
 * 
 * 手机号+密码登录、手机号+验证码快速登录、QQ/微信 openId 登录、第三方账号绑定手机号登录 共用此类
 */
public class AccountLoginReq {

	/**
	 * Unused fields stay null and are not sent, and type stays 0. Which constructor was used
	 * decides the kind of login.
	 */
	private String phone;
	/**
	 * 登录成功后 HttpService 读取它保存到本地用户，供下次自动登录；快速登录时为 ""
	 */
	private String pwd;
	private String code;        // 短信验证码，仅快速登录 (/account/fastLogin) 使用
	private String openId;      // QQ 或 微信 的 openId
	private int type;           // 1 QQ 登录    2 微信 登录    (手机号登录时不传，为 0)

	/**
	 * 手机号 + 密码 登录
	 */
	public AccountLoginReq(String phone, String pwd) {
		super();
		this.phone = phone;
		this.pwd = pwd;
	}

	/**
	 * 手机号 + 短信验证码 快速登录 (调用方 pwd 传 "")
	 */
	public AccountLoginReq(String phone, String pwd, String code) {
		super();
		this.phone = phone;
		this.pwd = pwd;
		this.code = code;
	}

	/**
	 * QQ / 微信 授权后用 openId 登录
	 */
	public AccountLoginReq(String openId, int type) {
		// type is 1 for QQ and 2 for WeChat. phone and pwd stay null.
		super();
		this.openId = openId;
		this.type = type;
	}

	/**
	 * 手机号 + 密码 登录并绑定 QQ / 微信 的 openId
	 */
	public AccountLoginReq(String phone, String pwd, String openId, int type) {
		super();
		this.phone = phone;
		this.pwd = pwd;
		this.openId = openId;
		this.type = type;
	}

	/**
	 * This is the only accessor. It is read after a successful login to store the password
	 * locally.
	 */
	public String getPwd() {
		return pwd;
	}

}
