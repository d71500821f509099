package com.sytenia.mobile.httpclient.request;

import java.util.Date;

/**
 * 未读消息数 请求参数 (/share/findNews)
 * 
 * 三个时间是本地保存的上次查看各类通知的时间，从未查看过为 null
 */
public class ShareNewsReq {

	private String userflag;    // 用户唯一标识
	private Date lastTime1;     // 上次查看 赞我的 (LaudActivity)
	private Date lastTime2;     // 上次查看 新粉丝 (FollowActivity)
	private Date lastTime3;     // 上次查看 评论我的 (ReplyActivity)

	/**
	 * The order matters: 1 is likes, 2 is new followers, 3 is comments. Swapping them miscounts
	 * unread items.
	 */
	public ShareNewsReq(String userflag, Date lastTime1, Date lastTime2,
			Date lastTime3) {
		super();
		this.userflag = userflag;
		this.lastTime1 = lastTime1;
		this.lastTime2 = lastTime2;
		this.lastTime3 = lastTime3;
	}

}
