/*
 * A persisted account record for table USER_DETAILS, keyed by an Integer id that the caller
 * supplies. Apart from id, every field is a String, including times, counts and flags, so no
 * parsing, range check or default happens here. Values are stored and returned exactly as set, and
 * unset fields stay null. Each field has a plain getter and setter, and the class is Serializable.
 */
package com.sytenia.mobile.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 账户信息
 *
 */
@Table(name = "USER_DETAILS")
public class UserInfo implements Serializable {

	@Id(column = "id")
	@NoAutoIncrement//不自动增长
	private Integer id;
	/**
	 * Only id carries annotations; the wu_ fields and the counts below are plain String fields,
	 * and this class gives no column mapping for them.
	 */
	private String wu_name;
	private String wu_phone;
	private String wu_mail;
	/**
	 * wu_password is held as whatever string the caller sets, and nothing in this class transforms
	 * or masks it.
	 */
	private String wu_password;
	private String wu_onlyflag;
	private String wu_smsrcode;
	private String wu_smsacode;
	private String wu_createruser;
	private String wu_updateuser;
	private String wu_oper;
	private String wu_bk1;
	private String wu_bk2;
	private String wu_bk3;
	/**
	 * These times are Strings, not Date as in NotifyEntity, so their format is whatever the caller
	 * writes, and nothing here converts or compares them.
	 */
	private String wu_updatetime;
	private String wu_logintime;
	private String wu_firstlogintime;
	//手动输入
	private String wu_nickname;  //昵称
	private String wu_faces; // 头像
	private String wu_introduce; // 简介
	private String wu_sex; // 性别 1 男 2女 
	private String wu_addtime;
	/**
	 * The login state is a String flag, so callers must agree on its values; none are checked
	 * here.
	 */
	private String wu_islogin;//是否登陆
	private String wu_sessionid;//标识
	private String wu_qq_openid;//qq登陆标识
	private String wu_wx_openid;//微信登陆标识
	
	/**
	 * Counts and the level are Strings, so callers that convert them to numbers must handle null
	 * and non-numeric text.
	 */
	private String point;// 用户金币
	private String orderTotle; // 用户订单件数
	private String collection;// 收藏 数量
	private String memLevel;  // 用户等级
	private String memberid;  // 用户id
	private String sale;      //销量
	private String mylikeCount;  //手动输入
	private String likemeCount;
	

	/**
	 * Returns the boxed id, which is null until setId is called; unboxing it to int without a
	 * check would throw NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getWu_name() {
		return wu_name;
	}

	public void setWu_name(String wu_name) {
		this.wu_name = wu_name;
	}

	public String getWu_phone() {
		return wu_phone;
	}

	public void setWu_phone(String wu_phone) {
		this.wu_phone = wu_phone;
	}

	public String getWu_mail() {
		return wu_mail;
	}

	public void setWu_mail(String wu_mail) {
		this.wu_mail = wu_mail;
	}

	public String getWu_password() {
		return wu_password;
	}

	/**
	 * Stores the value as given, with no check for null or empty input.
	 */
	public void setWu_password(String wu_password) {
		this.wu_password = wu_password;
	}

	public String getWu_onlyflag() {
		return wu_onlyflag;
	}

	public void setWu_onlyflag(String wu_onlyflag) {
		this.wu_onlyflag = wu_onlyflag;
	}

	public String getWu_smsrcode() {
		return wu_smsrcode;
	}

	public void setWu_smsrcode(String wu_smsrcode) {
		this.wu_smsrcode = wu_smsrcode;
	}

	public String getWu_smsacode() {
		return wu_smsacode;
	}

	public void setWu_smsacode(String wu_smsacode) {
		this.wu_smsacode = wu_smsacode;
	}

	public String getWu_createruser() {
		return wu_createruser;
	}

	public void setWu_createruser(String wu_createruser) {
		this.wu_createruser = wu_createruser;
	}

	public String getWu_updateuser() {
		return wu_updateuser;
	}

