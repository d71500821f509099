/*
 * Declares the client's server calls as one interface with one method per endpoint, covering
 * sign-up and login, account settings and passwords, feedback, payment, orders, product and
 * destination lookups, shares with likes and comments, collections, version checks and coupons.
 * Every method takes an Android Context plus a payload and returns void, so no reply comes back
 * through the call itself and callers depend on however the implementation delivers results. The
 * payload is either a typed request object from the request package or a plain String, which is
 * what the SMS-code calls and ANDROID_URL_USERUSER take.
 */
package com.sytenia.mobile.httpclient.service;

import android.content.Context;

import com.sytenia.mobile.httpclient.request.AccountLoginReq;
import com.sytenia.mobile.httpclient.request.AccountRegistReq;
import com.sytenia.mobile.httpclient.request.AccountSetReq;
import com.sytenia.mobile.httpclient.request.AddFeedBackReq;
import com.sytenia.mobile.httpclient.request.AddOrderReq;
import com.sytenia.mobile.httpclient.request.ChangePWDReq;
import com.sytenia.mobile.httpclient.request.ChanleOrderReq;
import com.sytenia.mobile.httpclient.request.CheckVersionReq;
import com.sytenia.mobile.httpclient.request.CollectionProductReq;
import com.sytenia.mobile.httpclient.request.DestinationsProductReq;
import com.sytenia.mobile.httpclient.request.FindPwdReq;
import com.sytenia.mobile.httpclient.request.GetCollectionListReq;
import com.sytenia.mobile.httpclient.request.GetCouponListReq;
import com.sytenia.mobile.httpclient.request.GetDestinationsReq;
import com.sytenia.mobile.httpclient.request.GetOrderDetailReq;
import com.sytenia.mobile.httpclient.request.GetOrderListReq;
import com.sytenia.mobile.httpclient.request.GetSearchReq;
import com.sytenia.mobile.httpclient.request.PlanReq;
import com.sytenia.mobile.httpclient.request.ProductDetailReq;
import com.sytenia.mobile.httpclient.request.ProductListByLabelReq;
import com.sytenia.mobile.httpclient.request.ShareCommentReq;
import com.sytenia.mobile.httpclient.request.ShareCommentoOReq;
import com.sytenia.mobile.httpclient.request.ShareDelReq;
import com.sytenia.mobile.httpclient.request.ShareImgReq;
import com.sytenia.mobile.httpclient.request.ShareLikeReq;
import com.sytenia.mobile.httpclient.request.ShareListReq;
import com.sytenia.mobile.httpclient.request.ShareNewsReq;
import com.sytenia.mobile.httpclient.request.ShareReq;
import com.sytenia.mobile.httpclient.request.SrdzListReq;
import com.sytenia.mobile.httpclient.request.SrdzReq;
import com.sytenia.mobile.httpclient.request.UserUserReq;
import com.sytenia.mobile.httpclient.request.ZfbPayOrderReq;
import com.sytenia.mobile.httpclient.request.ZfbPayResultReq;

/**
 * Request types are shared between calls: ShareListReq feeds eight share-list methods,
 * AccountLoginReq feeds both ANDROID_URL_Login and ANDROID_URL_FASTLOGIN, and SrdzReq and
 * SrdzListReq split adding from listing, so changing a shared request class affects every method
 * that takes it. Implementations must supply every method, including ANDROID_URL_LIKEMELIST and
 * ANDROID_URL_LIKEMELISTNEW, which have the same signature and description.
 */
public interface IHttpService {
    /**
     * 发送注册验证码
     */
    public void ANDROID_URL_SENDREGIST(Context context, String message);

    /**
     * 账号登录
     */
    public void ANDROID_URL_Login(Context context, AccountLoginReq message);

    /**
     * 普通注册
     */
    public void ANDROID_URL_REGIST(Context context, AccountRegistReq message);

    /**
     * 注册
     */
    public void ANDROID_URL_FASTLOGIN(Context context, AccountLoginReq message);

    /**
     * 设置
     */
    public void ANDROID_URL_SET(Context context, AccountSetReq message);

    /**
     * 修改密码
     */
    public void ANDROID_URL_CHANGPWD(Context context, ChangePWDReq message);

    /**
     * 找回密码
     */
    public void ANDROID_URL_FINDPWD(Context context, FindPwdReq message);

    /**
     * 发送短信请求（用于注册或者找回密码）
     */
    public void ANDROID_URL_SENDLOGIN(Context context, String message);

    /**
     * 发送短信请求（用于找回密码）
     */
    public void ANDROID_URL_SENDFINDPWD(Context context, String message);

    /**
     * 极光绑定
     */
    public void ANDROID_URL_USERUSER(Context context, String message);

