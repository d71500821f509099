/*
 * Holds the reply to adding an order: the order, its coupon list, and a server time plus a
 * remaining time for a countdown. Because it is Serializable, the order and every coupon must be
 * serializable too.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.order.CouponUser;
import com.sytenia.mobile.entity.order.Order;

import java.io.Serializable;
import java.util.List;

public class AddOrderRes implements Serializable{
	//RESPONSE
	private Order order;
	private List<CouponUser> couponList;
	private String nowTime;//当前时间 （初始化倒计时使用）
	/**
	 * Boxed Long: it is null when not set, and unboxing that null to long throws
	 * NullPointerException.
	 */
	private Long remainingtime;//剩余时间 （倒计时使用）
	
	public Order getOrder() {
		return order;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
	public List<CouponUser> getCouponList() {
		return couponList;
	}
	public void setCouponList(List<CouponUser> couponList) {
		this.couponList = couponList;
	}
	public String getNowTime() {
		return nowTime;
	}
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
	public Long getRemainingtime() {
		return remainingtime;
	}
	public void setRemainingtime(Long remainingtime) {
		this.remainingtime = remainingtime;
	}
	
	
}
