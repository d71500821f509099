package com.sytenia.mobile.entity.product;

import java.io.Serializable;

/**
 * 代码项：产品标签、目的地等
 * bk1 is a picture path relative to Config.BASE_URL; bk2 "1" means the key is a productno.
 */
public class Code implements Serializable {
	private String key;		// 代码值
	private String value;	// 显示名称
	private String bk1;		// 图片相对路径
	private String bk2;		// "1" 表示 key 是产品编号
	private String bk3;		// 英文名

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getBk1() {
		return bk1;
	}

	/**
	 * Compare with "1" as a string; only then is getKey a product number.
	 */
	public String getBk2() {
		return bk2;
	}

	public String getBk3() {
		return bk3;
	}
}
