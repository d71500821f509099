/*
 * Holds the full detail of one product as the server returns it. Plain text fields cover names,
 * places, schedule, notes and flags, typed lists cover trips, days, prices, quality entries and
 * recommended products, and four share fields give a title, image, content and link. There is no
 * logic beyond getters and setters: every field starts null, each setter stores exactly the value
 * given, and each getter returns it. Because the class is Serializable, the objects in its fields,
 * lists included, must also be serializable for Java serialization to succeed.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.product.ProductDaysForm;
import com.sytenia.mobile.entity.product.ProductForm;
import com.sytenia.mobile.entity.product.ProductPriceForm;
import com.sytenia.mobile.entity.product.ProductQualityForm;
import com.sytenia.mobile.entity.product.TripForm;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance is filled one setter at a time,
 * and any field left unset stays null.
 */
public class ProductDetailRes implements Serializable{
	
	/**
	 * destinations, destinationsgn and destinationsgj are three separate strings; setting one
	 * never fills or clears the others.
	 */
	private String destinations;
	private String destinationsgn;		/**国内地点*/
	private String destinationsgj;		/**国际地点*/
	private String hotsearch;
	private String collection;
	private String productno;
	private String title;
	private String subtitle;
	private String rallytime;
	private String rallyaddr;
	private String dismissedaddr;
	private String fitcrowd;
	/**
	 * Held as a String, so no numeric range is enforced; a reader that needs a number must parse
	 * it and handle null or bad text.
	 */
	private String groupnum;
	private String activitytheme;
	/**
	 * activitythemeName and activitythemename differ only in the case of one letter; they are two
	 * independent fields with separate accessors, so a value set through one is never seen through
	 * the other.
	 */
	private String activitythemeName;
	private String activitythemename;
	/**
	 * activitylong, activitylongDay and activitylongNight are stored independently; nothing here
	 * derives one from the others or keeps them consistent.
	 */
	private String activitylong;	/**行程天数*/
	private String activitylongDay;		/**行程天数*/
	private String activitylongNight;		/**行程天数*/
	/**
	 * bannerList and banner are independent: filling the list does not set banner, and setting
	 * banner does not fill the list.
	 */
	private List<String> bannerList;
	private String banner;
	private String travellight;
	private String costintroduce;
	private String traveltips;
	private String notes;
	private String signnotes;
	private String longtext1;
	private String longtext2;
	private String priceselect;		/**选择跟团成团人数*/
	private String label;			/**产品标签*/
	private String recommend;
	private String hot;
	private String areas;
	private String province;
	private String city;
	private String classify;
	/**
	 * salenum and score are Strings, so ordering or arithmetic on them needs parsing first;
	 * compared as text, "10" sorts before "9" because '1' comes before '9'.
	 */
	private String salenum;
	private String score;
	private String top;
	private String quality;
	private String state;
	private String oper;
	private String createruser;
	private String updateuser;
	private String bk1;
	private String bk2;
	private String bk3;
	/**
	 * The list setters keep the caller's list itself, not a copy, and the getters return that same
	 * reference, so adding to a returned list changes this response; each list is null, not empty,
	 * until it is set.
	 */
	private List<TripForm> tripList;
	private List<ProductDaysForm> productDaysList;
	private List<ProductPriceForm> productPriceList;
	private List<ProductQualityForm> productQualityList;
	/**
	 * recommendList uses ProductForm, while the other product lists in these responses use
	 * ProductAndPriceForm, so the two element types are not interchangeable here.
	 */
	private List<ProductForm> recommendList;
	/**
	 * waptravellight is separate from travellight; neither is copied into the other.
	 */
	private String waptravellight;
	/**
	 * price is text; reading it as a number needs parsing and a check for null.
	 */
	private String price;
	
