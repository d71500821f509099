/*
 * Holds the reply for one order's detail: the order view, its coupon list, and the server time and
 * remaining time that a client countdown starts from. Because it is Serializable, orderDetail and
 * each coupon must be serializable too.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.order.CouponUser;
import com.sytenia.mobile.entity.order.OrderDetailView;

import java.io.Serializable;
import java.util.List;

public class GetOrderDetailRes implements Serializable{

	//Response
	private OrderDetailView orderDetail;
	private List<CouponUser> couponList;
	
	private String nowTime;//当前系统时间（客户端 初始化 倒计时使用）
	/**
	 * Null when the reply omits it; unboxing it to long then throws NullPointerException.
	 */
	private Long remainingtime;//剩余时间（客户端 倒计时使用）
	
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
	public OrderDetailView getOrderDetail() {
		return orderDetail;
	}
	public void setOrderDetail(OrderDetailView orderDetail) {
		this.orderDetail = orderDetail;
	}
	public List<CouponUser> getCouponList() {
		return couponList;
	}
	public void setCouponList(List<CouponUser> couponList) {
		this.couponList = couponList;
	}
}
