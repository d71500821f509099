package com.sytenia.mobile.entity;

import java.io.Serializable;

/**
 * 实体基类：页面之间整体传递的实体由此继承
 */
public abstract class EntityBase implements Serializable {

}
