/*
 * Gives the app one method per server endpoint; each method sends an asynchronous POST and turns
 * the reply into either a success or an error notification. Every method follows the same path: it
 * fixes a relative path, passes its request through encrptyRequest with the Context and that same
 * path, and posts the result with XhlHttpClient.post. The reply reaches onSuccess of an anonymous
 * XhlAsycnHttpHandler built from this service and the path. There the raw body is logged, turned
 * into a payload string by getResponse and outEncrpty, and tested with checkRepState, which
 * chooses between postSuccessData and postServerError. The register, login and fast-login replies
 * are also parsed into a UserInfo, stored through DBProcess and installed in BaseApplication
 * before success is posted.
 */
package com.sytenia.mobile.httpclient.http;

import android.content.Context;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.activity.JPushRegister;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.UserInfo;
import com.sytenia.mobile.httpclient.XhlAsycnHttpHandler;
import com.sytenia.mobile.httpclient.XhlHttpClient;
import com.sytenia.mobile.httpclient.base.BaseService;
import com.sytenia.mobile.httpclient.base.IBaseService;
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
import com.sytenia.mobile.httpclient.request.SendSmsReq;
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
import com.sytenia.mobile.httpclient.service.IHttpService;

public class HttpService extends BaseService implements IHttpService {
    /**
     * Adds no behaviour of its own; the call goes straight to BaseService's This, so callers
     * reaching this service through IBaseService get exactly what the base class returns.
     */
    @Override
    public IBaseService This() {
        return super.This();
    }

