/*
 * Holds the details of one fuel order. Gson reads them from JSON and getJsonString writes them
 * back. Every String field except rtn_desc starts as an empty string, and st_id starts at -1. Gson
 * runs the no-argument constructor, so any key missing from the JSON keeps its default.
 * getOrder_StatusString is a static lookup from a numeric status to a display label, and
 * getTestBean builds a filled sample instance.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class MyFuelOrderDetailBean implements Serializable{
	/**
	 * A fixed serialVersionUID lets instances saved with Java serialization be read back across
	 * builds, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 8904322400434114499L;
	private String order_code = "";
	private String order_name = "";
	private String order_time = "";
	private String order_end_time = "";
	private String order_pay_time = "";
	private String order_rollback_time = "";
	private String order_use_time = "";
	private String order_price = "";
	private String order_status = "";
	private String gpn_code = "";
	/**
	 * Stays -1 until set, so JSON without st_id leaves -1 rather than 0.
	 */
	private int st_id = -1;
	private String st_name = "";
	private String st_address = "";
	private String longitude = "";
	private String latitude = "";
	private String type = "";
	private String st_thumbnail = "";
	private String phone = "";
	private String regulation = "";// 加油规则
	/**
	 * rtn_desc has no initializer and stays null when absent. is_overdue stays 0 when absent.
	 */
	private String rtn_desc;
	private int is_overdue;
	public MyFuelOrderDetailBean(){
		
	}
	public int getIs_overdue() {
		return is_overdue;
	}
	public void setIs_overdue(int is_overdue) {
		this.is_overdue = is_overdue;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getOrder_name() {
		return order_name;
	}
	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getOrder_end_time() {
		return order_end_time;
	}
	public void setOrder_end_time(String order_end_time) {
		this.order_end_time = order_end_time;
	}
	public String getOrder_pay_time() {
		return order_pay_time;
	}
	public void setOrder_pay_time(String order_pay_time) {
		this.order_pay_time = order_pay_time;
	}
	public String getOrder_rollback_time() {
		return order_rollback_time;
	}
	public void setOrder_rollback_time(String order_rollback_time) {
		this.order_rollback_time = order_rollback_time;
	}
	public String getOrder_use_time() {
		return order_use_time;
	}
	public void setOrder_use_time(String order_use_time) {
		this.order_use_time = order_use_time;
	}
	public String getOrder_price() {
		return order_price;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getGpn_code() {
		return gpn_code;
	}
	public void setGpn_code(String gpn_code) {
		this.gpn_code = gpn_code;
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
	public String getSt_address() {
		return st_address;
	}
	public void setSt_address(String st_address) {
		this.st_address = st_address;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSt_thumbnail() {
		return st_thumbnail;
	}
	public void setSt_thumbnail(String st_thumbnail) {
		this.st_thumbnail = st_thumbnail;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRegulation() {
		return regulation;
	}
	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}
	public String getRtn_desc() {
		return rtn_desc;
	}
	public void setRtn_desc(String rtn_desc) {
		this.rtn_desc = rtn_desc;
	}
	
	/**
	 * Takes the status as an int, while order_status is stored as a String, so callers parse it
	 * before calling. Codes 1 to 6 and 8 each return a label. Any other value, such as 7, 0 or a
	 * negative number, falls to default and returns an empty string.
	 */
	public static String getOrder_StatusString(int status) {
		String result = "";
		switch (status) {
		case 1:
			result = "待付款";
			break;
		case 2:
			result = "未使用";
			break;
		case 3:
			result = "已使用";
			break;
		case 4:
			result = "已评价";
			break;
		case 5:
			result = "退款中";
			break;
		case 6:
			result = "已退款";
			break;
		case 8:
			result = "已取消";
			break;
		default:
			break;
		}
		
		return result;
	}
	public static MyFuelOrderDetailBean getBeanFromJSONObjectString(String json) {
		// Gson fills fields by matching JSON keys to field names and ignores keys that have no
		// field.
		return new Gson().fromJson(json, MyFuelOrderDetailBean.class);
	}
	
	public String getJsonString() {
		// Writes every instance field, including those still at their empty-string defaults. Gson
		// skips static fields, so serialVersionUID is not written, and it omits null fields by
		// default, so an unset rtn_desc does not appear.
		return new Gson().toJson(this);
	}
	
	/**
	 * Fills only some fields with fixed sample values. The pay, rollback and use times, type,
	 * thumbnail, phone, regulation and rtn_desc keep their defaults. Its status "3", parsed and
	 * passed to getOrder_StatusString, hits the case 3 branch.
	 */
	public static MyFuelOrderDetailBean getTestBean() {
		MyFuelOrderDetailBean testBean = new MyFuelOrderDetailBean();
		
		
		testBean.setOrder_code("578464342");
		testBean.setOrder_name("示例石油200元样车加油券");
		testBean.setOrder_time("2014-09-20 18:23");
		testBean.setOrder_end_time("2014-10-19 20:20");
		testBean.setOrder_price("187");
		testBean.setOrder_status("3");
		testBean.setGpn_code("46321 432 3242");
		testBean.setSt_id(15);
		testBean.setSt_name("示例石油加油站");
		testBean.setSt_address("示例市示例区示例大道示例大厦5层5F");
		testBean.setLatitude("22.548991");
		testBean.setLongitude("114.063344");
		testBean.setIs_overdue(1);
		
		return testBean;
	}
}
