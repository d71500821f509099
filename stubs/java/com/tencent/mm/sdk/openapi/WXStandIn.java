/*
 * Not part of the WeChat SDK: the switchboard of the WeChat stand-in (com.tencent.mm.sdk.*; the
 * WeChat app and its sign-in service can't be had here). By default WeChat is "not installed":
 * IWXAPI.isWXAppInstalled() is false and sendReq returns false, delivering nothing.
 *   WXStandIn.signIn(code): a WeChat user is signed in; sendReq(SendAuth.Req) then starts the
 *     app's <package>.wxapi.WXEntryActivity with a SendAuth.Resp (ERR_OK, this code, the request's
 *     state) in its intent, as WeChat re-enters the app; IWXAPI.handleIntent hands it to onResp.
 *   WXStandIn.answerPay(errCode): WeChat Pay answers with errCode (0 paid, -2 cancelled):
 *     sendReq(PayReq) then starts the app's <package>.wxapi.WXPayEntryActivity with a PayResp
 *     carrying it; IWXAPI.handleIntent hands it to onResp.
 *   WXStandIn.reset(): back to the default.
 */
package com.tencent.mm.sdk.openapi;

public final class WXStandIn {

	private static String authCode;
	private static Integer payAnswer;

	private WXStandIn() {
	}

	/** A WeChat user is signed in: authorization requests answer with this code. */
	public static synchronized void signIn(String code) {
		authCode = code;
	}

	/** WeChat Pay answers payment requests with this errCode (0 paid, -2 cancelled). */
	public static synchronized void answerPay(int errCode) {
		payAnswer = errCode;
	}

	/** Back to the default: WeChat not installed. */
	public static synchronized void reset() {
		authCode = null;
		payAnswer = null;
	}

	static synchronized String authCode() {
		return authCode;
	}

	static synchronized Integer payAnswer() {
		return payAnswer;
	}

	static synchronized boolean installed() {
		return authCode != null || payAnswer != null;
	}
}
