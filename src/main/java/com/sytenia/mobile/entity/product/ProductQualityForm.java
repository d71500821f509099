/*
 * One quality note of a product, keyed by product number.
 */
package com.sytenia.mobile.entity.product;

import java.io.Serializable;

/**
 * 产品的一个品质项
 */
public class ProductQualityForm implements Serializable {
	private String productno;	// 产品编号
	private String quality;		// 品质说明
}
