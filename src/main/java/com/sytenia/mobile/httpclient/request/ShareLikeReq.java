package com.sytenia.mobile.httpclient.request;

/**
 * 分享 点赞 / 取消点赞 请求参数 (/share/setShareLike)
 */
public class ShareLikeReq {

	private int shareid;        // 分享 id
	private String userflag;    // 用户唯一标识
	private int type;           // 1 点赞    2 取消点赞

	/**
	 * type is 1 to like and 2 to unlike.
	 */
	public ShareLikeReq(int shareid, String userflag, int type) {
		super();
		this.shareid = shareid;
		this.userflag = userflag;
		this.type = type;
	}

}
