package com.sytenia.mobile.httpclient.request;

/**
 * 评论 请求参数 (/share/setComment)：发表评论、回复评论、删除评论 共用
 */
public class ShareCommentoOReq {

	private int id;             // 要删除的评论 id，仅删除时传
	private int shareid;        // 分享 id
	private String fromUser;    // 评论人 (当前用户) 唯一标识
	private String toUser;      // 被回复的用户唯一标识，仅回复评论时传
	private String content;     // 评论内容

	/**
	 * 删除评论
	 */
	public ShareCommentoOReq(int id) {
		super();
		this.id = id;
	}

	/**
	 * 评论 分享
	 */
	public ShareCommentoOReq(int shareid, String fromUser, String content) {
		super();
		this.shareid = shareid;
		this.fromUser = fromUser;
		this.content = content;
	}

	/**
	 * 回复 某条评论：toUser 为该评论的评论人
	 */
	public ShareCommentoOReq(int shareid, String toUser, String fromUser,
			String content) {
		super();
		this.shareid = shareid;
		this.toUser = toUser;
		this.fromUser = fromUser;
		this.content = content;
	}

}
