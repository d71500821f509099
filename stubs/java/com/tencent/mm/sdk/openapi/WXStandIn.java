/*
 * Not part of the WeChat SDK: the switchboard of the WeChat stand-in (com.tencent.mm.sdk.*; the
 * WeChat app and its sign-in service can't be had here). By default WeChat is "not installed":
 * IWXAPI.isWXAppInstalled() is false and sendReq returns false, delivering nothing.
 *   WXStandIn.signIn(code): a WeChat user is signed in; sendReq(SendAuth.Req) then starts the
 *     app's <package>.wxapi.WXEntryActivity with a SendAuth.Resp (ERR_OK, this code) in its
 *     intent, as WeChat re-enters the app; IWXAPI.handleIntent hands it to onResp.
 *   WXStandIn.answerPay(errCode): WeChat Pay answers with errCode (0 paid, -2 cancelled):
 *     sendReq(PayReq) then starts the app's <package>.wxapi.WXPayEntryActivity with a PayResp
 *     carrying it; IWXAPI.handleIntent hands it to onResp. A payment answered 0 is first settled
 *     with WeChat Pay's server, played by the backend stand-in on this machine
 *     (http://localhost:<sytenia.port>/wxpay/pay, port 8780 by default): it marks the request's
 *     prepay id paid, which is how the merchant's server later learns of it; if it refuses the
 *     prepay id, the answer is -1 (error).
 *   WXStandIn.reset(): back to the default.
 */
package com.tencent.mm.sdk.openapi;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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

	/** WeChat Pay's server settles a paid prepay id; false if it refuses or can't be reached. */
	static boolean settle(String prepayId) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:"
					+ System.getProperty("sytenia.port", "8780") + "/wxpay/pay").openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(("prepayid=" + URLEncoder.encode(String.valueOf(prepayId), "UTF-8")).getBytes(StandardCharsets.UTF_8));
			}
			return c.getResponseCode() == 200;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	static synchronized boolean installed() {
		return authCode != null || payAnswer != null;
	}
}
