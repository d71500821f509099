package com.sytenia.mobile.entity.show;

import java.io.Serializable;

/**
 * 晒图的一条评论
 * toname is null for a comment on the show itself, and set for a reply to another comment.
 */
public class ShareCommentView implements Serializable {
	/**
	 * Ids are ints, so an unset id reads as 0.
	 */
	private int id;	// 评论ID
	private int shareid;	// 所属晒图ID
	private String fromUser;	// 评论人用户标识
	private String fromname;	// 评论人昵称
	private String fromface;	// 评论人头像
	private String toname;	// 被回复人昵称，直接评论时为空
	private String content;	// 评论内容
	private String addTime;	// 评论时间

	public int getId() {
		return id;
	}

	public int getShareid() {
		return shareid;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getFromname() {
		return fromname;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public String getFromface() {
		return fromface;
	}

	public void setFromface(String fromface) {
		this.fromface = fromface;
	}

	public String getToname() {
		return toname;
	}

	/**
	 * null marks a direct comment on the show; set a nickname only for a reply to another comment.
	 */
	public void setToname(String toname) {
		this.toname = toname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddTime() {
		return addTime;
	}
}
