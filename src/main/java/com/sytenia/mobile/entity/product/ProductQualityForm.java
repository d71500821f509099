package com.sytenia.mobile.entity.product;

import java.io.Serializable;

/**
 * 产品的一项品质说明
 */
public class ProductQualityForm implements Serializable {
}
