/*
 * Holds two like counts, meLike and likeMe; both are int, so an unset count reads as 0.
 */
package com.sytenia.mobile.httpclient.response;

public class UserUserRes {
	private int meLike;
	private int likeMe;
	public int getMeLike() {
		return meLike;
	}
	public void setMeLike(int meLike) {
		this.meLike = meLike;
	}
	public int getLikeMe() {
		return likeMe;
	}
	public void setLikeMe(int likeMe) {
		this.likeMe = likeMe;
	}
}
