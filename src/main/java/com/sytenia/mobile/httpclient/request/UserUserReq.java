package com.sytenia.mobile.httpclient.request;

/**
 * 关注 / 取消关注 用户 请求参数 (/share/setLike)
 */
public class UserUserReq {

	private String fromUser;    // 发起关注的用户唯一标识
	private String toUser;      // 被关注的用户唯一标识
	private int type;           // 1 关注    2 取消关注

	/**
	 * type is 1 to follow and 2 to unfollow.
	 */
	public UserUserReq(String fromUser, String toUser, int type) {
		super();
		this.fromUser = fromUser;
		this.toUser = toUser;
		this.type = type;
	}

}
