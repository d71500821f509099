/*
 * Sends a WeChat Pay request as soon as an instance is built. The constructor registers the app id
 * with the WeChat API, then copies the server's prepay fields from AppRes into a PayReq and sends
 * it.
 */
package com.sytenia.mobile.activity;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.response.AppRes;

/**
 * 调用微信支付
 */
public class AppWXPay {

	private Context context;
	private IWXAPI msgApi;
	private AppRes resp;

	/**
	 * 构造；初始化信息；调用注册与发送支付
	 * 
	 * @param context
	 * @param resp
	 */
	public AppWXPay(Context context, AppRes resp) {
		this.context = context;
		this.resp = resp;
		// register must run before pay, because pay sends through msgApi, which only register
		// creates.
		register();
		pay();
	}

	/**
	 * 发送微信支付请求
	 */
	private void pay() {
		PayReq request = new PayReq();
		request.appId = Config.APP_id;
		request.partnerId = resp.getPartnerid();
		request.prepayId = resp.getPrepayid();
		// A fixed value, while the other fields come from the server response.
		request.packageValue = "Sign=WXPay";
		request.nonceStr = resp.getNoncestr();
		request.timeStamp = resp.getTimestamp();
		request.sign = resp.getSign();
		msgApi.sendReq(request);
	}

	/**
	 * 注册微信支付
	 */
	private void register() {
		msgApi = WXAPIFactory.createWXAPI(context, Config.APP_id);
		// 将该app注册到微信
		msgApi.registerApp(Config.APP_id);
	}

}
