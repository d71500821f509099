/*
 * A newly placed order, identified only by its order number.
 */
package com.sytenia.mobile.entity.order;

import java.io.Serializable;

/**
 * 新下的订单
 */
public class Order implements Serializable {
	private String ordernum;	// 订单编号

	public String getOrdernum() {
		return ordernum;
	}
}
