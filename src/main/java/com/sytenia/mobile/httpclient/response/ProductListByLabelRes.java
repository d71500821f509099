/*
 * Wraps one list of ProductAndPriceForm; the field has package access, so code in the same package
 * can also reach it directly.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.product.ProductAndPriceForm;

import java.util.List;

public class ProductListByLabelRes {

	List<ProductAndPriceForm> productList;

	public List<ProductAndPriceForm> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductAndPriceForm> productList) {
		this.productList = productList;
	}
	
	
}
