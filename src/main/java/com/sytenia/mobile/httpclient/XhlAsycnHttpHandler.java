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

	// 请求中的回调：async-http 只弱引用回调，返回前被回收则结果丢失，结束后移除
	private static final Set<XhlAsycnHttpHandler> running = Collections
			.synchronizedSet(new HashSet<XhlAsycnHttpHandler>());

	public XhlAsycnHttpHandler(BaseService baseService, String method) {
		this.httpPack.setBaseService(baseService);
		this.httpPack.setMethod(method);
		running.add(this);
	}

	
	public ResponeBase getResponse(String jsonResult) {
		ResponeBase response = (ResponeBase) JsonTool.jsonToBean(jsonResult,
				ResponeBase.class);
		return response;
	}

	// 在success的时候调用
	public void postSuccessData(Object data) {
		httpPack.setResultType(Enums.ResultType.SUCCESS);
		httpPack.setSuccessData(data);
		EventCache.eventOverAll.post(httpPack);
	}

	// 服务器返回错误，msg是服务器返回信息
	public void postServerError(String data) {
		httpPack.setResultType(Enums.ResultType.SERVERERROR);
		httpPack.setMessage(data.toString());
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
		running.remove(this);
	}

	public void setRequest(Object obj) {
		this.httpPack.setRequestData(obj);
	}

}
