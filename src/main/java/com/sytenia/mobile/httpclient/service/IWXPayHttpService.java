package com.sytenia.mobile.httpclient.service;

import android.content.Context;

import com.sytenia.mobile.httpclient.request.ScanPayReqData;

/**
 * 微信请求服务
 */
public interface IWXPayHttpService {
    /**
     * 订单检索
     */
    public void ANDROID_SEARCH(Context context, String message);

    /**
     * 增加订单，获取微信订单并支付
     */
    public void sendOrder(Context context, ScanPayReqData message);
}
