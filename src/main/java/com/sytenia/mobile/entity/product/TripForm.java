/*
 * Holds one scheduled run of a product as a Serializable bean: identifiers, display and time
 * strings, several cost values, and operator and user fields. Accessors only read or write fields,
 * so nothing here converts the time strings or combines the cost values.
 */
package com.sytenia.mobile.entity.product;

import java.io.Serializable;
import java.util.List;

public class TripForm  implements Serializable{
    
  

    /**
     * This is a boxed Integer, so null means unset, and unboxing it throws NullPointerException.
     */
    private Integer id;
    private String productno;
    private String tripno;
    private String tripshow;
    /**
     * closetime, departuretime and backuptime are plain strings; no format is enforced and no
     * ordering between them is checked.
     */
    private String closetime;
    private String departuretime;
    private String backuptime;
    /**
     * cost, addcost and fixedcost are boxed Doubles that start as null, so arithmetic that unboxes
     * them, such as cost + addcost, throws NullPointerException unless both values are set.
     */
    private Double cost;
    /**
     * ocost and ocostList are separate fields; setting one leaves the other as it was.
     */
    private String ocost;
    /**
     * This is a raw List, so any element type can be stored and callers must cast what they read;
     * serializing the form requires the list and its elements to be serializable.
     */
    private List ocostList;
    
    private Double addcost;
    private Double fixedcost;
    private String oper;
    private String createruser;
    private String updateuser;
    private String bk1;
    private String bk2;
    private String bk3;
    
    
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
    public String getTripno() {
        return tripno;
    }
    public void setTripno(String tripno) {
        this.tripno = tripno;
    }
    public String getTripshow() {
		return tripshow;
	}
	public void setTripshow(String tripshow) {
		this.tripshow = tripshow;
	}
	public String getClosetime() {
        return closetime;
    }
    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }
    public String getDeparturetime() {
        return departuretime;
    }
    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }
    public String getBackuptime() {
        return backuptime;
    }
    public void setBackuptime(String backuptime) {
        this.backuptime = backuptime;
    }
    public Double getCost() {
		return cost;
	}
	public void setCost(Double cost) {
		this.cost = cost;
	}
	public String getOcost() {
		return ocost;
	}
	public void setOcost(String ocost) {
		this.ocost = ocost;
	}
	/**
	 * Returns the stored list itself, without copying.
	 */
	public List getOcostList() {
        return ocostList;
    }
    public void setOcostList(List ocostList) {
        this.ocostList = ocostList;
    }
    public Double getAddcost() {
		return addcost;
	}
	public void setAddcost(Double addcost) {
		this.addcost = addcost;
	}
	
	public Double getFixedcost() {
		return fixedcost;
	}
	public void setFixedcost(Double fixedcost) {
		this.fixedcost = fixedcost;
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
    
}
