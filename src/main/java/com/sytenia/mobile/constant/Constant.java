package com.sytenia.mobile.constant;

/**
 * 全局状态
 */
public class Constant {

	/** 验证码倒计时是否进行中 */
	public static boolean isTiming = false;

	/** 微信回调的用途：0 分享，1 支付或登录 */
	public static int wxPayOrShare = 0;
}
