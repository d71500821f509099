/*
 * Carries one day entry of a product: a day number, picture data, introduction, stay and catering
 * text, and state and user fields, all as plain Serializable properties. No accessor transforms
 * data, so the class only carries values from whatever fills it to whatever reads it. Every field
 * is null until set.
 */
package com.sytenia.mobile.entity.product;

import java.io.Serializable;
import java.util.List;

public class ProductDaysForm implements Serializable {
    
    /**
     * This is a boxed Integer, so an unset id is null rather than 0, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer id;
    private String productno;
    private String daynum;//第几天
    /**
     * Kept separately from picListStr; setting either one never updates the other, so code that
     * fills one and reads the other sees stale or null data.
     */
    private String picList;
    /**
     * Java serialization of this object succeeds only if the list implementation stored here is
     * itself serializable, such as ArrayList.
     */
    private List<String> picListStr;
    private String introduce;
    private String stay;
    private String catering;
    private String state;
    private String oper;
    private String createruser;
    private String updateuser;
    private String bk1;
    private String bk2;
    private String bk3;
    private String staybigpic;
    /**
     * Paired with staypiclistStr the same way picList pairs with picListStr: they are two
     * independent fields with no conversion between them.
     */
    private String staypiclist;
    private List<String> staypiclistStr;
    private String stayintroduce;  //酒店说明
    private String highlights;

	
	public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProductno() {
        return productno;
    }

    public void setProductno(String productno) {
        this.productno = productno;
    }

    public String getDaynum() {
        return daynum;
    }

    public void setDaynum(String daynum) {
        this.daynum = daynum;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<String> getPicListStr() {
        return picListStr;
    }

    /**
     * Stores the caller's list reference, so later changes to that list remain visible here.
     */
    public void setPicListStr(List<String> picListStr) {
        this.picListStr = picListStr;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getStay() {
        return stay;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

    public String getCatering() {
        return catering;
    }

    public void setCatering(String catering) {
        this.catering = catering;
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

    public String getStaybigpic() {
		return staybigpic;
	}

	public void setStaybigpic(String staybigpic) {
		this.staybigpic = staybigpic;
	}

	public String getStaypiclist() {
		return staypiclist;
	}

	public void setStaypiclist(String staypiclist) {
		this.staypiclist = staypiclist;
	}

	public List<String> getStaypiclistStr() {
		return staypiclistStr;
	}

	public void setStaypiclistStr(List<String> staypiclistStr) {
		this.staypiclistStr = staypiclistStr;
	}

	public String getStayintroduce() {
		return stayintroduce;
	}

	public void setStayintroduce(String stayintroduce) {
		this.stayintroduce = stayintroduce;
	}

	public String getHighlights() {
		return highlights;
	}

	public void setHighlights(String highlights) {
		this.highlights = highlights;
	}

	
	
}
