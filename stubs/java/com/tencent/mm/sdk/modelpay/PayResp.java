/*
 * Stand-in for the WeChat open SDK's PayResp (the WeChat SDK and WeChat Pay can't be had here):
 * WeChat Pay's answer to a PayReq (errCode 0 paid, -2 cancelled).
 */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public PayResp() {
	}

	public PayResp(Bundle bundle) {
		fromBundle(bundle);
	}

	@Override
	public int getType() {
		return PayReq.COMMAND_PAY_BY_WX;
	}
}
