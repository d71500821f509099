package com.sytenia.mobile.httpclient.request;

/**
 * 优惠券 列表 请求参数 (/coupon/list)
 */
public class GetCouponListReq {

	private String userflag;    // 用户唯一标识，未登录时为 ""
	private String memberid;    // 用户 id，未登录时为 ""
	/**
	 * true 下单页 (OrderOnLineActivity) 取可用于本次下单的优惠券；
	 * false 个人中心 "我的优惠券" (CouponActivity) 的列表
	 */
	private boolean forOrder;

	/**
	 * forOrder is always sent, and false asks for the personal-center list.
	 */
	public GetCouponListReq(String userflag, String memberid, boolean forOrder) {
		super();
		this.userflag = userflag;
		this.memberid = memberid;
		this.forOrder = forOrder;
	}

}
