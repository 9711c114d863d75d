/*
 * Holds one coupon, parsed from or written to JSON with Gson. Helper methods turn optional fields
 * into yes/no checks. Status 1 marks a coupon as available, and service_type is compared against
 * the four constants. The class is Serializable, and getTestBean draws ids from a shared static
 * counter.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponBean implements Serializable {
	/**
	 * Fixes the identity of the serialized form. Changing it makes streams written with the
	 * earlier value fail to deserialize.
	 */
	private static final long serialVersionUID = -118314122636663712L;
	public static final int SERVICE_TYPE_GROUPON = 1;
	public static final int SERVICE_TYPE_INSPAY = 2;
	public static final int SERVICE_TYPE_COMMON = 3;
	public static final int SERVICE_TYPE_DITCH = 4;
	private int coupon_id;
	private String coupon_name;
	private String coupon_code;
	private String coupon_deadline;
	private String coupon_type;
	private String coupon_price;
	private String coupon_desc;
	private String coupon_valid_time;// 时间段
	private String coupon_period_start;// 起用日期
	private String area_limit;
	private int service_type;
	private int coupon_status; // 1=未使用
	/**
	 * Set once from the clock when the class loads and reduced mod 1000. getTestBean increments
	 * it, so every test coupon shares this one counter.
	 */
	public static int testID = Math.abs((int) System.currentTimeMillis()) % 1000;

	/**
	 * A null or empty start date means there is none. Whitespace still counts as a start time.
	 */
	public boolean hasStartTime() {
		if (coupon_period_start != null && !coupon_period_start.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the same rule as hasStartTime to the daily time window.
	 */
	public boolean hasPeriodLimitInDay() {
		if (coupon_valid_time != null && !coupon_valid_time.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Only status 1 is available. Any other value, including the default 0, is not.
	 */
	public boolean isAvaliable() {
		return (1 == coupon_status);
	}

	public boolean hasAreaLimit() {
		return (area_limit != null && !"".equals(area_limit));
	}

	public int getService_type() {
		return service_type;
	}

	public void setService_type(int service_type) {
		this.service_type = service_type;
	}

	public String getArea_limit() {
		return area_limit;
	}

	public void setArea_limit(String area_limit) {
		this.area_limit = area_limit;
	}

	public String getCoupon_valid_time() {
		return coupon_valid_time;
	}

	public void setCoupon_valid_time(String coupon_valid_time) {
		this.coupon_valid_time = coupon_valid_time;
	}

	public String getCoupon_period_start() {
		return coupon_period_start;
	}

	public void setCoupon_period_start(String coupon_period_start) {
		this.coupon_period_start = coupon_period_start;
	}

	public String getCoupon_desc() {
		return coupon_desc;
	}

	public void setCoupon_desc(String coupon_desc) {
		this.coupon_desc = coupon_desc;
	}

	public int getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(int coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	public String getCoupon_deadline() {
		return coupon_deadline;
	}

	public void setCoupon_deadline(String coupon_deadline) {
		this.coupon_deadline = coupon_deadline;
	}

	public String getCoupon_code() {
		return coupon_code;
	}

	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public int getCoupon_status() {
		return coupon_status;
	}

	public void setCoupon_status(int coupon_status) {
		this.coupon_status = coupon_status;
	}

	public static CouponBean getBeanFromJSONObjectString(String str) {
		Gson gson = new Gson();
		return gson.fromJson(str, CouponBean.class);
	}

	/**
	 * Gson skips static fields, so testID, the constants and serialVersionUID never appear in the
	 * output.
	 */
	public String getJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * Returns the list Gson builds for a JSON array, so a null input yields null.
	 */
	public static ArrayList<CouponBean> getBeansFromJSONArrayString(String str) {
		ArrayList<CouponBean> list = new ArrayList<CouponBean>();
		Gson gson = new Gson();
		list = gson.fromJson(str, new TypeToken<ArrayList<CouponBean>>() {
		}.getType());
		return list;
	}

	public static CouponBean getTestBean() {
		CouponBean o = new CouponBean();
		// The pre-increment gives consecutive ids. For example, testID 41 becomes 42, the coupon
		// is named "42号抵用券", and its status is 42 % 2 + 1 = 1. As a result, successive calls
		// alternate between available and unavailable coupons.
		o.setCoupon_id(++testID);
		o.setCoupon_name(testID + "号抵用券");
		o.setCoupon_code("" + testID);
		o.setCoupon_deadline("2014-11-10 10:10:10");
		o.setCoupon_price("" + 30);
		o.setCoupon_status(testID % 2 + 1);
		o.setCoupon_type("type");
		return o;
	}
}
