/*
 * Update details from the version check. versionNo is compared with the app's versionCode, and
 * isForce "1" makes the update mandatory. downUrl must be joined to the server address to fetch
 * the package.
 */
package com.sytenia.mobile.entity.version;

import java.io.Serializable;

/**
 * 版本信息 (/version/check)
 */
public class Version implements Serializable {

	private String versionNo;      // 版本号，与 versionCode 比较
	private String versionName;    // 版本名称
	private String showTitle;      // 更新提示标题
	private String showContent;    // 更新内容
	private String isForce;        // 1 强制更新    0 可取消
	private String downUrl;        // 安装包地址 (相对服务器地址)

	public String getVersionNo() {
		return versionNo;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public String getShowContent() {
		return showContent;
	}

	public String getIsForce() {
		return isForce;
	}

	public String getDownUrl() {
		return downUrl;
	}
}
