package com.sytenia.mobile.httpclient.response;

import com.google.gson.annotations.SerializedName;
import com.sytenia.mobile.entity.show.ShareImg;

import java.io.Serializable;
import java.util.List;

/**
 * 赞了我的晒图的一条记录（通知列表）
 * username/userface/userflag describe the liker; author*, position, content, images and likeNum
 * describe the liked show.
 */
public class ShareLikeView implements Serializable {
	private int id;	// 点赞记录ID
	private int shareid;	// 被赞晒图ID
	private String userflag;	// 点赞人用户标识
	private String username;	// 点赞人昵称
	private String userface;	// 点赞人头像
	private String addTime;	// 点赞时间
	private String authorname;	// 晒图发布人昵称
	private String authorface;	// 晒图发布人头像
	private String content;	// 晒图内容
	private String position;	// 晒图地点
	private List<ShareImg> images;	// 晒图图片列表
	private int likeNum;	// 晒图点赞数
	private boolean like;	// 我是否已赞该晒图
	/**
	 * Java reserves "new", so the field cannot take the JSON key's name; Gson reads key "new", or
	 * "isNew" when "new" is absent.
	 */
	@SerializedName(value = "new", alternate = { "isNew" })
	private boolean isNew;	// 是否为未读的新消息（JSON 键 new）

	public int getId() {
		return id;
	}

	public int getShareid() {
		return shareid;
	}

	public String getUserflag() {
		return userflag;
	}

	public String getUsername() {
		return username;
	}

	public String getUserface() {
		return userface;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getAuthorname() {
		return authorname;
	}

	public String getAuthorface() {
		return authorface;
	}

	public String getContent() {
		return content;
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
