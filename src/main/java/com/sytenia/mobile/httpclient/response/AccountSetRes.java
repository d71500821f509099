package com.sytenia.mobile.httpclient.response;

public class AccountSetRes {
	
	/**
	 * Callers must test faces for null or empty to tell success from failure; there is no separate
	 * status field.
	 */
	private String faces;   //faces 不为空代表成功  else faces 为空  代表更换失败 

	public String getFaces() {
		return faces;
	}

	public void setFaces(String faces) {
		this.faces = faces;
	}

}
