package com.sytenia.mobile.httpclient.request;

/**
 * 提交 私人定制 请求参数 (/srdz/addSrdz)
 */
public class SrdzReq {

	private String phone;       // 联系电话
	private String name;        // 联系人姓名
	private String locat;       // 目的地 (最多 20 字)
	private String userflag;    // 用户唯一标识

	/**
	 * Four strings in the order phone, name, locat, userflag. A swap compiles silently.
	 */
	public SrdzReq(String phone, String name, String locat, String userflag) {
		super();
		this.phone = phone;
		this.name = name;
		this.locat = locat;
		this.userflag = userflag;
	}

}
