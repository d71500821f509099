/*
 * Serializable data holder in which every field is a String except the Integer id. Each field is
 * reached only through a plain getter and setter, with no checks or conversion. Values such as
 * daynum or wi_addtime therefore stay as text even when they hold numbers.
 */
package com.sytenia.mobile.entity.tailor;

import java.io.Serializable;

public class AppSrdzView implements Serializable{
	private Integer id;
	//作者的唯一标识
	private String wi_onlyflag;
	//视频路径
	private String wi_bk1;
	private String isRead;

	
	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getWi_flag() {
		return wi_flag;
	}

	public void setWi_flag(String wi_flag) {
		this.wi_flag = wi_flag;
	}

	public String getWi_a_add() {
		return wi_a_add;
	}

	public void setWi_a_add(String wi_a_add) {
		this.wi_a_add = wi_a_add;
	}

	public String getWi_c_cp() {
		return wi_c_cp;
	}

	public void setWi_c_cp(String wi_c_cp) {
		this.wi_c_cp = wi_c_cp;
	}

	public String getWi_addtime() {
		return wi_addtime;
	}

	public void setWi_addtime(String wi_addtime) {
		this.wi_addtime = wi_addtime;
	}

	/**
	 * These four fields are declared after their accessors. Java field order does not affect
	 * access, so the getters above already return them.
	 */
	private String wi_flag;
	private String wi_a_add;
	private String wi_c_cp;
	private String wi_addtime;

	public String getWi_onlyflag() {
		return wi_onlyflag;
	}

	public void setWi_onlyflag(String wi_onlyflag) {
		this.wi_onlyflag = wi_onlyflag;
	}

	public String getWi_bk1() {
		return wi_bk1;
	}

	public void setWi_bk1(String wi_bk1) {
		this.wi_bk1 = wi_bk1;
	}

	/**
	 * Six String fields share one declaration, and each stays null until its setter runs.
	 */
	private String title,daynum,offer,weburl,mark,imgurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDaynum() {
		return daynum;
	}

	public void setDaynum(String daynum) {
		this.daynum = daynum;
	}

	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

}
