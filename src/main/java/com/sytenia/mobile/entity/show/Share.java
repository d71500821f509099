/*
 * One shared post with its author, text, place, time, images and counters, passed between screens
 * as a Serializable. Place is an empty string rather than null when none was given. Author face
 * and image paths are relative to Config.BASE_URL. Every field has a setter except userflag and
 * commentNum, so the post can be updated in place after it is loaded.
 */
package com.sytenia.mobile.entity.show;

import java.io.Serializable;
import java.util.List;

/**
 * 晒图（山友说）
 * images and wu_faces are paths relative to Config.BASE_URL; position is "" when no place was
 * given.
 */
public class Share implements Serializable {
	private int id;	// 晒图ID
	private String userflag;	// 发布人用户标识
	private String wu_nickname;	// 发布人昵称
	private String wu_faces;	// 发布人头像
	private String content;	// 内容
	private String position;	// 发布地点，无地点时为空字符串
	private String addTime;	// 发布时间
	private List<ShareImg> images;	// 图片列表
	private int likeNum;	// 点赞数
	private int commentNum;	// 评论数
	/**
	 * This viewer's own like state, kept separate from the total in likeNum.
	 */
	private boolean like;	// 我是否已点赞
	/**
	 * Holds 1, 2 or 3 as listed; the int field stays 0 if never set.
	 */
	private int useruser;	// 关注状态 1可关注 2已关注 3双向关注

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserflag() {
		return userflag;
	}

	public String getWu_nickname() {
		return wu_nickname;
	}

	public void setWu_nickname(String wu_nickname) {
		this.wu_nickname = wu_nickname;
	}

	public String getWu_faces() {
		return wu_faces;
	}

	public void setWu_faces(String wu_faces) {
		this.wu_faces = wu_faces;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public List<ShareImg> getImages() {
		return images;
	}

	public void setImages(List<ShareImg> images) {
		this.images = images;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public int getUseruser() {
		return useruser;
	}

	public void setUseruser(int useruser) {
		this.useruser = useruser;
	}
}
