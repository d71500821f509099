package com.sytenia.mobile.httpclient.request;

/**
 * 在线下单 请求参数 (/order/add)
 */
public class AddOrderReq {

	private String userflag;    // 用户唯一标识
	private String productno;   // 产品编号
	private String tripno;      // 行程(出行日期)编号
	private String num;         // 出行人数
	private String name;        // 联系人姓名
	private String sex;         // 联系人性别    1 男    2 女
	private String phone;       // 联系人电话
	private String mark;        // 备注 (最多 100 字)
	private String couponId;    // 使用的优惠券 id，不使用优惠券时为 ""

	/**
	 * num and sex are strings, so they are sent as JSON strings such as "2". Nine string
	 * parameters in field order means a swap still compiles.
	 */
	public AddOrderReq(String userflag, String productno, String tripno,
			String num, String name, String sex, String phone, String mark,
			String couponId) {
		super();
		this.userflag = userflag;
		this.productno = productno;
		this.tripno = tripno;
		this.num = num;
		this.name = name;
		this.sex = sex;
		this.phone = phone;
		this.mark = mark;
		this.couponId = couponId;
	}

}
