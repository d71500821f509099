package com.sytenia.mobile.httpclient.request;

import java.util.Date;

/**
 * 分页列表 请求参数，以下接口共用：
 * /share/getList 分享列表, /share/getLikeShare 关注的人的分享, /share/getListByUser 某用户的分享,
 * /share/myLikeList 我的关注, /share/likeMeList 我的粉丝,
 * /share/shareLikeMe 赞我的, /share/likeMeListNew 新粉丝, /share/shareCommentMe 评论我的 (通知列表)
 */
public class ShareListReq {

	private int id;             // 已加载的最后一条记录 id，从头加载时为 0
	private String onlyflag;    // 当前用户唯一标识，未登录时为 ""
	private int page;           // 页码，从 1 开始
	private String userflag;    // 只看这个用户的分享 (某用户主页 / 我的晒单)，不传则不限
	/**
	 * Sent only when non-null. Gson writes it in its configured date format.
	 */
	private Date lastDate;      // 上次查看该类通知的时间，仅 3 个通知列表使用，从未查看过为 null

	/**
	 * id and page stay 0 until set, so callers must call setPage before sending.
	 */
	public ShareListReq() {
		super();
	}

	public ShareListReq(int id, String onlyflag, int page) {
		super();
		this.id = id;
		this.onlyflag = onlyflag;
		this.page = page;
	}

	/**
	 * userflag can only be set through this constructor, and there is no setter.
	 */
	public ShareListReq(int id, String onlyflag, int page, String userflag) {
		super();
		this.id = id;
		this.onlyflag = onlyflag;
		this.page = page;
		this.userflag = userflag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOnlyflag(String onlyflag) {
		this.onlyflag = onlyflag;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

}
