package com.sytenia.mobile.httpclient.request;

/**
 * 私人定制 方案 评分 请求参数 (/srdz/addMark)
 */
public class PlanReq {

	/**
	 * This is a boxed Integer, so a null id is left out of the JSON rather than sent as 0.
	 */
	private Integer id;     // 私人定制 (AppSrdzView) 的 id
	private String mark;    // 评分，RatingBar 的值转成的字符串，如 "4.5"

	public PlanReq(Integer id, String mark) {
		super();
		this.id = id;
		this.mark = mark;
	}

}
