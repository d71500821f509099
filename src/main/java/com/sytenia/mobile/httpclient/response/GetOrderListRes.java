/*
 * Wraps a list of OrderDetailView entries; the field is null until set, and the list is shared,
 * not copied.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.order.OrderDetailView;

import java.util.List;

public class GetOrderListRes {
	
	private List<OrderDetailView> orderList;

	public List<OrderDetailView> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderDetailView> orderList) {
		this.orderList = orderList;
	}
	
}
