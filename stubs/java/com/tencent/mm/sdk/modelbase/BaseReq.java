/*
 * Stand-in for the WeChat open SDK's BaseReq (the WeChat SDK and the WeChat app can't be had
 * here): a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
