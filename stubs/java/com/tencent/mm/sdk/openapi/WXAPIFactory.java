/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (the WeChat SDK and the WeChat app can't be had
 * here): makes the IWXAPI, whose answers WXStandIn decides. Not installed by default; after
 * WXStandIn.signIn(code), sendReq(SendAuth.Req) starts the app's <package>.wxapi.WXEntryActivity
 * with the authorization answer in its intent (the way WeChat re-enters the app) and returns true;
 * after WXStandIn.answerPay(errCode), sendReq(PayReq) starts <package>.wxapi.WXPayEntryActivity
 * with a PayResp carrying that errCode (an answer 0 first settled with WeChat Pay's server, see
 * WXStandIn). handleIntent hands such an answer to the handler's onResp, on the calling thread.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/** API level reported while "installed": the lowest that supports WeChat Pay. */
	private static final int SUPPORT_API = 0x22000001;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * appId and checkSignature are ignored here; the WeChat SDK checks WeChat's signature when
	 * checkSignature is true.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {

		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return WXStandIn.installed();
		}

		@Override
		public boolean isWXAppInstalled() {
			return WXStandIn.installed();
		}

		@Override
		public int getWXAppSupportAPI() {
			return WXStandIn.installed() ? SUPPORT_API : 0;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof SendAuth.Req) {
				String code = WXStandIn.authCode();
				if (code == null) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				resp.code = code;
				// The WeChat SDK's sendReq returns before WeChat answers; here the answer activity
				// is started before sendReq returns.
				enter("WXEntryActivity", resp);
				return true;
			}
			if (req instanceof PayReq) {
				Integer errCode = WXStandIn.payAnswer();
				if (errCode == null) {
					return false;
				}
				if (errCode == BaseResp.ErrCode.ERR_OK && !WXStandIn.settle(((PayReq) req).prepayId)) {
					errCode = BaseResp.ErrCode.ERR_COMM;
				}
				PayResp resp = new PayResp();
				resp.errCode = errCode;
				enter("WXPayEntryActivity", resp);
				return true;
			}
			return false;
		}

		/** WeChat re-enters the app: its wxapi activity gets the answer in its intent. */
		private void enter(String activity, BaseResp resp) {
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);
			Intent intent = new Intent();
			intent.setClassName(context, context.getPackageName() + ".wxapi." + activity);
			intent.putExtras(bundle);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null) {
				return false;
			}
			Bundle extras = intent.getExtras();
			if (extras == null) {
				return false;
			}
			int type = extras.getInt("wx_command", 0);
			if (type == SendAuth.COMMAND_SENDAUTH) {
				handler.onResp(new SendAuth.Resp(extras));
			} else if (type == PayReq.COMMAND_PAY_BY_WX) {
				handler.onResp(new PayResp(extras));
			} else {
				return false;
			}
			return true;
		}
	}
}
