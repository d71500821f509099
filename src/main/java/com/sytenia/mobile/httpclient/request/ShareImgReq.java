package com.sytenia.mobile.httpclient.request;

/**
 * 上传 分享图片 请求参数 (/share/addShareImg)，每张图片一个请求
 * 
 * 先用 ShareReq 发布分享拿到 shareid，再逐张上传；上传失败的请求会原样保留重发
 */
public class ShareImgReq {

	private String userflag;    // 用户唯一标识
	private int shareid;        // /share/addShare 返回的 分享 id
	private String picture;     // 图片 (Base64 字符串)
	/**
	 * sort starts at 0 for the first image.
	 */
	private int sort;           // 图片序号，从 0 开始

	/**
	 * Fields are set one by one, so a failed upload can resend the same object unchanged.
	 */
	public ShareImgReq() {
		super();
	}

	public void setUserflag(String userflag) {
		this.userflag = userflag;
	}

	public void setShareid(int shareid) {
		this.shareid = shareid;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
