/*
 * Serializable holder for a QQ user's openid, nickname and avatar address. serialVersionUID is
 * fixed at 1, so compatible class changes still deserialize instances passed in a Bundle.
 */
package com.sytenia.mobile.entity.qq;

import java.io.Serializable;

/**
 * QQ 登录用户信息：openid、昵称、头像（在界面间以 Bundle 传递）
 */
public class QQUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** QQ openid */
	private String openId;

	/** 头像地址（figureurl_qq_2） */
	private String head;

	/** 昵称 */
	private String name;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
