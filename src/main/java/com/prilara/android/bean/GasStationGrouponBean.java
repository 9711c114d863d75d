/*
 * Holds a station together with its list of groupon offers and converts it to and from JSON with
 * Gson, which maps fields to keys by name. After parsing, each offer is given the station's name.
 * getTestBean builds a fixed sample station with three sample offers, taking its id from the
 * class-wide testID counter.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class GasStationGrouponBean implements Serializable{

	private static final long serialVersionUID = -289653239699473143L;

	private int st_id;
	private String st_name;
	private String st_thumbnail;
	private float longitude;
	private float latitude;
	private float score;
	private int cmts_cnt;
	/**
	 * Kept as a String, unlike the float price in GasStationBean.
	 */
	private String price;
	/**
	 * Not initialised, so it stays null when the JSON has no gpns key.
	 */
	private ArrayList<GrouponThumbnailBean> gpns;
	
	//默认值
	public GasStationGrouponBean(){
		// Gson uses this no-arg constructor, so keys missing from the JSON keep these values
		// instead of null.
		this.st_id = -1;
		this.st_name = "";
		this.st_thumbnail = "";
		this.longitude = 0;
		this.latitude = 0;
		this.score = 0;
		this.cmts_cnt = 0;
		this.price = "";
	}
	
	public int getSt_id() {
		return st_id;
	}
	public void setSt_id(int st_id) {
		this.st_id = st_id;
	}
	public String getSt_name() {
		return st_name;
	}
	public void setSt_name(String st_name) {
		this.st_name = st_name;
	}
	public String getSt_thumbnail() {
		return st_thumbnail;
	}
	public void setSt_thumbnail(String st_thumbnail) {
		this.st_thumbnail = st_thumbnail;
	}
	public float getLongitude() {
		return longitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	public float getLatitude() {
		return latitude;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public int getCmts_cnt() {
		return cmts_cnt;
	}
	public void setCmts_cnt(int cmts_cnt) {
		this.cmts_cnt = cmts_cnt;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public ArrayList<GrouponThumbnailBean> getGpns() {
		return gpns;
	}
	public void setGpns(ArrayList<GrouponThumbnailBean> gpns) {
		this.gpns = gpns;
	}
	
	/**
	 * This ignores the instance it is called on and returns a new object. If the JSON has no
	 * gpns array, or the input is empty, no groupon names are set.
	 */
	public GasStationGrouponBean getBeanFromJSONObject(String jsonString){
		
		GasStationGrouponBean bean = (new Gson()).fromJson(jsonString,
				GasStationGrouponBean.class);
		
		//团购界面展示团购详情时，推荐的折扣列表没有加油站名
		if(bean != null && bean.getGpns() != null){
			for(GrouponThumbnailBean gbeans : bean.getGpns()){
				gbeans.setSt_name(bean.getSt_name());
			}
		}
		
		return bean;
	}
	
	public String getJsonString(){
		// Writes every field, gpns included; with default Gson settings null fields are left out.
		return (new Gson()).toJson(this);
	}
	
	/**
	 * Computed once from the clock when the class loads, then advanced by each getTestBean call,
	 * so sample ids differ between runs.
	 */
	public static int testID = Math.abs((int)System.currentTimeMillis()) % 1000;

	/**
	 * 用以测试的方法。
	 * @return
	 */
	public static GasStationGrouponBean getTestBean(){
		GasStationGrouponBean bean = new GasStationGrouponBean();
		bean.setLatitude(22.548990f);
		bean.setLongitude(114.063350f);
		bean.setSt_name("月梅特深南大道加油站");
		// Post-increment: this bean takes the current value and the counter moves on, so the
		// comment count below uses the advanced value; e.g. id 7 gives 3*8 = 24.
		bean.setSt_id(testID++);
		bean.setPrice("7.26");
		bean.setSt_thumbnail("");
		bean.setScore(4.5f);
		bean.setCmts_cnt(3*testID);
		ArrayList<GrouponThumbnailBean> gpns = new ArrayList<GrouponThumbnailBean>();
		// The sample offers do not get this station's name, unlike offers parsed by
		// getBeanFromJSONObject.
		for(int i = 0;i < 3;i++){
			gpns.add(GrouponThumbnailBean.getTestBean());
		}
		bean.setGpns(gpns);
		
		return bean;
	}
	
}
