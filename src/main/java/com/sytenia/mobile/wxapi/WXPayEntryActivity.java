/*
 * Receives the payment result that the SDK delivers to this activity, shows a toast when the user
 * cancelled or the payment failed, posts the result code on the app-wide event bus and closes
 * itself.
 */
package com.sytenia.mobile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.pay.WXPay;

/**
 * @desc 微信支付回调：把支付结果发回支付页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Config.APP_id);
        // handleIntent reads the launching intent and calls back onReq or onResp on this handler,
        // so api must be created first.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Success shows no toast; cancel has its own text and any other non-OK code shows the
        // failure text.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Utils.showTextToast(this, "支付已取消");
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Utils.showTextToast(this, "支付失败");
        }
        // 支付页收到 WXPay 后：成功则向服务器查询订单，否则恢复支付按钮
        EventCache.eventOverAll.post(new WXPay(resp.errCode));
        // The WXPay event is posted for every code, success included, before the activity
        // finishes.
        finish();
    }
}
