/*
 * Both fields are Strings, so the compiler cannot catch swapped constructor arguments.
 */
package com.sytenia.mobile.httpclient.request;

/**
 * 产品详情 请求参数 (/product/productDetail)
 */
public class ProductDetailReq {

	private String userflag;    // 用户唯一标识，未登录时为 ""
	private String productno;   // 产品编号

	public ProductDetailReq(String userflag, String productno) {
		super();
		this.userflag = userflag;
		this.productno = productno;
	}

}
