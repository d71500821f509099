/*
 * Stand-in for the WeChat open SDK's IWXAPI (the WeChat SDK and the WeChat app can't be had
 * here): the app's handle on WeChat, made by WXAPIFactory; only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	/** true when the request went to WeChat. */
	boolean sendReq(BaseReq req);

	/** Hands an intent WeChat started the app with to handler; false when it is not one. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
