package com.sytenia.mobile.httpclient.request;

/**
 * 修改 用户资料 请求参数 (/account/set)
 * 
 * 每次只设置要修改的那一项(昵称、性别、邮箱、简介 或 头像)，未设置的字段为 null，不会发送
 */
public class AccountSetReq {

	/**
	 * onlyflag identifies the user and is set together with the single field being changed.
	 */
	private String onlyflag;        // 用户唯一标识
	private String nickname;        // 昵称
	private String sex;             // 性别    1 男    2 女
	private String mail;            // 邮箱
	private String introduce;       // 简介
	/**
	 * faces and facesSuffix are set together when the avatar changes.
	 */
	private String faces;           // 头像图片 (Base64 字符串)
	private String facesSuffix;     // 头像图片后缀，如 "jpg"

	public AccountSetReq() {
		super();
	}

	public void setOnlyflag(String onlyflag) {
		this.onlyflag = onlyflag;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setFaces(String faces) {
		this.faces = faces;
	}

	public void setFacesSuffix(String facesSuffix) {
		this.facesSuffix = facesSuffix;
	}

}
