/*
 * Receives the WeChat SDK's callbacks after a share or login and reports them with a toast.
 * onCreate builds and registers an IWXAPI with Config.APP_id, then passes the launching intent to
 * handleIntent with this activity as handler, so the SDK can call onReq or onResp. onResp reads
 * the shared Constant.wxPayOrShare flag to tell share from login and, for a login, hands the
 * returned auth code to getAccess_token. Both callbacks end by finishing the activity.
 */
package com.sytenia.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.sytenia.mobile.R;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.httpclient.http.WXHttpService;
import com.sytenia.mobile.httpclient.service.IWXHttpService;

/**
 * @desc 微信分享及微信登录服务类
 */
public class WXEntryActivity extends WXCallbackActivity {
    private IWXAPI api;
    /**
     * Used only on the login path of onResp, to exchange the auth code.
     */
    private IWXHttpService wxHttpService = new WXHttpService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        api = WXAPIFactory.createWXAPI(this, Config.APP_id, true);
        api.registerApp(Config.APP_id);
        // Runs last, after the API is created and registered with the same app id, so callbacks
        // reach this activity.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        System.out.println("-------req");
        String result = "";
        switch (req.hashCode()) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享失败";
                break;
            default:
                result = "分享异常";
                break;
        }
        Utils.showTextToast(this, result);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only 0 (share) and 1 (login) are handled; any other value leaves result empty,
                // and that empty string is still toasted.
                if (Constant.wxPayOrShare == 0) {
                    //分享
                    result = "分享成功";
                } else if (Constant.wxPayOrShare == 1) {
                    //登录
                    String code = ((SendAuth.Resp) resp).code;
                    // A null code is reported with the share_success text and skips the token
                    // exchange.
                    if (code != null) {
                        result = getString(R.string.login_success);
                        wxHttpService.getAccess_token(this, code);
                    } else {
                        result = getString(R.string.share_success);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = getString(R.string.op_cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = getString(R.string.op_fail);
                break;
            default:
                result = getString(R.string.op_error);
                break;
        }
        Utils.showTextToast(this, result);
        // Reached for every error code, so the dialog is closed after success, cancel and failure
        // alike.
        Utils.cancelDialog();
        finish();
    }
}
