package com.sytenia.mobile.httpclient.request;

/**
 * 晒单(分享) 评论列表 请求参数 (/share/getComment)
 */
public class ShareCommentReq {

	private int id;         // 已加载的最后一条评论 id，从头加载时为 0
	private int shareid;    // 分享 id
	private int page;       // 页码，从 1 开始

	/**
	 * id 0 with page 1 loads from the top.
	 */
	public ShareCommentReq(int id, int shareid, int page) {
		super();
		this.id = id;
		this.shareid = shareid;
		this.page = page;
	}

}
