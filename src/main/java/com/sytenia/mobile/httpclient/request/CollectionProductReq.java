package com.sytenia.mobile.httpclient.request;

/**
 * 收藏 / 取消收藏 产品 请求参数 (/product/addCollection)
 * 
 * 后台按当前状态切换：已收藏则取消，未收藏则收藏
 */
public class CollectionProductReq {

	private String userflag;    // 用户唯一标识
	private String productno;   // 产品编号

	/**
	 * The server toggles the state, so sending this twice leaves the product as it was.
	 */
	public CollectionProductReq(String userflag, String productno) {
		super();
		this.userflag = userflag;
		this.productno = productno;
	}

}
