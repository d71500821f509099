/*
 * Holds three numbered pairs, each a count and a last time. Each count is an int that reads 0
 * until set, and each Date is null until set.
 */
package com.sytenia.mobile.httpclient.response;

import java.io.Serializable;
import java.util.Date;

public class ShareNewsRes implements Serializable{
	private int count1;
	/**
	 * Date is mutable and is stored and returned as the same object, so changing a returned Date
	 * changes this response.
	 */
	private Date lastTime1;
	private int count2;
	private Date lastTime2;
	private int count3;
	private Date lastTime3;
	public int getCount1() {
		return count1;
	}
	public void setCount1(int count1) {
		this.count1 = count1;
	}
	public Date getLastTime1() {
		return lastTime1;
	}
	public void setLastTime1(Date lastTime1) {
		this.lastTime1 = lastTime1;
	}
	public int getCount2() {
		return count2;
	}
	public void setCount2(int count2) {
		this.count2 = count2;
	}
	public Date getLastTime2() {
		return lastTime2;
	}
	public void setLastTime2(Date lastTime2) {
		this.lastTime2 = lastTime2;
	}
	public int getCount3() {
		return count3;
	}
	public void setCount3(int count3) {
		this.count3 = count3;
	}
	public Date getLastTime3() {
		return lastTime3;
	}
	public void setLastTime3(Date lastTime3) {
		this.lastTime3 = lastTime3;
	}
}
