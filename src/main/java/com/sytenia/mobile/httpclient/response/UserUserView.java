/*
 * Describes one like relation between a source user and a target user: each side's name, face and
 * desc, two time strings, and a flag for which way the liking goes. Every value is set and read
 * through plain accessors with no checks.
 */
package com.sytenia.mobile.httpclient.response;

public class UserUserView {
	/**
	 * An Integer can be null while unset, unlike the int flag, which starts at 0.
	 */
	private Integer id;				//自增ID
	private String fromUser;		//来源用户
	private String toUser;			//目标用户
	private String fromname;
	private String fromface;    
	private String fromdesc;
	/**
	 * Both times are kept as plain strings; no date format is parsed or checked here.
	 */
	private String addTime;
	private String addTime2;
	private String toname;
	private String toface;
	private String todesc;			
	/**
	 * 0相互喜欢，1喜欢我  2我喜欢
	 */
	private int flag;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getFromUser() {
		return fromUser;
	}
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	public String getToUser() {
		return toUser;
	}
	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public String getFromname() {
		return fromname;
	}
	public void setFromname(String fromname) {
		this.fromname = fromname;
	}
	public String getFromface() {
		return fromface;
	}
	public void setFromface(String fromface) {
		this.fromface = fromface;
	}
	public String getFromdesc() {
		return fromdesc;
	}
	public void setFromdesc(String fromdesc) {
		this.fromdesc = fromdesc;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getAddTime2() {
		return addTime2;
	}
	public void setAddTime2(String addTime2) {
		this.addTime2 = addTime2;
	}
	public String getToname() {
		return toname;
	}
	public void setToname(String toname) {
		this.toname = toname;
	}
	public String getToface() {
		return toface;
	}
	public void setToface(String toface) {
		this.toface = toface;
	}
	public String getTodesc() {
		return todesc;
	}
	public void setTodesc(String todesc) {
		this.todesc = todesc;
	}
	/**
	 * Because flag is a primitive int, an object whose flag was never set returns 0 here, which
	 * the field's own codes read as mutual liking.
	 */
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
}
