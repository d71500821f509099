/*
 * One price entry of a product; only the price is exposed through a getter.
 */
package com.sytenia.mobile.entity.product;

import java.io.Serializable;

/**
 * 产品的一个价格
 */
public class ProductPriceForm implements Serializable {
	private String productno;	// 产品编号
	private String price;		// 价格

	public String getPrice() {
		return price;
	}
}
