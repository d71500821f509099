/*
 * Server response status codes kept as String constants, so a received code must be compared with
 * equals rather than ==.
 */
package com.sytenia.mobile.httpclient;

public  class Code {
	
	/**
	 * 0000
	 * 成功
	 */
	public static final String SUCCESS_CODE="0000";
	/**1111
	 * 内容为空
	 */
	public static final String FAILED_CODE="1111";
	/**
	 * 请重新登录
	 */
	public static final String ERROR_1001_CODE="1001";
	/**1002
	 * 未登录
	 */
	public static final String ERROR_1002_CODE="1002";
	/**1003
	 * 二级验证
	 */
	public static final String ERROR_1003_CODE="1003";
	/**1004
	 * 信息认证，手机号和姓名为空，就退不了，跳转到信息认证页面
	 */
	public static final String ERROR_1004_CODE="1004";
}