    /**
     * 添加意见反馈
     */
    public void ANDROID_URL_FEEDBACKADD(Context context, AddFeedBackReq message);

    /**
     * 设置喜欢目的地
     */
    public void ANDROID_URL_SETLIKE(Context context, UserUserReq message);

    /**
     * 获取支付宝订单
     */
    public void ANDROID_URL_ZFBPAYORDER(Context context, ZfbPayOrderReq message);

    /**
     * 修改支付结果
     */
    public void ANDROID_URL_ZFBPAYRESULT(Context context, ZfbPayResultReq message);

    /**
     * 增加通关卡
     */
    public void ANDROID_URL_ADDSRDZ(Context context, SrdzReq message);

    /**
     * 下单
     */
    public void ANDROID_URL_ORDERADD(Context context, AddOrderReq message);

    /**
     * 获取订单列表
     */
    public void ANDROID_URL_ORDERLIST(Context context, GetOrderListReq message);

    /**
     * 获取订单详情
     */
    public void ANDROID_URL_ORDERDETAIL(Context context, GetOrderDetailReq message);

    /**
     * 取消订单
     */
    public void ANDROID_URL_ORDERCHANLE(Context context, ChanleOrderReq message);

    /**
     * 通过标签查询产品列表
     */
    public void ANDROID_URL_LISTBYLABEL(Context context, ProductListByLabelReq message);

    /**
     * 通过目的地查询产品列表
     */
    public void ANDROID_URL_DESTINATIONSPRODUCT(Context context, DestinationsProductReq message);

    /**
     * 用户读取的目的地
     */
    public void ANDROID_URL_GETDESTINATIONS(Context context, GetDestinationsReq message);

    /**
     * 获取信息
     */
    public void ANDROID_URL_GETSEARCH(Context context, GetSearchReq message);

    /**
     * 提交强问
     */
    public void ANDROID_URL_ADDMARK(Context context, PlanReq message);

    /**
     * 获取最新分享
     */
    public void ANDROID_URL_FINDNEWS(Context context, ShareNewsReq message);

    /**
     * 获取最新分享
     */
    public void ANDROID_URL_SHARELIST(Context context, ShareListReq message);

    /**
     * 获取个人分享
     */
    public void ANDROID_URL_LISTBYUSER(Context context, ShareListReq message);

    /**
     * 获取我的喜欢着列表
     */
    public void ANDROID_URL_MYLIKELIST(Context context, ShareListReq message);

    /**
     * 获取我喜欢的分享列表
     */
    public void ANDROID_URL_GETLIKESHARE(Context context, ShareListReq message);

    /**
     * 增加分享
     */
    public void ANDROID_URL_ADDSHARE(Context context, ShareReq message);

    /**
     * 查询已经增加的分享
     */
    public void ANDROID_URL_ADDSHAREIMG(Context context, ShareImgReq message);

    /**
     * 增加分享喜欢
     */
    public void ANDROID_URL_SETSHARELIKE(Context context, ShareLikeReq message);

    /**
     * 获取点评我的分享列表
     */
    public void ANDROID_URL_SHARECOMMENTME(Context context, ShareListReq message);

    /**
     * 删除我的分享
     */
    public void ANDROID_URL_DELSHARE(Context context, ShareDelReq message);

    /**
     * 获取分享 我喜欢的 列表
     */
    public void ANDROID_URL_LIKEMELIST(Context context, ShareListReq message);

    /**
     * 获取分享 我喜欢的 列表
     */
    public void ANDROID_URL_LIKEMELISTNEW(Context context, ShareListReq message);

    /**
     * 获取分享 我的分享 列表
     */
    public void ANDROID_URL_SHARELISTME(Context context, ShareListReq message);

    /**
     * 获取攻略通关卡
     */
    public void ANDROID_URL_SRDZLIST(Context context, SrdzListReq message);

    /**
     * 添加收藏
     */
    public void ANDROID_URL_ADDCOLLECTION(Context context, CollectionProductReq message);

    /**
     * 获取收藏列表
     */
    public void ANDROID_URL_COLLECTIONLIST(Context context, GetCollectionListReq message);

    /**
     * 获取点评
     */
    public void ANDROID_URL_GETCOMMENT(Context context, ShareCommentReq message);

    /**
     * 设置点评
     */
    public void ANDROID_URL_SETCOMMENT(Context context, ShareCommentoOReq message);

    /**
     * 版本检测
     */
    public void ANDROID_URL_VERSIONCHECK(Context context, CheckVersionReq message);

    /**
     * 个人优惠券
     */
    public void ANDROID_URL_COUPONLIST(Context context, GetCouponListReq message);

    /**
     * 商品查询信息
     */
    public void ANDROID_URL_PRODUCTDETAIL(Context context, ProductDetailReq message);


}
