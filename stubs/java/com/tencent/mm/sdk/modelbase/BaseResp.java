/*
 * Stand-in for the WeChat open SDK's BaseResp (the WeChat SDK and the WeChat app can't be had
 * here): WeChat's answer to a request, with its error code; it travels to the app in an intent's
 * extras, under the stand-in's own keys.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	/** What the answer is to (SendAuth.COMMAND_SENDAUTH or PayReq.COMMAND_PAY_BY_WX). */
	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("wx_command", getType());
		bundle.putInt("wx_err_code", errCode);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("wx_err_code");
	}
}
