/*
 * Holds one list of ProductAndPriceForm, null until setProductList is called; the list is stored
 * and returned by reference, not copied.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.product.ProductAndPriceForm;

import java.util.List;

/**
 * 
 * 描述：获取用户收藏夹
 *
 */
public class GetCollectionListRes {
	
	private List<ProductAndPriceForm> productList;

	public List<ProductAndPriceForm> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductAndPriceForm> productList) {
		this.productList = productList;
	}
	
}
