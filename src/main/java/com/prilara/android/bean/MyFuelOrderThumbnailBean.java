/*
 * Holds the summary of one fuel order for list display, read from and written to JSON with Gson,
 * either singly or as an array. equals and hashCode cover the same nine fields, so equal beans
 * always share a hash. order_end_time and is_overdue are left out of both.
 * indexOfOrderThumbnailBean finds a position by order_code alone, which is a looser test than
 * equals. getTestBean builds a sample from the current time.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class MyFuelOrderThumbnailBean {
	private String order_code = "";
	private String order_status = "";
	private String order_name = "";
	private String order_price = "";
	private String order_thumbnail = "";
	private String order_time = "";
	private String order_end_time = "";
	private int is_overdue;
	private int oil_type;
	/**
	 * No default, so this is null when absent. equals and hashCode treat a null value as a
	 * value of its own.
	 */
	private String st_name;
	private int st_id;
	
	public MyFuelOrderThumbnailBean() {
		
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
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getOrder_name() {
		return order_name;
	}
	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}
	public String getOrder_price() {
		return order_price;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public String getOrder_thumbnail() {
		return order_thumbnail;
	}
	public void setOrder_thumbnail(String order_thumbnail) {
		this.order_thumbnail = order_thumbnail;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	
	public int getOil_type() {
		return oil_type;
	}
	public void setOil_type(int oil_type) {
		this.oil_type = oil_type;
	}
	public String getSt_name() {
		return st_name;
	}
	public void setSt_name(String st_name) {
		this.st_name = st_name;
	}

	public int getSt_id() {
		return st_id;
	}

	public void setSt_id(int st_id) {
		this.st_id = st_id;
	}

	public String getOrder_end_time() {
		return order_end_time;
	}

	public void setOrder_end_time(String order_end_time) {
		this.order_end_time = order_end_time;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MyFuelOrderThumbnailBean))
			return false;
		
		MyFuelOrderThumbnailBean toCompare = (MyFuelOrderThumbnailBean)o;
		// The String fields compared here, except st_name, must be non-null on this instance.
		if (!this.getOrder_code().equals(toCompare.getOrder_code()))
			return false;
		if (!this.getOrder_name().equals(toCompare.getOrder_name()))
			return false;
		if (!this.getOrder_price().equals(toCompare.getOrder_price()))
			return false;
		if (!this.getOrder_status().equals(toCompare.getOrder_status()))
			return false;
		if (!this.getOrder_thumbnail().equals(toCompare.getOrder_thumbnail()))
			return false;
		if (!this.getOrder_time().equals(toCompare.getOrder_time()))
			return false;
		if (this.getSt_name() == null ? toCompare.getSt_name() != null : !this.getSt_name().equals(toCompare.getSt_name()))
			return false;
		// oil_type and st_id are primitive ints, so they are compared with != and have no null
		// case.
		if (this.getOil_type() != toCompare.getOil_type())
			return false;
		if (this.getSt_id() != toCompare.getSt_id())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Sums the hashes of the same fields equals compares, so equal beans always produce equal
		// sums, and int overflow simply wraps. A null st_name adds 0, and the two ints add their
		// own values: oil_type 3 and st_id 12 add 15.
		return this.getOrder_code().hashCode()
				+ this.getOrder_name().hashCode()
				+ this.getOrder_price().hashCode()
				+ this.getOrder_status().hashCode()
				+ this.getOrder_thumbnail().hashCode()
				+ this.getOrder_time().hashCode()
				+ (this.getSt_name() == null ? 0 : this.getSt_name().hashCode())
				+ this.getOil_type()
				+ this.getSt_id();
	}

	public static MyFuelOrderThumbnailBean getBeanFromJSONObjectString(String json) {
		return new Gson().fromJson(json, MyFuelOrderThumbnailBean.class);
	}
	
	public static ArrayList<MyFuelOrderThumbnailBean> getBeansFromJSONArrayString(String json) {
		ArrayList<MyFuelOrderThumbnailBean> orderThumbnailBeans = new ArrayList<MyFuelOrderThumbnailBean>();
		
		// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
		// builds MyFuelOrderThumbnailBean elements rather than maps.
		Type petrolBrandBeanListType = new TypeToken<ArrayList<MyFuelOrderThumbnailBean>>(){}.getType();
		// The result is the list Gson creates, which replaces the one allocated above.
		orderThumbnailBeans = new Gson().fromJson(json, petrolBrandBeanListType);
		
		return orderThumbnailBeans;
	}
	
	/**
	 * Matches on order_code only, so a bean whose other fields changed is still found, and the
	 * first match wins: codes [A, B, B] searched for B return 1. A null toCompare returns -1
	 * without reading the list. Otherwise the list and each element's order_code must be non-null.
	 */
	public static int indexOfOrderThumbnailBean(ArrayList<MyFuelOrderThumbnailBean> toCompareList, MyFuelOrderThumbnailBean toCompare) {
		MyFuelOrderThumbnailBean fuelOrderBean = toCompare;
		
		if (fuelOrderBean != null) {
			for (int i = 0; i < toCompareList.size(); i++) {
				MyFuelOrderThumbnailBean bean = toCompareList.get(i);
				if (bean.getOrder_code().equals(fuelOrderBean.getOrder_code()))
					return i;
			}
		}
		
		return -1;
	}
	
	public String getJsonString() {
		return new Gson().toJson(this);
	}
	
	public static MyFuelOrderThumbnailBean getTestBean() {
		// Modulo 10 keeps testNum in 0 to 9, and it drives the oil type, name, price and status.
		// testCode comes from a separate clock read, so its last digit need not match testNum.
		int testNum = (int) (System.currentTimeMillis() % 10);

		String testCode = System.currentTimeMillis() + ""; // code is long
		MyFuelOrderThumbnailBean testOrderThumbnailBean = new MyFuelOrderThumbnailBean();
		testOrderThumbnailBean.setOil_type(testNum);
		testOrderThumbnailBean.setOrder_code(testCode);
		testOrderThumbnailBean.setOrder_name(testNum + "样车加油券");
		// Concatenates a currency sign with a double, so testNum 0 gives "￥100.0".
		testOrderThumbnailBean.setOrder_price("￥" + (testNum * 0.98 + 100));
		// Status cycles through "0" to "4". For example, testNum 7 gives "2".
		testOrderThumbnailBean.setOrder_status(testNum % 5 + "");
		testOrderThumbnailBean.setOrder_thumbnail("http://www.demo-app.example");
		testOrderThumbnailBean.setOrder_time((new Date()).toString());
		testOrderThumbnailBean.setSt_name("示例石油加油站加油站");
		testOrderThumbnailBean.setOrder_end_time("2015-03-09 15:22:26");
		testOrderThumbnailBean.setIs_overdue(1);
		testOrderThumbnailBean.setSt_id(12);
		return testOrderThumbnailBean;
	}
}
