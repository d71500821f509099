/*
 * Carries one row of the tailoring list: the request view plus a title and text for each of its
 * two stages, filled when the answer is parsed and read only through getters.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.tailor.AppSrdzView;

/**
 * 私人定制列表的一行：定制需求和两个阶段的说明
 */
public class SrdzListRes {
	private AppSrdzView view;	// 定制需求
	private String title1;		// 第一阶段标题
	private String content1;	// 第一阶段说明
	private String title2;		// 第二阶段标题
	private String content2;	// 第二阶段说明

	public AppSrdzView getView() {
		return view;
	}

	public String getTitle1() {
		return title1;
	}

	public String getContent1() {
		return content1;
	}

	public String getTitle2() {
		return title2;
	}

	public String getContent2() {
		return content2;
	}
}
