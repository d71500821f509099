/*
 * Wraps the latest Version from the version-check reply, readable only through getVersion.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.version.Version;

/**
 * 检查版本更新 返回 (/version/check)：服务器上的最新版本
 */
public class CheckVersionRes {

	private Version version;

	public Version getVersion() {
		return version;
	}
}