    // 获取验证码
    @Override
    public void ANDROID_URL_SENDREGIST(Context context, String phone) {
        // The same local path feeds four places: encrptyRequest, the POST target, the handler
        // constructor and outEncrpty inside onSuccess. Editing this one string changes all of them
        // together, which keeps the outgoing request and the unwrapping of its reply on the same
        // path.
        String url = "/sendSms/sendRegist";
        // The phone number is the only input of this request. Nothing in this class checks it
        // before the SendSmsReq is built, so an empty or null phone goes into encrptyRequest
        // unchanged.
        SendSmsReq request = new SendSmsReq(phone);
        // The method returns nothing and does not wait for the reply. Every result, good or bad,
        // comes back only through the handler object passed here, so callers must listen for what
        // that handler posts.
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        // getResponse turns the raw content into the response object that also
                        // supplies getResultMsg and getResultCode. outEncrpty then takes that
                        // object, with the same context and path used for the request, and yields
                        // the payload string resultObj.
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        // The status test runs on the unwrapped payload, not on the raw body. A
                        // passing payload is handed to postSuccessData as a string; this class
                        // parses it only in the user-record endpoints.
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            // On a failed check the error text is taken from a fresh
                            // getResponse(content) call on the raw body, not from resultObj. The
                            // receiver therefore gets the response object's getResultMsg, which
                            // may be empty if the server sent none.
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 注册
    @Override
    public void ANDROID_URL_REGIST(Context context,
                                   final AccountRegistReq request) {
        // A successful registration reply is treated as a user record and saved locally, like
        // login. Unlike login, it does no push registration and copies no password from the
        // request, so the stored UserInfo holds only what the reply's JSON set.
        String url = "/account/regist";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            // Gson maps resultObj onto UserInfo, so the success payload must be a
                            // JSON object. Gson skips fields that UserInfo lacks and leaves
                            // missing ones at their Java defaults (null, 0 or false). Malformed
                            // JSON throws here, before any save.
                            UserInfo user = JsonTool.gson.fromJson(resultObj,
                                    UserInfo.class);
                            // 本地保存
                            DBProcess.getUserProcess(context).upDelete(user);
                            // The very instance just handed to upDelete becomes BaseApplication's
                            // current user. Any later change to one reference is therefore visible
                            // through the other.
                            BaseApplication.getIntance().setUserInfo(user);
                            // Re-reading the user table only feeds a diagnostic log line with the
                            // row count. Any exception from select or size is swallowed, so a
                            // failing read cannot stop postSuccessData below.
                            try {
                                LogTool.E("DBUser size",
                                        DBProcess.getUserProcess(context)
                                                .select().size() + "");
                            } catch (Exception e) {

                            }
                            // Success is posted only after the save and setUserInfo, so anything
                            // reacting to it can already read the new user from BaseApplication.
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 发送找回密码验证码
    @Override
    public void ANDROID_URL_SENDFINDPWD(Context context, String phone) {
        // Same flow as the registration-code request; only the path differs. The phone is wrapped
        // in a SendSmsReq the same way, and a success carries just the unwrapped payload string.
        String url = "/sendSms/sendFindPWD";
        SendSmsReq request = new SendSmsReq(phone);
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 找回密码
    @Override
    public void ANDROID_URL_FINDPWD(Context context, final FindPwdReq request) {
        // A plain request and response endpoint. Even on success nothing is written to DBProcess
        // or BaseApplication; the payload is only forwarded through postSuccessData.
        String url = "/account/findPWD";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });

    }

    // 登录
    @Override
    public void ANDROID_URL_Login(Context context,
                                  final AccountLoginReq request) {
        // Login differs from the plain endpoints in three ways. The success payload becomes a
        // UserInfo, push registration runs with its wu_onlyflag, and one specific result code is
        // forwarded as the code itself rather than as a message.
        String url = "/account/login";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            // Parsing comes first. If the payload lacks wu_onlyflag, registerLogin
                            // receives whatever default Gson left in that field. Malformed JSON
                            // throws here and skips everything below.
                            UserInfo user = JsonTool.gson.fromJson(resultObj,
                                    UserInfo.class);
                            // Push registration runs before the local save. If it throws,
                            // upDelete, setUserInfo and postSuccessData for this reply are all
                            // skipped.
                            JPushRegister.registerLogin(context,
                                    user.getWu_onlyflag());
                            // The password comes from the outgoing request's getPwd, not from the
                            // reply. It is set before the save, so both the stored row and
                            // BaseApplication's user carry it. Fast login skips this step.
                            user.setWu_password(request.getPwd());
                            // 本地保存
                            DBProcess.getUserProcess(context).upDelete(user);
                            // Makes the same UserInfo instance, now carrying the password, the
                            // current user held by BaseApplication.
                            BaseApplication.getIntance().setUserInfo(user);
                            // Only logs the stored user count. Any exception is swallowed so that
                            // success is still posted.
                            try {
                                LogTool.E("DBUser size",
                                        DBProcess.getUserProcess(context)
                                                .select().size() + "");
                            } catch (Exception e) {
                            }
                            // Posted last: by now push registration, the save and setUserInfo have
                            // all completed for this reply.
                            postSuccessData(resultObj);
                        } else if (getResponse(content).getResultCode()
                                .equals("1041")) {
                            // Reached only when checkRepState failed and the raw response's result
                            // code equals the string 1041. In that case the code itself goes to
                            // postServerError instead of a message, so the receiver can single
                            // this case out by comparing the text it receives.
                            postServerError(getResponse(content)
                                    .getResultCode());
                        } else {
                            // Every other failed login posts the response's message text, as the
                            // plain endpoints do.
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 发送快速登录码
    @Override
    public void ANDROID_URL_SENDLOGIN(Context context, String phone) {
        // Requests a login code by phone. It is handled like the other SMS senders: a SendSmsReq
        // built from the phone, the standard unwrap, and no local state touched.
        String url = "/sendSms/sendLogin";
        SendSmsReq request = new SendSmsReq(phone);
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 快速登录/验证手机
    @Override
    public void ANDROID_URL_FASTLOGIN(Context context,
                                      final AccountLoginReq request) {
        // Fast login parses and stores the user and registers push like login does. It copies no
        // password from the request, and it has no special result-code branch, so every failure
        // posts getResultMsg.
        String url = "/account/fastLogin";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            UserInfo user = JsonTool.gson.fromJson(resultObj,
                                    UserInfo.class);
                            // Push registration again precedes the save. A throw here skips
                            // upDelete, setUserInfo and the success post for this reply.
                            JPushRegister.registerLogin(context,
                                    user.getWu_onlyflag());
                            // 本地保存
                            DBProcess.getUserProcess(context).upDelete(user);
                            // Installs the parsed user process-wide, mirroring what the login
                            // handler does after its save.
                            BaseApplication.getIntance().setUserInfo(user);
                            try {
                                LogTool.E("DBUser size",
                                        DBProcess.getUserProcess(context)
                                                .select().size() + "");
                            } catch (Exception e) {
                            }
                            // Success is posted only after the user is stored and installed, the
                            // same order as login.
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 根据标签获取产品列表
    @Override
    public void ANDROID_URL_LISTBYLABEL(Context context,
                                        ProductListByLabelReq request) {
        // Sends the label query as given and forwards the unwrapped payload without parsing. No
        // local state changes, whether the check passes or fails.
        String url = "/product/listByLabel";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 收藏产品
    @Override
    public void ANDROID_URL_ADDCOLLECTION(Context context,
                                          CollectionProductReq request) {
        // Adding a favourite is reported only through the posted result. This handler keeps no
        // local list of favourites, so any list the caller shows must be refreshed or updated
        // separately.
        String url = "/product/addCollection";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 产品详情
    @Override
    public void ANDROID_URL_PRODUCTDETAIL(Context context,
                                          ProductDetailReq request) {
        // Product detail follows the standard flow. The request object's contents are not
        // inspected here, only prepared by encrptyRequest and posted.
        String url = "/product/productDetail";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 获取目的地列表
    @Override
    public void ANDROID_URL_GETDESTINATIONS(Context context,
                                            GetDestinationsReq request) {
        // Destination list lookup under the code path group. On success the payload string goes
        // out unparsed; on failure the raw response's message is posted.
        String url = "/code/getDestinations";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 获取搜索
    @Override
    public void ANDROID_URL_GETSEARCH(Context context, GetSearchReq request) {
        // Search request under the code path group, with the same logging, unwrapping and status
        // check as every plain endpoint.
        String url = "/code/getSearch";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 获取目的地产品列表
    @Override
    public void ANDROID_URL_DESTINATIONSPRODUCT(Context context,
                                                 DestinationsProductReq request) {
        // Products for a destination. This differs from the label listing only in path and request
        // type; the reply handling is identical.
        String url = "/product/destinationsProduct";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Posts an SrdzReq to the add path with the standard handler: log, unwrap, check, then either
     * success or error. Nothing is stored locally.
     */
    @Override
    public void ANDROID_URL_ADDSRDZ(Context context, SrdzReq request) {
        String url = "/srdz/addSrdz";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Listing counterpart of the add call above. It uses a separate SrdzListReq but the same reply
     * handling, so a success delivers the unparsed payload string.
     */
    @Override
    public void ANDROID_URL_SRDZLIST(Context context, SrdzListReq request) {
        String url = "/srdz/getList";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Sends a PlanReq, not an SrdzReq, under the srdz path group. The reply handling is unchanged
     * from the neighbouring endpoints.
     */
    @Override
    public void ANDROID_URL_ADDMARK(Context context, PlanReq request) {
        String url = "/srdz/addMark";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 订单产生
    @Override
    public void ANDROID_URL_ORDERADD(Context context, AddOrderReq request) {
        // Creates an order on the server. The payload is forwarded unparsed, so any order id or
        // amount in it is read by whoever receives the success post, not here.
        String url = "/order/add";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 订单列表
    @Override
    public void ANDROID_URL_ORDERLIST(Context context, GetOrderListReq request) {
        // Order listing with the standard handler. Paging or filtering lives entirely in the
        // GetOrderListReq that the caller fills.
        String url = "/order/list";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 优惠券列表
    @Override
    public void ANDROID_URL_COUPONLIST(Context context,
                                       GetCouponListReq request) {
        // Coupon listing. It reuses the plain flow, and a failure posts the raw response's message
        // text.
        String url = "/coupon/list";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 订单详情
    @Override
    public void ANDROID_URL_ORDERDETAIL(Context context,
                                        GetOrderDetailReq request) {
        // Order detail lookup. It shares its handling with the order list above; only the path and
        // request type differ.
        String url = "/order/detail";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 添加问题反馈
    @Override
    public void ANDROID_URL_FEEDBACKADD(Context context,
                                        AddFeedBackReq request) {
        // Submits user feedback. Only the outcome is posted; nothing is kept locally.
        String url = "/feedback/add";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 修改密码
    @Override
    public void ANDROID_URL_CHANGPWD(Context context, ChangePWDReq request) {
        // Password change request. Its handler only relays the outcome; it writes nothing to
        // DBProcess or BaseApplication.
        String url = "/account/changPWD";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 我的收藏列表
    @Override
    public void ANDROID_URL_COLLECTIONLIST(Context context,
                                           GetCollectionListReq request) {
        // Lists the user's saved products with the plain flow. It pairs with the add-collection
        // endpoint above but shares no state with it in this class.
        String url = "/product/collectionList";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 账户设置
    @Override
    public void ANDROID_URL_SET(Context context, AccountSetReq request) {
        // Account settings update. As with the other account endpoints after login, the reply is
        // relayed and the stored UserInfo is left as it was.
        String url = "/account/set";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 分享列表
    @Override
    public void ANDROID_URL_SHARELIST(Context context, ShareListReq request) {
        // Share feed listing. ShareListReq is reused by several later share endpoints, so the path
        // alone decides which listing the server returns.
        String url = "/share/getList";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 设置点赞
    @Override
    public void ANDROID_URL_SETLIKE(Context context, UserUserReq request) {
        // Sets a like using a UserUserReq. This request type differs from the ShareLikeReq used by
        // the share-like toggle further down.
        String url = "/share/setLike";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 获取用户分享评论
    @Override
    public void ANDROID_URL_GETCOMMENT(Context context,
                                        ShareCommentReq request) {
        // Fetches comments on a share with the standard reply handling; the payload is forwarded
        // as a string.
        String url = "/share/getComment";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 用户分享评论
    @Override
    public void ANDROID_URL_SETCOMMENT(Context context,
                                       ShareCommentoOReq request) {
        // Posts a new comment, built from ShareCommentoOReq, whose type differs from the one used
        // by the fetch call just above.
        String url = "/share/setComment";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 获取分享点赞
    @Override
    public void ANDROID_URL_GETLIKESHARE(Context context,
                                         ShareListReq request) {
        // Reads likes on shares with a ShareListReq, the same request type as the feed listing,
        // under a different path.
        String url = "/share/getLikeShare";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 分享点赞或者取消点赞
    @Override
    public void ANDROID_URL_SETSHARELIKE(Context context,
                                         ShareLikeReq request) {
        // Toggles a like on a share. Whether it ends up liked or unliked is known only from the
        // payload passed on, since this handler keeps no like state.
        String url = "/share/setShareLike";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 新通知获取
    @Override
    public void ANDROID_URL_FINDNEWS(Context context, ShareNewsReq request) {
        // Fetches new notifications with a ShareNewsReq. Success and error go out through the same
        // two posts as everywhere else.
        String url = "/share/findNews";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Another listing that reuses ShareListReq. The path selects the likes aimed at the current
     * user; the handling is identical to the feed listing.
     */
    @Override
    public void ANDROID_URL_SHARELISTME(Context context, ShareListReq request) {
        String url = "/share/shareLikeMe";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Same request type as the likes listing above, under the comments-on-me path. The reply
     * handling is unchanged.
     */
    @Override
    public void ANDROID_URL_SHARECOMMENTME(Context context,
                                           ShareListReq request) {
        String url = "/share/shareCommentMe";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * A third variant of the liked-me listings, sharing request type and handling. Only the path
     * separates it from the neighbouring ones.
     */
    @Override
    public void ANDROID_URL_LIKEMELISTNEW(Context context, ShareListReq request) {
        String url = "/share/likeMeListNew";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 添加分享
    @Override
    public void ANDROID_URL_ADDSHARE(Context context, final ShareReq request) {
        // Creates a share post. The request parameter is final but is not read inside the handler,
        // unlike in the image upload that follows.
        String url = "/share/addShare";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 添加分享图片
    @Override
    public void ANDROID_URL_ADDSHAREIMG(Context context,
                                         final ShareImgReq request) {
        // The only endpoint that overrides both callbacks. On every outcome it attaches the
        // original ShareImgReq to the handler through setRequest before reporting.
        String url = "/share/addShareImg";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        // setRequest runs before the status check, so the request is attached
                        // whether the payload passes or fails and is in place before either post
                        // is made.
                        setRequest(request);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }

                    // Failure path of the image upload. It must attach the request too, because
                    // the transport failure skips onSuccess entirely.
                    @Override
                    public void onFailure(Throwable error) {
                        // setRequest comes before super.onFailure, so whatever the inherited
                        // failure handling does can already see this request.
                        setRequest(request);
                        super.onFailure(error);
                    }
                });
    }

    /**
     * Lists one user's shares with a ShareListReq, again told apart from the other share listings
     * only by path.
     */
    @Override
    public void ANDROID_URL_LISTBYUSER(Context context, ShareListReq request) {
        String url = "/share/getListByUser";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * No request object is built here: the bare wuFlag string goes to encrptyRequest, which must
     * therefore accept a String. This class does not check wuFlag for null or empty before
     * sending.
     */
    @Override
    public void ANDROID_URL_USERUSER(Context context, String wuFlag) {
        String url = "/share/useruserCount";
        XhlHttpClient.post(url, encrptyRequest(wuFlag, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Deletes a share. The outcome is only relayed; any list on screen is not updated by this
     * handler.
     */
    @Override
    public void ANDROID_URL_DELSHARE(Context context, ShareDelReq request) {
        String url = "/share/delShare";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 支付宝生产订单
    @Override
    public void ANDROID_URL_ZFBPAYORDER(Context context,
                                         ZfbPayOrderReq request) {
        // Creates a payment order. The unwrapped payload string is relayed unparsed, and this
        // class does not start any payment itself.
        String url = "/zfb/zfbPayOrder";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 支付宝支付结果接口
    @Override
    public void ANDROID_URL_ZFBPAYRESULT(Context context,
                                         ZfbPayResultReq request) {
        // Reports or queries a payment result after the payment step. The handling is identical to
        // the order-creation call above, and a failure posts getResultMsg.
        String url = "/zfb/zfbPayResult";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Older likes-on-me listing with a ShareListReq, alongside the likeMeListNew path above. Both
     * share the same handler shape.
     */
    @Override
    public void ANDROID_URL_LIKEMELIST(Context context, ShareListReq request) {
        String url = "/share/likeMeList";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    /**
     * Lists shares the user has liked. It reuses ShareListReq and the standard reply handling.
     */
    @Override
    public void ANDROID_URL_MYLIKELIST(Context context, ShareListReq request) {
        String url = "/share/myLikeList";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 订单不再行动
    @Override
    public void ANDROID_URL_ORDERCHANLE(Context context,
                                        ChanleOrderReq request) {
        // Sends an order change built from ChanleOrderReq to the order path group. Its reply
        // handling matches the other order calls.
        String url = "/order/chanle";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }

    // 版本检测
    @Override
    public void ANDROID_URL_VERSIONCHECK(Context context,
                                         CheckVersionReq request) {
        // Version check, the last endpoint. It uses the standard flow, so any update information
        // reaches the caller only as the unparsed payload string.
        String url = "/version/check";
        XhlHttpClient.post(url, encrptyRequest(request, context, url),
                new XhlAsycnHttpHandler(this, url) {
                    @Override
                    public void onSuccess(String content) {
                        LogTool.E("ResponseResult", content);
                        String resultObj = outEncrpty(getResponse(content),
                                context, url);
                        LogTool.E("resultObj", resultObj);
                        if (checkRepState(resultObj)) {
                            postSuccessData(resultObj);
                        } else {
                            postServerError(getResponse(content)
                                    .getResultMsg());
                        }
                    }
                });
    }
}
