/*
 * Stand-in for the WeChat open SDK's SendAuth (the WeChat SDK and the WeChat app can't be had
 * here): the OAuth authorization request (scope, state) and WeChat's answer carrying the
 * authorization code the app exchanges for an access token.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	/** The command type of an authorization. */
	public static final int COMMAND_SENDAUTH = 1;

	private SendAuth() {
	}

	public static class Req extends BaseReq {

		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {

		/** The authorization code (null unless errCode is ERR_OK). */
		public String code;

		public Resp() {
		}

		public Resp(Bundle bundle) {
			fromBundle(bundle);
		}

		@Override
		public int getType() {
			return COMMAND_SENDAUTH;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_auth_code", code);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			code = bundle.getString("wx_auth_code");
		}
	}
}
