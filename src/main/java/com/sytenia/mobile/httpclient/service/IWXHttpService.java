/*
 * Declares the three WeChat token and user-info calls, each taking a Context and returning void.
 */
package com.sytenia.mobile.httpclient.service;

import android.content.Context;

/**
 * 微信请求服务
 */
public interface IWXHttpService {
    /**
     * 获取微信access token
     */
    public void getAccess_token(Context context, String code);

    /**
     * 获取微信refresh token
     */
    public void getRefresh_token(Context context, String refresh_token);

    /**
     * Unlike the two token calls, this needs two values: an access token and the user's openid.
     */
    public void getWXUserInfo(Context context, String access_token, String openid);
}
