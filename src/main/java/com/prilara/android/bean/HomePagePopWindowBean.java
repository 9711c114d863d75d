/*
 * Carries the data for a home-page popup offering a voucher at a station: voucher id, name and
 * prices, the station's id and name, and its coordinates. Gson converts it to and from JSON, and
 * it is also Java-serializable. getTestBean fills it with fixed sample values.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class HomePagePopWindowBean implements Serializable {
	/**
	 * A fixed serial UID keeps stored instances readable when fields change compatibly.
	 */
	private static final long serialVersionUID = -8858718563159231952L;
	private int gpn_id;// 优惠券id
	private String gpn_name;// 优惠券名称
	/**
	 * All prices are strings. For example, getTestBean sets price 6.84 beside standard_price 7.54,
	 * and gpn_price 184 beside gpn_old_price 200.
	 */
	private String price;
	private String gpn_price;
	private String gpn_old_price;
	private String standard_price;// 当前标准油品价格
	private String st_id;// 加油站id
	private String st_name;// 加油站名称

	/**
	 * The coordinates are primitives, so keys missing from the JSON leave 0.0, which cannot be
	 * told apart from a real zero coordinate.
	 */
	private double longitude;// 经度
	private double latitude;// 纬度
	public int getGpn_id() {
		return gpn_id;
	}

	public void setGpn_id(int gpn_id) {
		this.gpn_id = gpn_id;
	}

	public String getGpn_name() {
		return gpn_name;
	}

	public void setGpn_name(String gpn_name) {
		this.gpn_name = gpn_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGpn_price() {
		return gpn_price;
	}
	public void setGpn_price(String gpn_price) {
		this.gpn_price = gpn_price;
	}

	public String getGpn_old_price() {
		return gpn_old_price;
	}

	public void setGpn_old_price(String gpn_old_price) {
		this.gpn_old_price = gpn_old_price;
	}

	public String getStandard_price() {
		return standard_price;
	}

	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}

	public String getSt_id() {
		return st_id;
	}

	public void setSt_id(String st_id) {
		this.st_id = st_id;
	}

	public String getSt_name() {
		return st_name;
	}

	public void setSt_name(String st_name) {
		this.st_name = st_name;
	}
	
	/**
	 * 经度
	 */
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * 纬度
	 */
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/** 用来将数据转化为Json **/
	public String getJsonString(){
		Gson gson = new Gson();
		// Gson writes every non-static, non-transient field and, by default, omits fields that are
		// null.
		return gson.toJson(this);
	}

	/** 解析Json字符串 **/
	public static HomePagePopWindowBean getBeanFromJSONObjectString(String json){
		Gson gson = new Gson();
		// JSON keys must match the field names exactly. Keys missing from the JSON leave nulls or
		// zeros, because no initializers are declared.
		return gson.fromJson(json, HomePagePopWindowBean.class);
	}

	public static HomePagePopWindowBean getTestBean(){
		HomePagePopWindowBean mBean = new HomePagePopWindowBean();
		mBean.setGpn_id(37);
		mBean.setGpn_name("92#200元加油券");
		mBean.setGpn_old_price("200");
		mBean.setGpn_price("184");
		mBean.setPrice("6.84");
		mBean.setSt_id("13");
		mBean.setSt_name("示例油站二号");
		mBean.setStandard_price("7.54");
		mBean.setLatitude(39.915168);
		mBean.setLongitude(116.403875);
		return mBean;
	}
}
