/*
 * One order as shown in order lists and details. It carries product, trip, price, contact and
 * status data. totalprice is the amount before any coupon, and cu is null when no coupon was used.
 * state holds a code from 1 to 6 and is the only field that can change after loading.
 */
package com.sytenia.mobile.entity.order;

import java.io.Serializable;

/**
 * 订单列表、订单详情里的一个订单
 */
public class OrderDetailView implements Serializable {
	private String ordernum;	// 订单编号
	private String title;	// 产品标题
	private String subtitle;	// 产品副标题，可为空
	private String showPic;	// 产品图片，相对 Config.BASE_URL 的路径
	private String departuretime;	// 出行日期
	private String price;	// 单价
	private String pnum;	// 人数
	private String totalprice;	// 总价（未减优惠券）
	/**
	 * Callers must check for null before reading getCoupon from it.
	 */
	private CouponUser cu;	// 使用的优惠券，未使用为空
	private String contact;	// 联系人
	private String phone;	// 联系电话
	private String addtime;	// 下单时间
	private String state;	// 1 待支付 2 取消 3 超期 4 支付中 5 已支付 6 未知

	public String getOrdernum() {
		return ordernum;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getShowPic() {
		return showPic;
	}

	public String getDeparturetime() {
		return departuretime;
	}

	public String getPrice() {
		return price;
	}

	public String getPnum() {
		return pnum;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public CouponUser getCu() {
		return cu;
	}

	public String getContact() {
		return contact;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getState() {
		return state;
	}

	/**
	 * The only mutator; every other field keeps the value it was loaded with.
	 */
	public void setState(String state) {
		this.state = state;
	}
}
