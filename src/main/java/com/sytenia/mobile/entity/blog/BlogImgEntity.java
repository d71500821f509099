/*
 * Describes one image row for local storage: the xUtils @Table annotation maps the class to the
 * IMG_DETAILS table, and its fields hold the image path, an index, a share id, an onlyflag string
 * and three booleans. Each accessor only reads or writes its own field, so values stay at the Java
 * defaults (0, null, false) until something sets them.
 */
package com.sytenia.mobile.entity.blog;

import com.lidroid.xutils.db.annotation.Table;
import com.sytenia.mobile.entity.EntityBase;

import java.io.Serializable;

/**
 * 游记图片实体
 */
@Table(name="IMG_DETAILS")
public class BlogImgEntity extends EntityBase implements Serializable{

	private int position;  //修改或取本地数据时对应当前序号的对象
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}
	private int shareId;

	public String getOnlyflag() {
		return onlyflag;
	}

	public void setOnlyflag(String onlyflag) {
		this.onlyflag = onlyflag;
	}
	private String onlyflag;
	/**
	 * This no-argument constructor has to be written out because declaring the boolean constructor
	 * removes Java's implicit one.
	 */
	public BlogImgEntity(){}
	
	/**
	 * Sets only isLast; every other field keeps its default value.
	 */
	public BlogImgEntity(boolean isLast){
		this.isLast = isLast;
	}

	/**
      * 图片地址
      */
	
	private String filePath;
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	

	public boolean isSelectState() {
		return selectState;
	}

	public void setSelectState(boolean selectState) {
		this.selectState = selectState;
	}

	/**
      * 选择状态
      */
	private boolean selectState;
	
	
	/**
      * 末尾标识
      */
	private boolean isLast;
	
	

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
	
	/**
      * 图片是否上传至服务器
      */
	private boolean isSend;

	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}
}
