/*
 * One coupon held by a user: its id is what order and payment calls send, coupon holds the face
 * value, and validity runs from startTime to endTime.
 */
package com.sytenia.mobile.entity.order;

import java.io.Serializable;

/**
 * 用户领到的一张优惠券
 */
public class CouponUser implements Serializable {
	private Integer id;	// 用户优惠券ID，下单、支付时作为优惠券参数
	private Coupon coupon;	// 券面信息
	private String startTime;	// 有效期开始，yyyy-MM-dd
	private String endTime;	// 有效期结束，yyyy-MM-dd
	private String state;	// 1 可用，其他 不可用

	public Integer getId() {
		return id;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getState() {
		return state;
	}
}
