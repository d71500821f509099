/*
 * Stand-in for the WeChat open SDK's PayResp (the WeChat SDK and WeChat Pay can't be had here):
 * WeChat Pay's answer to a PayReq (errCode 0 paid, -2 cancelled), carrying the request's prepay
 * id; it travels in a Bundle under the SDK's own keys.
 */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public String prepayId;

	public PayResp() {
	}

	public PayResp(Bundle bundle) {
		fromBundle(bundle);
	}

	@Override
	public int getType() {
		return PayReq.COMMAND_PAY_BY_WX;
	}

	@Override
	public void toBundle(Bundle bundle) {
		super.toBundle(bundle);
		bundle.putString("_wxapi_payresp_prepayid", prepayId);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		prepayId = bundle.getString("_wxapi_payresp_prepayid");
	}
}
