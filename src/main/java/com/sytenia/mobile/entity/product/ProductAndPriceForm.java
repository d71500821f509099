package com.sytenia.mobile.entity.product;

/**
 * 产品列表的一行：产品和它的价格
 * showPic is a picture path relative to Config.BASE_URL; collection "1" means collected.
 */
public class ProductAndPriceForm {
	private String productno;	// 产品编号
	private String title;		// 主标题
	private String subtitle;	// 副标题
	private String lableName;	// 标签名称
	private String showPic;		// 列表图片
	private String bk1;			// 地点
	private String price;		// 价格
	private String collection;	// 是否收藏，"1" 已收藏

	public String getProductno() {
		return productno;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getLableName() {
		return lableName;
	}

	public String getShowPic() {
		// The path is relative; prefix Config.BASE_URL before loading.
		return showPic;
	}

	public String getBk1() {
		return bk1;
	}

	public String getPrice() {
		return price;
	}

	public String getCollection() {
		return collection;
	}

	/**
	 * Only "1" counts as collected; any other value, null included, reads as not collected.
	 */
	public void setCollection(String collection) {
		this.collection = collection;
	}
}
