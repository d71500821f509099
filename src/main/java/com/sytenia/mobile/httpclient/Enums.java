package com.sytenia.mobile.httpclient;

/**
 * XhlResultPack.Success() treats every value except SUCCESS as not successful.
 */
public  class Enums {
	
	/**
	 * 请求反馈的类型
	 * SUCCESS 成功
	 * HTTPFAIL http请求失败，网络原因
	 * SERVERERROR 服务器返回错误
	 */
	public  enum ResultType{
		SUCCESS,
		HTTPFAIL,
		SERVERERROR,
		ENCRYPTINERROR,
		ENCRYPTOUTERROR,
	}
}
