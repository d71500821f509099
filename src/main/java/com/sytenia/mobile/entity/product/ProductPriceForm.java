package com.sytenia.mobile.entity.product;

import java.io.Serializable;

/**
 * 产品的一档价格
 */
public class ProductPriceForm implements Serializable {
	private String price;	// 价格

	public String getPrice() {
		return price;
	}
}