	public void setWu_updateuser(String wu_updateuser) {
		this.wu_updateuser = wu_updateuser;
	}

	public String getWu_oper() {
		return wu_oper;
	}

	public void setWu_oper(String wu_oper) {
		this.wu_oper = wu_oper;
	}

	public String getWu_bk1() {
		return wu_bk1;
	}

	public void setWu_bk1(String wu_bk1) {
		this.wu_bk1 = wu_bk1;
	}

	public String getWu_bk2() {
		return wu_bk2;
	}

	public void setWu_bk2(String wu_bk2) {
		this.wu_bk2 = wu_bk2;
	}

	public String getWu_bk3() {
		return wu_bk3;
	}

	public void setWu_bk3(String wu_bk3) {
		this.wu_bk3 = wu_bk3;
	}

	public String getWu_islogin() {
		return wu_islogin;
	}

	public void setWu_islogin(String wu_islogin) {
		this.wu_islogin = wu_islogin;
	}

	public String getWu_sessionid() {
		return wu_sessionid;
	}

	public void setWu_sessionid(String wu_sessionid) {
		this.wu_sessionid = wu_sessionid;
	}
	
	public String getWu_qq_openid() {
		return wu_qq_openid;
	}

	public void setWu_qq_openid(String wu_qq_openid) {
		this.wu_qq_openid = wu_qq_openid;
	}

	public String getWu_wx_openid() {
		return wu_wx_openid;
	}

	public void setWu_wx_openid(String wu_wx_openid) {
		this.wu_wx_openid = wu_wx_openid;
	}

	public String getWu_nickname() {
		return wu_nickname;
	}

	public void setWu_nickname(String wu_nickname) {
		this.wu_nickname = wu_nickname;
	}

	public String getWu_faces() {
		return wu_faces;
	}

	public void setWu_faces(String wu_faces) {
		this.wu_faces = wu_faces;
	}

	/**
	 * Returns the raw sex code string, with no mapping to a label and no check that the value is
	 * "1" or "2".
	 */
	public String getWu_sex() {
		return wu_sex;
	}

	public void setWu_sex(String wu_sex) {
		this.wu_sex = wu_sex;
	}

	public String getWu_introduce() {
		return wu_introduce;
	}

	public void setWu_introduce(String wu_introduce) {
		this.wu_introduce = wu_introduce;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getOrderTotle() {
		return orderTotle;
	}

	public void setOrderTotle(String orderTotle) {
		this.orderTotle = orderTotle;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}
	
	public String getMemLevel() {
		return memLevel;
	}

	public void setMemLevel(String memLevel) {
		this.memLevel = memLevel;
	}

	

	/**
	 * wu_addtime, like the other time fields, is read and written as plain text.
	 */
	public String getWu_addtime() {
		return wu_addtime;
	}

	public void setWu_addtime(String wu_addtime) {
		this.wu_addtime = wu_addtime;
	}

	public String getWu_updatetime() {
		return wu_updatetime;
	}

	public void setWu_updatetime(String wu_updatetime) {
		this.wu_updatetime = wu_updatetime;
	}

	public String getWu_logintime() {
		return wu_logintime;
	}

	public void setWu_logintime(String wu_logintime) {
		this.wu_logintime = wu_logintime;
	}

	public String getWu_firstlogintime() {
		return wu_firstlogintime;
	}

	public void setWu_firstlogintime(String wu_firstlogintime) {
		this.wu_firstlogintime = wu_firstlogintime;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	/**
	 * mylikeCount and likemeCount are separate strings, and nothing in this class keeps them
	 * consistent with each other.
	 */
	public String getMylikeCount() {
		return mylikeCount;
	}

	public void setMylikeCount(String mylikeCount) {
		this.mylikeCount = mylikeCount;
	}

	public String getLikemeCount() {
		return likemeCount;
	}

	public void setLikemeCount(String likemeCount) {
		this.likemeCount = likemeCount;
	}


	
	
}
