/*
 * Wraps one list of ProductAndPriceForm items; the setter keeps the given list itself and the
 * getter returns that same reference.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.product.ProductAndPriceForm;

import java.util.List;

public class DestinationsProductRes {
	
	private List<ProductAndPriceForm> productList;

	public List<ProductAndPriceForm> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductAndPriceForm> productList) {
		this.productList = productList;
	}
	
}
