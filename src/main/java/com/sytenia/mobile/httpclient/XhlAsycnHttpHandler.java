/*
 * Turns an async HTTP outcome into an XhlResultPack and posts it on EventCache.eventOverAll.
 * Subscribers identify the call by the service and method given to the constructor. Each handler
 * owns one pack, and every outcome method overwrites that pack's type and data before posting the
 * same object. The static pending set holds the handler from construction until onFinish.
 */
package com.sytenia.mobile.httpclient;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.httpclient.base.BaseService;
import com.sytenia.mobile.httpclient.base.ResponeBase;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class XhlAsycnHttpHandler extends AsyncHttpResponseHandler {

	public XhlResultPack httpPack = new XhlResultPack();

	/** 请求中的 handler：库只弱引用它，结束前留在这里，答复到达前不会被回收 */
	private static final Set<XhlAsycnHttpHandler> pending = Collections.synchronizedSet(new HashSet<XhlAsycnHttpHandler>());

	public XhlAsycnHttpHandler(BaseService baseService, String method) {
		this.httpPack.setBaseService(baseService);
		this.httpPack.setMethod(method);
		pending.add(this);
	}

	
	public ResponeBase getResponse(String jsonResult) {
		return JsonTool.jsonToBean(jsonResult,
				ResponeBase.class);
	}

	// 在success的时候调用
	public void postSuccessData(Object data) {
		// This is not a library callback. A response reaches subscribers as SUCCESS or SERVERERROR
		// only when a caller invokes this method or postServerError.
		httpPack.setResultType(Enums.ResultType.SUCCESS);
		httpPack.setSuccessData(data);
		EventCache.eventOverAll.post(httpPack);
	}

	// 服务器返回错误，msg是服务器返回信息
	public void postServerError(String message) {
		httpPack.setResultType(Enums.ResultType.SERVERERROR);
		// A null message throws NullPointerException here, before anything is posted.
		httpPack.setMessage(message.toString());
		EventCache.eventOverAll.post(httpPack);
	}

	// 在任何情况下失败都会调用
	@Override
	public void onFailure(Throwable error) {
		httpPack.setResultType(Enums.ResultType.HTTPFAIL);
		httpPack.setMessage("网络异常，请检测是否连接网络~");
		EventCache.eventOverAll.post(httpPack);
	}

	// 在任何情况下都会调用，包括成功和失败
	@Override
	public void onFinish() {
		pending.remove(this);
	}

	public void setRequest(Object request) {
		// It must be set before the outcome is posted for subscribers to see it.
		this.httpPack.setRequestData(request);
	}

}
