/*
 * Carries one request's outcome from the HTTP handler to event subscribers. The service object and
 * method name identify the call, resultType says how it ended, and message, successData and
 * requestData hold the details. Subscribers call Match to pick out their own request and Success
 * to branch on the outcome.
 */
package com.sytenia.mobile.httpclient;

import com.sytenia.mobile.httpclient.base.BaseService;

/**
 * 返回的结果实体
 * 
 *
 */

public class XhlResultPack {

	// 请求的服务基类
	private BaseService baseService;
	
	private Enums.ResultType resultType;
	
	//请求的方法名
	private String method;
	
	private String message;
	
	//请求成功之后返回的数据
	private Object successData;
	
	/**
	 * 得到baseService
	 * @return
	 */
	public BaseService getBaseService(){
		return baseService;
	}
	
	/**
	 * 设置baseService
	 * @param baseService
	 */
	public void setBaseService(BaseService baseService){
		this.baseService = baseService;
	}

	
	/**
	 * 得到结果类型
	 * @return
	 */
	public Enums.ResultType getResultType(){
		return resultType;
	}
	
	/**
	 * 返回结果类型
	 * @param type
	 */
	public void setResultType(Enums.ResultType type){
		this.resultType = type;
	}
	
	/**
	 * 得到方法名
	 * @return
	 */
	public String getMethod(){
		return method;
	}
	
	/*
	 *设置方法名 
	 */
	public void setMethod(String method){
		this.method = method;
	}
	/**
	 * 得到消息
	 * @return
	 */
	public String getMessage(){
		return message;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	
	/**
	 * 请求成功时的数据
	 * @return
	 */
	public Object getSuccessData(){
		return successData;
	}
	
	/**
	 * 请求成功之后的信息
	 * @param data
	 */
	public void setSuccessData(Object data){
		this.successData = data;
	}

	private Object requestData;
	
	public Object getRequestData() {
		return requestData;
	}

	public void setRequestData(Object requestData) {
		this.requestData = requestData;
	}
	
	public XhlResultPack(){
		
	}
	/* 构造函数*/
	public XhlResultPack(BaseService baseService, String method, Enums.ResultType resultType){
		
		this.baseService = baseService;
		this.method = method;
		this.resultType = resultType;
	}
	
	/**
	 * 匹配请求基类，方法名, 判断是不是同样的请求
	 * @param base
	 * @param _method
	 * @return
	 */
	public boolean Match(BaseService base, String _method){
		// The service is compared by identity and the method by equals. A pack from service s with
		// method getList matches (s, getList) but not another instance of the same service class.
		// A null stored method throws NullPointerException.
		return (base == baseService && method.equals(_method));
	}

	/*是否成功，在enum类中*/
	public boolean Success(){
		// Throws NullPointerException while resultType is unset, as after the no-argument
		// constructor.
		return this.resultType.equals(Enums.ResultType.SUCCESS);
	}
}
