/*
 * The constructor sets all three fields, and no setter changes them afterwards.
 */
package com.sytenia.mobile.httpclient.request;

/**
 * 意见反馈 请求参数 (/feedback/add)
 */
public class AddFeedBackReq {

	private String platform;    // 客户端平台，固定为 "android"
	private String content;     // 反馈内容
	private String userflag;    // 用户唯一标识，未登录时为 ""

	public AddFeedBackReq(String platform, String content, String userflag) {
		super();
		this.platform = platform;
		this.content = content;
		this.userflag = userflag;
	}

}
