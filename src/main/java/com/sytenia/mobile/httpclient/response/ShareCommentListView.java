package com.sytenia.mobile.httpclient.response;

import com.google.gson.annotations.SerializedName;
import com.sytenia.mobile.entity.show.ShareImg;

import java.io.Serializable;
import java.util.List;

/**
 * 评论我的一条记录（通知列表）
 * from* describe the commenter; toUser is null for a comment on my show and set for a reply to my
 * comment; author*, shareContent, position, images and likeNum describe the show.
 */
public class ShareCommentListView implements Serializable {
	/**
	 * Serializable so it can travel in an Intent or Bundle. images is serialized with it, so
	 * ShareImg must be Serializable too.
	 */
	private int id;	// 评论ID
	private int shareid;	// 所属晒图ID
	private String fromUser;	// 评论人用户标识
	private String fromname;	// 评论人昵称
	private String fromface;	// 评论人头像
	/**
	 * Null means a comment on my show. Set means a reply to one of my comments.
	 */
	private String toUser;	// 被回复人用户标识，直接评论时为空
	private String content;	// 评论内容
	private String addTime;	// 评论时间
	private String shareContent;	// 晒图内容
	private String authorname;	// 晒图发布人昵称
	private String authorface;	// 晒图发布人头像
	private String position;	// 晒图地点
	private List<ShareImg> images;	// 晒图图片列表
	/**
	 * likeNum and like describe the show, not the comment.
	 */
	private int likeNum;	// 晒图点赞数
	private boolean like;	// 我是否已赞该晒图
	/**
	 * The JSON key new is a Java keyword, so it is mapped here. Parsing accepts "new" or "isNew",
	 * and serializing writes "new".
	 */
	@SerializedName(value = "new", alternate = { "isNew" })
	private boolean isNew;	// 是否为未读的新消息（JSON 键 new）

	public int getId() {
		return id;
	}

	public int getShareid() {
		return shareid;
	}

	public String getFromUser() {
		return fromUser;
	}

	public String getFromname() {
		return fromname;
	}

	public String getFromface() {
		return fromface;
	}

	public String getToUser() {
		return toUser;
	}

	public String getContent() {
		return content;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getAuthorname() {
		return authorname;
	}

	public String getAuthorface() {
		return authorface;
	}

	public String getPosition() {
		return position;
	}

	public List<ShareImg> getImages() {
		return images;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public boolean isLike() {
		return like;
	}

	public boolean isNew() {
		return isNew;
	}
}
