package com.sytenia.mobile.httpclient.request;

/**
 * 删除 分享 请求参数 (/share/delShare)
 */
public class ShareDelReq {

	private int shareid;        // 分享 id
	private String userflag;    // 用户唯一标识

	/**
	 * shareid comes first, then userflag.
	 */
	public ShareDelReq(int shareid, String userflag) {
		super();
		this.shareid = shareid;
		this.userflag = userflag;
	}

}
