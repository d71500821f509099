/*
 * Not part of the WeChat SDK: the switchboard of the WeChat stand-in (com.tencent.mm.sdk.*; the
 * WeChat app and its sign-in service can't be had here). By default WeChat is "not installed":
 * IWXAPI.isWXAppInstalled() is false and sendReq returns false, delivering nothing.
 *   WXStandIn.signIn(code): a WeChat user is signed in; sendReq(SendAuth.Req) then starts the
 *     app's <package>.wxapi.WXEntryActivity with a SendAuth.Resp (ERR_OK, this code, the request's
 *     state) in its intent, as WeChat re-enters the app; IWXAPI.handleIntent hands it to onResp.
 *   WXStandIn.acceptPay(): sendReq(PayReq) returns true (WeChat took the payment request); no pay
 *     answer is delivered to the app.
 *   WXStandIn.reset(): back to the default.
 */
package com.tencent.mm.sdk.openapi;

public final class WXStandIn {

	private static String authCode;
	private static boolean payAccepted;

	private WXStandIn() {
	}

	/** A WeChat user is signed in: authorization requests answer with this code. */
	public static synchronized void signIn(String code) {
		authCode = code;
	}

	/** WeChat takes payment requests (sendReq(PayReq) returns true); nothing is paid. */
	public static synchronized void acceptPay() {
		payAccepted = true;
	}

	/** Back to the default: WeChat not installed. */
	public static synchronized void reset() {
		authCode = null;
		payAccepted = false;
	}

	static synchronized String authCode() {
		return authCode;
	}

	static synchronized boolean payAccepted() {
		return payAccepted;
	}

	static synchronized boolean installed() {
		return authCode != null || payAccepted;
	}
}
