/*
 * A plain data holder for the header fields of a request, together with the nested Request body it
 * wraps; it has no validation or defaults, so each field stays null until its setter is called.
 */
package com.sytenia.mobile.encrypt.Request;

public class PubInfo {
	/**
	 * 交易流水号
	 */
	private String TransactionId;
	/**
	 * 交易发起时间
	 */
	private String TransactionTime;
	/**
	 * 应用号
	 */
	private String AppId;
	/**
	 * 商户客户端IP
	 */
	private String ClientIP;
	/**
	 * 国家地区
	 */
	private String CountyCode;
	/**
	 * 城市
	 */
	private String RegionCode;
	/**
	 * 请求消息
	 */
	private Request Request;
	
	public String getTransactionId() {
		return TransactionId;
	}
	public void setTransactionId(String transactionId) {
		// The field names start with a capital letter and differ from the setter parameters only
		// in case, so each assignment works without this.
		TransactionId = transactionId;
	}
	public String getTransactionTime() {
		return TransactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		TransactionTime = transactionTime;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getClientIP() {
		return ClientIP;
	}
	public void setClientIP(String clientIP) {
		ClientIP = clientIP;
	}
	public String getCountyCode() {
		return CountyCode;
	}
	public void setCountyCode(String countyCode) {
		CountyCode = countyCode;
	}
	public String getRegionCode() {
		return RegionCode;
	}
	public void setRegionCode(String regionCode) {
		RegionCode = regionCode;
	}
	public Request getRequest() {
		return Request;
	}
	public void setRequest(Request request) {
		// The field has the same name as its type Request, and in this expression the name
		// resolves to the field, so the given object is stored.
		Request = request;
	}
	
	
}
