/*
 * Holds the old password, the new password typed twice and the user flag. The class itself never
 * compares the two new passwords.
 */
package com.sytenia.mobile.httpclient.request;

/**
 * 修改密码 请求参数 (/account/changPWD)
 */
public class ChangePWDReq {

	private String oldPwd;      // 原密码
	private String newPwd;      // 新密码
	private String pwdAgain;    // 再次输入的新密码
	private String userflag;    // 用户唯一标识，未登录时为 ""

	public ChangePWDReq(String oldPwd, String newPwd, String pwdAgain,
			String userflag) {
		super();
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.pwdAgain = pwdAgain;
		this.userflag = userflag;
	}

}
