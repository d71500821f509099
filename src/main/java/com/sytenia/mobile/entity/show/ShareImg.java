package com.sytenia.mobile.entity.show;

import java.io.Serializable;

/**
 * 晒图的一张图片
 * picture is a path relative to Config.BASE_URL.
 */
public class ShareImg implements Serializable {
	private Integer fkid;	// 所属晒图ID，可为空
	private String picture;	// 图片相对路径

	/**
	 * The value is an Integer and may be null; unbox it only after a null check.
	 */
	public Integer getFkid() {
		return fkid;
	}

	public String getPicture() {
		return picture;
	}
}
