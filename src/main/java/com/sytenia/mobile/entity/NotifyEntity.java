/*
 * A persisted record for table NOTIFY_DETAILS, keyed by a user id string and holding three Date
 * values, with plain accessors and no logic of its own.
 */
package com.sytenia.mobile.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知表
 * 
 */
@Table(name = "NOTIFY_DETAILS")
public class NotifyEntity implements Serializable {
	@Id(column = "user_id")
	@NoAutoIncrement
	private String onlyflag; // 用户id
	private Date lastTime1; // 时间1
	private Date lastTime2; // 时间2
	private Date lastTime3; // 时间3

	public String getOnlyflag() {
		return onlyflag;
	}

	public void setOnlyflag(String onlyflag) {
		this.onlyflag = onlyflag;
	}

	public Date getLastTime1() {
		return lastTime1;
	}

	public void setLastTime1(Date lastTime1) {
		this.lastTime1 = lastTime1;
	}

	public Date getLastTime2() {
		return lastTime2;
	}

	public void setLastTime2(Date lastTime2) {
		this.lastTime2 = lastTime2;
	}

	public Date getLastTime3() {
		return lastTime3;
	}

	public void setLastTime3(Date lastTime3) {
		this.lastTime3 = lastTime3;
	}

}
