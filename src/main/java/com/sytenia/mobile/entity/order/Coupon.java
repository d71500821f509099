/*
 * Face details of a coupon; money is the face value as text.
 */
package com.sytenia.mobile.entity.order;

import java.io.Serializable;

/**
 * 优惠券（券面信息）
 */
public class Coupon implements Serializable {
	private String money;	// 面值，整数金额的文本，如 "20"

	public String getMoney() {
		return money;
	}
}
