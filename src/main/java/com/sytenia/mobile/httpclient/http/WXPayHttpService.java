/*
 * Posts payment calls to the pay server through WXPayHttpClient and reads each reply as an AppRes.
 * The search call checks err_code and posts either success or a server error. The order call posts
 * the parsed AppRes as is.
 */
package com.sytenia.mobile.httpclient.http;

import android.content.Context;

import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.httpclient.WXPayHttpClient;
import com.sytenia.mobile.httpclient.XhlAsycnHttpHandler;
import com.sytenia.mobile.httpclient.base.BaseService;
import com.sytenia.mobile.httpclient.request.ScanPayReqData;
import com.sytenia.mobile.httpclient.response.AppRes;
import com.sytenia.mobile.httpclient.service.IWXPayHttpService;

/**
 * 微信支付：向支付服务下单、查询订单
 */
public class WXPayHttpService extends BaseService implements IWXPayHttpService {

    // 查询订单是否已支付
    @Override
    public void ANDROID_SEARCH(Context context, String orderKey) {
        String url = "/SearchServlet";
        // The order key goes out as the raw body, not wrapped in JSON.
        WXPayHttpClient.post(url, orderKey, new XhlAsycnHttpHandler(this, url) {
            @Override
            public void onSuccess(String content) {
                LogTool.E("ResponseResult", content);
                AppRes res = JsonTool.jsonToBean(content, AppRes.class);
                // The literal comes first, so a missing err_code falls to the error branch.
                if ("0000".equals(res.getErr_code())) {
                    postSuccessData(res);
                } else {
                    postServerError(res.getErr_msg());
                }
            }
        });
    }

    // 下单，取调起微信支付的参数
    @Override
    public void sendOrder(Context context, ScanPayReqData request) {
        String url = "/AppPayServlet";
        WXPayHttpClient.post(url, JsonTool.gson.toJson(request), new XhlAsycnHttpHandler(this, url) {
            @Override
            public void onSuccess(String content) {
                LogTool.E("ResponseResult", content);
                // No err_code check is made here, so receivers must check the AppRes themselves.
                postSuccessData(JsonTool.jsonToBean(content, AppRes.class));
            }
        });
    }
}
