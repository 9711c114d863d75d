/*
 * Holds a station's id and name and converts it to and from JSON with Gson, singly or as a list.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @Description 加油站缩略图数据结构
 * @Encoding UTF-8
 */
public class GasStationThumbnailBean implements Serializable{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5601115052064793597L;
	
	private int st_id;
	private String st_name;
	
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
	
	public GasStationThumbnailBean getBeanFromJSONObject(String jsonString){
		// Ignores this instance and returns a new bean; Gson gives null for null or empty input.
		return (new Gson()).fromJson(jsonString, GasStationThumbnailBean.class);
	}
	
	public static ArrayList<GasStationThumbnailBean> getBeansFromJSONArrayString(String jsonString){
		ArrayList<GasStationThumbnailBean> beans = new ArrayList<GasStationThumbnailBean>();
		Gson gson = new Gson();
		// The TypeToken subclass keeps the generic element type so Gson builds
		// GasStationThumbnailBean elements rather than maps. Null or empty input returns null, not
		// an empty list.
		beans = gson.fromJson(jsonString, new TypeToken<ArrayList<GasStationThumbnailBean>>(){}.getType());	
		return beans;
	}
	
	public String getJsonString(){
		return (new Gson()).toJson(this);
	}
	
	
	
	/**
	 * 用以测试的方法。
	 * @return
	 */
	public static GasStationThumbnailBean getTestBean(){
		GasStationThumbnailBean bean = new GasStationThumbnailBean();
		// Pre-increments the counter held in AddOilLogBean, so each call takes a fresh id from a
		// counter shared with that class.
		bean.setSt_id(++AddOilLogBean.testID);
		bean.setSt_name("很浪费多喝水了快递费了将");
		return bean;
	}
}
