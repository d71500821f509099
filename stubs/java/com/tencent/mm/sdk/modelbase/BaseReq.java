/*
 * Stand-in for the WeChat open SDK's BaseReq (the WeChat SDK and the WeChat app can't be had
 * here): a request the app sends to WeChat, or WeChat sends to the app; it travels in a Bundle
 * under the SDK's own keys.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

	public String transaction;
	public String openId;

	/** The SDK's command type (1 auth, 5 pay...). */
	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_command_type", getType());
		bundle.putString("_wxapi_basereq_transaction", transaction);
		bundle.putString("_wxapi_basereq_openid", openId);
	}

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString("_wxapi_basereq_transaction");
		openId = bundle.getString("_wxapi_basereq_openid");
	}

	public boolean checkArgs() {
		return true;
	}
}
