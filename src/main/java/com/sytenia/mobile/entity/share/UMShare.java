/*
 * Holds what one social share needs: a title, body text, a target link and a UMImage from the
 * com.umeng.socialize media package. It is filled either through the four-argument constructor or
 * through the setters after the empty constructor.
 */
package com.sytenia.mobile.entity.share;

import com.umeng.socialize.media.UMImage;

public class UMShare {
	
	private String title;
	private String content;
	private String tagetUrl;
	private UMImage urlImage;
	
	public UMShare(String title,String content,String tagetUrl,UMImage urlImage){
		this.title = title;
		this.content = content;
		this.tagetUrl = tagetUrl;
		this.urlImage = urlImage;
	}
	
	
	/**
	 * Leaves all four fields null until their setters run.
	 */
	public UMShare(){
		
	}
	


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTagetUrl() {
		return tagetUrl;
	}

	public void setTagetUrl(String tagetUrl) {
		this.tagetUrl = tagetUrl;
	}
	
	public UMImage getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(UMImage urlImage) {
		this.urlImage = urlImage;
	}

}
