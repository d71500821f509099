/*
 * Plain data holder for a WeChat user profile that WXHttpService fills from the userinfo reply and
 * posts on the event bus as a Serializable value.
 */
package com.sytenia.mobile.entity.wx;

import java.io.Serializable;
import java.util.List;

/**
 * 微信用户信息（微信 /sns/userinfo 的应答，以 Gson 解析；在事件总线与 Bundle 中传递）
 */
public class WXUserInfo implements Serializable {

	/**
	 * Keep this value fixed while instances are passed through Bundles, because changing it makes
	 * forms written under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 用户在本应用下的唯一标识 */
	private String openid;

	private String nickname;

	/** 性别：1 男，2 女，0 未知 */
	private int sex;

	private String language;

	private String province;

	private String city;

	private String country;

	/** 头像地址，用户没有头像时为空 */
	private String headimgurl;

	/** 特权信息 */
	private List<String> privilege;

	/** 用户在开放平台下的统一标识 */
	private String unionid;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Defaults to 0 when the reply carries no sex key, because the field is a primitive int.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it also changes this object.
	 */
	public List<String> getPrivilege() {
		return privilege;
	}

	public void setPrivilege(List<String> privilege) {
		this.privilege = privilege;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
