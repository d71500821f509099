/*
 * Holds the full data of one product. Its text fields cover titles, activity details, meeting and
 * dismissal places, notes, and region and destination values. Nested lists hold quality entries,
 * price entries, TripForm schedules, ProductDaysForm day entries and recommended products of this
 * same type. Every field, including the numeric-looking ones, is a String or a List, and each
 * accessor just reads or writes a field with no parsing or checks. The one shared state to watch
 * is activitythemeName, which two accessor pairs that differ only in letter case both reach.
 */
package com.sytenia.mobile.entity.product;

import java.io.Serializable;
import java.util.List;

public class ProductForm implements Serializable{
    
    /**
     * The same field name appears in TripForm and ProductDaysForm, but nothing here checks that
     * nested entries carry a matching value.
     */
    private String productno;
    private String title; // 主标题
    private String subtitle; //副标题  
    private String activitytheme;  //活动主题
    /**
     * Read and written by both getActivitythemeName/setActivitythemeName and
     * getActivitythemename/setActivitythemename, so a value set through one pair is what the other
     * pair returns.
     */
    private String activitythemeName;
    /**
     * Kept apart from activitylongDay and activitylongNight; none of these three is derived from
     * the others, so each must be set on its own.
     */
    private String activitylong; //活动时长
    private String activitylongDay; //活动天数
    private String activitylongNight; //活动晚数
    private String groupnum;    //组团人数
    private String rallytime;  //集合时间
    private String rallyaddr;  //集合地点
    private String dismissedaddr;  //解散地点
    private String fitcrowd;//适合人群
    private String bk1;
    private String bk2; //占位
    private String bk3; //占位
    /**
     * Stored as text even though it holds a count; this class does no numeric conversion or
     * validation, so a null or non-numeric value passes through unchanged.
     */
    private String collection; //收藏次数
    private String longtext1;  //长文本1
    private String longtext2;  //长文本2
    /**
     * Flag-like values such as hot, top and recommend are Strings rather than booleans, so null,
     * empty and any other text are all possible, and none is checked here.
     */
    private String hot;  //是否热销
    private String quality;  //品质
    private String travellight; //旅行亮点
    private String costintroduce;  //费用说明
    private String traveltips;  //旅途小贴士
    private String signnotes;  //签约通知
    private String notes;   //预约须知
    private String top; //置顶
    private String label;   //标签
    /**
     * areas, province and city are separate strings, and nothing checks that they agree with one
     * another.
     */
    private String areas;
    private String province;
    private String city;
    private String score; //评分  产品评分字段
    private String recommend; //推荐
    private String classify;  //类型
    private String salenum;
    private String waptravellight; //wap_旅行亮点
    /**
     * destinations, destinationsgn and destinationsgj are three independent fields; setting one
     * does not fill or combine the others.
     */
    private String destinations; //  目的地
    private String destinationsgn; //  目的地国内
    private String destinationsgj; //  目的地国际
    private String hotsearch; //热门搜索
    
    private String priceselect; //团价显示类型
    
	private String createruser;
	private String updateuser;
	private String oper;
	private String state;
	
	/**
	 * banner and bannerList are not kept in sync: setting the string leaves the list unchanged,
	 * and setting the list leaves the string unchanged.
	 */
	private String banner;  //banner
	private List<String> bannerList;  //bannerList
    /**
     * All nested lists start as null, so a caller that iterates them without a null check gets a
     * NullPointerException on a form where they were never set.
     */
    private List<ProductQualityForm> productQualityList; //品质列表
	private List<ProductPriceForm> productPriceList;//价格表
	/**
	 * Serializing a form also serializes every element of these lists, so each element type and
	 * each list implementation must be serializable; TripForm and ProductDaysForm are.
	 */
	private List<TripForm> tripList;//行程
	private List<ProductDaysForm> productDaysList; //产品行程介绍
	
	/**
	 * Holds forms of this same class, so forms nest recursively. Java serialization writes each
	 * referenced form only once, so a form that appears inside its own list does not loop forever.
	 */
	private List<ProductForm> recommendList;//推荐
	
	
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

    /**
     * Reaches the same field as getActivitythemename further down; either getter returns the last
     * value set by either setter.
     */
    public String getActivitythemeName() {
		return activitythemeName;
	}

	public void setActivitythemeName(String activitythemeName) {
		this.activitythemeName = activitythemeName;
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
	 * Returns the held list itself, so changes the caller makes are seen by this form and by
	 * anyone else holding that list.
	 */
	public List<String> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<String> bannerList) {
		this.bannerList = bannerList;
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

	public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns null when no schedule was set; an empty list and null are different states here.
     */
    public List<TripForm> getTripList() {
        return tripList;
    }

    public void setTripList(List<TripForm> tripList) {
        this.tripList = tripList;
    }

    public List<ProductDaysForm> getProductDaysList() {
        return productDaysList;
    }

    public void setProductDaysList(List<ProductDaysForm> productDaysList) {
        this.productDaysList = productDaysList;
    }

    public String getFitcrowd() {
        return fitcrowd;
    }

    public void setFitcrowd(String fitcrowd) {
        this.fitcrowd = fitcrowd;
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

    public String getPriceselect() {
        return priceselect;
    }

    public void setPriceselect(String priceselect) {
        this.priceselect = priceselect;
    }

    /**
     * Stored and returned without copying, like every other list in this class.
     */
    public List<ProductPriceForm> getProductPriceList() {
        return productPriceList;
    }

    public void setProductPriceList(List<ProductPriceForm> productPriceList) {
        this.productPriceList = productPriceList;
    }

	public String getActivitylong() {
		return activitylong;
	}

	public void setActivitylong(String activitylong) {
		this.activitylong = activitylong;
	}

	/**
	 * Differs from getActivitythemeName only in the case of one letter; both read
	 * activitythemeName.
	 */
	public String getActivitythemename() {
		return activitythemeName;
	}

	/**
	 * Overwrites the same field as setActivitythemeName, so calling both leaves whichever value
	 * was set last.
	 */
	public void setActivitythemename(String activitythemename) {
		this.activitythemeName = activitythemename;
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

	public List<ProductQualityForm> getProductQualityList() {
		return productQualityList;
	}

	public void setProductQualityList(List<ProductQualityForm> productQualityList) {
		this.productQualityList = productQualityList;
	}

	/**
	 * Each recommended entry is a full ProductForm with its own nested lists, and any of those
	 * lists may be null.
	 */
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

	/**
	 * Returns only the single banner string; it is never derived from bannerList.
	 */
	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	

    
	

	
	
}
