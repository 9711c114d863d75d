/*
 * Holds one order record with station, bill type, saving, prices, oil type, time, thumbnail, paid
 * amount and order code, kept as plain fields that Gson reads and writes by name. Helpers turn a
 * JSON object or array string into beans and a bean back into JSON, and getTestBean builds sample
 * records from random values.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AddOilLogBean implements Serializable {

	private static final long	serialVersionUID	= -289653239699473143L;
	/**
	 * Gson builds the object through this no-arg construction first, so the -1 and empty-string
	 * defaults survive when a key is missing from the JSON, while thumbnail, pay_money and
	 * order_code stay null.
	 */
	private int					st_id				= -1;
	private String				st_name				= "";
	private int					bill_type			= -1;

	/**
	 * Values for bill_type; getTestBean picks only between these two.
	 */
	public static final int GROUPON = 1;
	public static final int INS_PAY = 2;

	private String				bill_save			= "";			// 节省金额
	private String				orig_price			= "";			// 原价
	private int					oil_type			= -1;
	private String				order_time			= "";

	private String				thumbnail;

	private String				pay_money;
	private String				order_code;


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

	public int getBill_type() {
		return bill_type;
	}

	public void setBill_type(int bill_type) {
		this.bill_type = bill_type;
	}

	public String getBill_save() {
		return bill_save;
	}

	public void setBill_save(String bill_save) {
		this.bill_save = bill_save;
	}

	public String getOrig_price() {
		return orig_price;
	}

	public void setOrig_price(String orig_price) {
		this.orig_price = orig_price;
	}

	public int getOil_type() {
		return oil_type;
	}

	public void setOil_type(int oil_type) {
		this.oil_type = oil_type;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	/**
	 * Instance method that ignores its receiver's fields and returns a newly parsed bean.
	 */
	public AddOilLogBean getBeanFromJSONObject(String jsonStr) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, AddOilLogBean.class);
	}

	public static ArrayList<AddOilLogBean> getBeansFromJSONArrayString(
			String jsonStr) {
		ArrayList<AddOilLogBean> result = new ArrayList<AddOilLogBean>();
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the element type, so Gson builds AddOilLogBean
		// objects rather than generic maps; the empty list created above is replaced by whatever
		// Gson returns.
		Type type = new TypeToken<ArrayList<AddOilLogBean>>() {
		}.getType();
		result = gson.fromJson(jsonStr, type);
		return result;
	}

	public String getJsonString() {
		Gson gson = new Gson();
		// Gson leaves out static fields such as mRandom and testID and by default omits null
		// fields, so an unset thumbnail produces no key.
		return gson.toJson(this);
	}

	public static Random mRandom = new Random();
	/**
	 * Starts somewhere from 0 to 999, taken from the current time, and getTestBean increments it
	 * on each call, so sample station ids run consecutively, for example 412, 413, 414.
	 */
	public static int testID = Math.abs((int) System.currentTimeMillis()) % 1000;

	public static AddOilLogBean getTestBean() {
		AddOilLogBean result = new AddOilLogBean();
		// nextInt(100) % 2 is 0 or 1, so the type is 1 or 2; a draw of 37 gives 1 + 1 = 2,
		// INS_PAY.
		result.setBill_type(mRandom.nextInt(100) % 2 + 1);
		result.setBill_save("" + mRandom.nextInt(100));
		result.setSt_name("示例站点");
		result.setSt_id(testID++);
		result.setOrig_price("" + (100 + mRandom.nextInt(100)));
		result.setOil_type(mRandom.nextInt(100));
		// Steps back 0 to 99 units of 30,000,000 ms; the largest step, 99 units, is 2,970,000,000
		// ms, about 34 days, and the result is formatted in the default locale.
		result.setOrder_time(new Date(System.currentTimeMillis()
				- mRandom.nextInt(100) * 30000000L).toLocaleString());
		result.setThumbnail("http://static.example/images/st_logos/logo_sample.png");
		result.setPay_money(""+ (100 + mRandom.nextInt(100)));
		result.setOrder_code("462389749324");
		return result;
	}
}
