package com.sytenia.mobile.httpclient.request;

/**
 * 发布 分享 请求参数 (/share/addShare)，成功返回 分享 id，图片再用 ShareImgReq 逐张上传
 */
public class ShareReq {

	private String userflag;    // 用户唯一标识
	private String content;     // 分享文字 (少于 250 字)
	private String address;     // 定位地址，未定位时为 ""
	/**
	 * Should equal the number of ShareImgReq uploads that follow.
	 */
	private int imgCount;       // 随后要上传的图片张数
	private String lon;         // 经度，未定位时为 ""
	private String lat;         // 纬度，未定位时为 ""

	public ShareReq(String userflag, String content, String address,
			int imgCount, String lon, String lat) {
		super();
		this.userflag = userflag;
		this.content = content;
		this.address = address;
		this.imgCount = imgCount;
		this.lon = lon;
		this.lat = lat;
	}

}
