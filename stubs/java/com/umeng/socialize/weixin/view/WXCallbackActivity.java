/*
 * Stand-in for UMeng social share's WXCallbackActivity (the UMeng SDK can't be had here): the
 * Activity base of the app's wxapi.WXEntryActivity that WeChat re-enters the app through. It only
 * implements IWXAPIEventHandler; it does not handle the intent itself (the subclass does), and by
 * default either answer just closes the screen.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}
}
