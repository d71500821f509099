/*
 * Sends requests whose URLs start with Config.WXPAY_URL, through one static AsyncHttpClient shared
 * by every call in this class. A non-empty string argument is wrapped as one form parameter named
 * params. A RequestParams argument goes out exactly as the caller built it. Results reach the
 * given handler asynchronously.
 */
package com.sytenia.mobile.httpclient;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sytenia.mobile.config.Config;

public class WXPayHttpClient {

	private static AsyncHttpClient client = new AsyncHttpClient();
	public static final String BASE_URL = Config.WXPAY_URL;

	public static void get(String function, String paramStr,
			AsyncHttpResponseHandler responseHandler) {
		// A null or empty paramStr sends the request bare.
		if (paramStr != null && !paramStr.equals("") && paramStr != "") {
			RequestParams params = new RequestParams("params", paramStr);
			client.get(getAbsoluteUrl(function), params, responseHandler);
		} else {
			client.get(getAbsoluteUrl(function), responseHandler);
		}
	}

	public static void post(String function, String paramStr,
			AsyncHttpResponseHandler responseHandler) {
		if (paramStr != null && !paramStr.equals("") && paramStr != "") {
			RequestParams params = new RequestParams("params", paramStr);
			client.post(getAbsoluteUrl(function), params, responseHandler);
		} else {
			client.post(getAbsoluteUrl(function), responseHandler);
		}
	}

	public static void post(String function, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Null params means no request, so the handler is never called.
		if (params != null)
			client.post(getAbsoluteUrl(function), params, responseHandler);
	}

	/**
	 * Appends the path with no separator, for example BASE_URL plus pay/order. It sets the shared
	 * client's timeout to 10,000 milliseconds on every call.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		client.setTimeout(10 * 1000); // 超时时间 10s
		return BASE_URL + relativeUrl;
	}
}