	//分享相关
	private String shareTitle;
	/**
	 * shareImg, shareContent and shareUrl, together with shareTitle, make up the share data; each
	 * is set on its own, and none is built from the product fields.
	 */
	private String shareImg;
	private String shareContent;
	private String shareUrl;
	

	
	public String getDestinations() {
		return destinations;
	}
	public void setDestinations(String destinations) {
		this.destinations = destinations;
	}
	public String getDestinationsgn() {
		return destinationsgn;
	}
	public void setDestinationsgn(String destinationsgn) {
		this.destinationsgn = destinationsgn;
	}
	public String getDestinationsgj() {
		return destinationsgj;
	}
	public void setDestinationsgj(String destinationsgj) {
		this.destinationsgj = destinationsgj;
	}
	public String getHotsearch() {
		return hotsearch;
	}
	public void setHotsearch(String hotsearch) {
		this.hotsearch = hotsearch;
	}
	public String getCollection() {
		return collection;
	}
	public void setCollection(String collection) {
		this.collection = collection;
	}
	public String getProductno() {
		return productno;
	}
	public void setProductno(String productno) {
		this.productno = productno;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * Accepts null and empty strings alike; the title is not trimmed or checked.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getRallytime() {
		return rallytime;
	}
	public void setRallytime(String rallytime) {
		this.rallytime = rallytime;
	}
	public String getRallyaddr() {
		return rallyaddr;
	}
	public void setRallyaddr(String rallyaddr) {
		this.rallyaddr = rallyaddr;
	}
	public String getDismissedaddr() {
		return dismissedaddr;
	}
	public void setDismissedaddr(String dismissedaddr) {
		this.dismissedaddr = dismissedaddr;
	}
	public String getFitcrowd() {
		return fitcrowd;
	}
	public void setFitcrowd(String fitcrowd) {
		this.fitcrowd = fitcrowd;
	}
	public String getGroupnum() {
		return groupnum;
	}
	public void setGroupnum(String groupnum) {
		this.groupnum = groupnum;
	}
	public String getActivitytheme() {
		return activitytheme;
	}
	public void setActivitytheme(String activitytheme) {
		this.activitytheme = activitytheme;
	}
	public String getActivitythemeName() {
		return activitythemeName;
	}
	public void setActivitythemeName(String activitythemeName) {
		this.activitythemeName = activitythemeName;
	}
	/**
	 * Returns only the field spelled with a lower-case n; see activitythemeName for the other one.
	 */
	public String getActivitythemename() {
		return activitythemename;
	}
	public void setActivitythemename(String activitythemename) {
		this.activitythemename = activitythemename;
	}
	public String getActivitylong() {
		return activitylong;
	}
	public void setActivitylong(String activitylong) {
		this.activitylong = activitylong;
	}
	public String getActivitylongDay() {
		return activitylongDay;
	}
	public void setActivitylongDay(String activitylongDay) {
		this.activitylongDay = activitylongDay;
	}
	public String getActivitylongNight() {
		return activitylongNight;
	}
	public void setActivitylongNight(String activitylongNight) {
		this.activitylongNight = activitylongNight;
	}
	/**
	 * Returns the stored list itself, or null when setBannerList was never called.
	 */
	public List<String> getBannerList() {
		return bannerList;
	}
	public void setBannerList(List<String> bannerList) {
		this.bannerList = bannerList;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getTravellight() {
		return travellight;
	}
	public void setTravellight(String travellight) {
		this.travellight = travellight;
	}
	public String getCostintroduce() {
		return costintroduce;
	}
	public void setCostintroduce(String costintroduce) {
		this.costintroduce = costintroduce;
	}
	public String getTraveltips() {
		return traveltips;
	}
	public void setTraveltips(String traveltips) {
		this.traveltips = traveltips;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getSignnotes() {
		return signnotes;
	}
	public void setSignnotes(String signnotes) {
		this.signnotes = signnotes;
	}
	public String getLongtext1() {
		return longtext1;
	}
	public void setLongtext1(String longtext1) {
		this.longtext1 = longtext1;
	}
	public String getLongtext2() {
		return longtext2;
	}
	public void setLongtext2(String longtext2) {
		this.longtext2 = longtext2;
	}
	public String getPriceselect() {
		return priceselect;
	}
	public void setPriceselect(String priceselect) {
		this.priceselect = priceselect;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getAreas() {
		return areas;
	}
	public void setAreas(String areas) {
		this.areas = areas;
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
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public String getSalenum() {
		return salenum;
	}
	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getQuality() {
		return quality;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getOper() {
		return oper;
	}
	public void setOper(String oper) {
		this.oper = oper;
	}
	public String getCreateruser() {
		return createruser;
	}
	public void setCreateruser(String createruser) {
		this.createruser = createruser;
	}
	public String getUpdateuser() {
		return updateuser;
	}
	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}
	public String getBk1() {
		return bk1;
	}
	public void setBk1(String bk1) {
		this.bk1 = bk1;
	}
	public String getBk2() {
		return bk2;
	}
	public void setBk2(String bk2) {
		this.bk2 = bk2;
	}
	public String getBk3() {
		return bk3;
	}
	public void setBk3(String bk3) {
		this.bk3 = bk3;
	}
	/**
	 * Returns the same list object that was passed to setTripList, or null if none was set.
	 */
	public List<TripForm> getTripList() {
		return tripList;
	}
	/**
	 * Stores the reference, so later changes the caller makes to that list show up here.
	 */
	public void setTripList(List<TripForm> tripList) {
		this.tripList = tripList;
	}
	public List<ProductDaysForm> getProductDaysList() {
		return productDaysList;
	}
	public void setProductDaysList(List<ProductDaysForm> productDaysList) {
		this.productDaysList = productDaysList;
	}
	public List<ProductPriceForm> getProductPriceList() {
		return productPriceList;
	}
	/**
	 * Passing null clears the price list; to a reader, an empty list and null stay distinct.
	 */
	public void setProductPriceList(List<ProductPriceForm> productPriceList) {
		this.productPriceList = productPriceList;
	}
	public List<ProductQualityForm> getProductQualityList() {
		return productQualityList;
	}
	public void setProductQualityList(List<ProductQualityForm> productQualityList) {
		this.productQualityList = productQualityList;
	}
	public List<ProductForm> getRecommendList() {
		return recommendList;
	}
	public void setRecommendList(List<ProductForm> recommendList) {
		this.recommendList = recommendList;
	}
	public String getWaptravellight() {
		return waptravellight;
	}
	public void setWaptravellight(String waptravellight) {
		this.waptravellight = waptravellight;
	}
	public String getPrice() {
		return price;
	}
	/**
	 * No format check is made: any string, including an empty one or null, is stored as given.
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareImg() {
		return shareImg;
	}
	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	/**
	 * Returns the link text as stored; nothing here checks that it is a valid URL.
	 */
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	
	
}
