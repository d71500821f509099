/*
 * Holds one user-centre answer: the user's profile fields and the list of that user's shares, all
 * filled when the answer is parsed and read through getters.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.show.Share;

import java.io.Serializable;
import java.util.List;

/**
 * 用户中心：用户资料及其晒图列表
 */
public class ShareListRes implements Serializable {
	private String username;	// 用户昵称
	private String userdesc;	// 用户简介
	private String userface;	// 用户头像
	private String usersex;	// 性别 "1"男，其他女
	private int useruser;	// 关注状态 1可关注 2已关注 3双向关注
	private List<Share> shares;	// 该用户的晒图

	public String getUsername() {
		return username;
	}

	public String getUserdesc() {
		return userdesc;
	}

	public String getUserface() {
		return userface;
	}

	public String getUsersex() {
		return usersex;
	}

	public int getUseruser() {
		return useruser;
	}

	/**
	 * The only setter: of all the fields, only the follow state can be changed after parsing, and
	 * it takes the 1, 2 or 3 listed above without any check.
	 */
	public void setUseruser(int useruser) {
		this.useruser = useruser;
	}

	public List<Share> getShares() {
		return shares;
	}
}
