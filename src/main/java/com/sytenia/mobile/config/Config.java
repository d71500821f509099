package com.sytenia.mobile.config;

/**
 * 配置信息
 */
public class Config {

	/**
	 * 服务器地址：本机的后台（端口由系统属性 sytenia.port 设置，默认 8780）
	 */
	public static final String BASE_URL = "http://localhost:"
			+ System.getProperty("sytenia.port", "8780");

	/** 微信 AppID */
	public static final String APP_id = "wx_sytenia_app";

	/** 微信授权接口地址 */
	public static final String APP_TOKEN = BASE_URL + "/sns";

	/** 微信支付接口地址 */
	public static final String WXPAY_URL = BASE_URL + "/WeiXinTest";
}
