/*
 * Pairs a gun number with an oil type and its original and current prices. The object is
 * Serializable and converted to and from JSON with Gson. getTestBean makes samples using a
 * clock-seeded static counter and a shared Random.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class GunOilTypeRelationShipBean implements Serializable {
	private static final long serialVersionUID = -9099564479325398870L;
	/** 枪号 **/
	private int gun_no;
	/** 油品类型 **/
	private int oil_type;
	/** 原价 **/
    private String orig_price;
    /** 当前价格 **/
    private String curr_price;
    
    public int getGun_no() {
        return gun_no;
    }
    
    public void setGun_no(int gun_no) {
        this.gun_no = gun_no;
    }
    
    public int getOil_type() {
        return oil_type;
    }
    
    public void setOil_type(int oil_type) {
        this.oil_type = oil_type;
    }
    
    public String getOrig_price() {
        return orig_price;
    }
    
    public void setOrig_price(String orig_price) {
        this.orig_price = orig_price;
    }
    
    public String getCurr_price() {
        return curr_price;
    }
    
    public void setCurr_price(String curr_price) {
        this.curr_price = curr_price;
    }

    
    //以下为解析代码
    public static GunOilTypeRelationShipBean getBeanFromJSONObject(String json){
    	Gson gson = new Gson();
		return gson.fromJson(json, GunOilTypeRelationShipBean.class);
    }
    
    /** 解析JSONArray **/
    public static ArrayList<GunOilTypeRelationShipBean> getBeansFromJSONArrayString(String json){
    	Gson gson = new Gson();
    	// The anonymous TypeToken tells Gson the list's element type. Null input returns null.
    	return  gson.fromJson(json, new TypeToken<ArrayList<GunOilTypeRelationShipBean>>(){}.getType());
    }
    
    /** 用来将数据转化为Json **/
    public String getJsonString(){
    	Gson gson = new Gson();
    	return gson.toJson(this);
    }
    
    /**
     * The cast keeps the low 32 bits of the clock, which may be negative; abs and % 1000 bring the
     * start value below 1000. Static fields are skipped by both Gson and Java serialization, so
     * testID and mRandom never appear in output.
     */
    public static int testID =  Math.abs((int)System.currentTimeMillis())%1000;
    public static Random mRandom = new Random();
    
    public static GunOilTypeRelationShipBean getTestBean(){
    	GunOilTypeRelationShipBean bean = new GunOilTypeRelationShipBean();
    	bean.setCurr_price("7.86");
    	// nextInt(10) returns 0 to 9 inclusive.
    	bean.setGun_no(mRandom.nextInt(10));
    	// Each call takes the counter and advances it, so successive test beans get different
    	// oil_type values.
    	bean.setOil_type(testID++);
    	bean.setOrig_price("8.98");
    	
    	return bean;
    }

}
