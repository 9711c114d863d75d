/*
 * Holds one product line with its count and totals. Gson converts it singly or as an array, and it
 * is Serializable with a fixed version id. testID and mRandom are static state shared by every
 * getTestBean call. Gson skips static fields and Java serialization does not store them, so
 * neither appears in JSON or in serialized instances.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class ProductDetailBean implements Serializable {
	private static final long serialVersionUID = 109612367216440248L;

	private int prod_id;
	private int prod_count;
	private String prod_name;
	private String prod_orig_total;
	private String prod_curr_total;
	/**
	 * Set once at class load from the clock: the low 32 bits of the time, passed through Math.abs,
	 * then taken modulo 1000.
	 */
	public static int testID =  Math.abs((int)System.currentTimeMillis())%1000;
	public static Random mRandom = new Random();

	public int getProd_id() {
		return prod_id;
	}

	public void setProd_id(int prod_id) {
		this.prod_id = prod_id;
	}

	public int getProd_count() {
		return prod_count;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public String getProd_name() {
		return prod_name;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	
	public String getProd_orig_total() {
		return prod_orig_total;
	}

	public void setProd_orig_total(String prod_orig_total) {
		this.prod_orig_total = prod_orig_total;
	}

	public String getProd_curr_total() {
		return prod_curr_total;
	}

	public void setProd_curr_total(String prod_curr_total) {
		this.prod_curr_total = prod_curr_total;
	}

	public static ProductDetailBean getBeanFromJSONObject(String json) {
		return new Gson().fromJson(json, ProductDetailBean.class);
	}

	public static ArrayList<ProductDetailBean> getBeansFromJSONArrayString(String json) {
		ArrayList<ProductDetailBean> productDetailBeanList = new ArrayList<ProductDetailBean>();

		Type paymentDetailBeanListType = new TypeToken<ArrayList<ProductDetailBean>>() {}.getType();
		productDetailBeanList = new Gson().fromJson(json,paymentDetailBeanListType);

		return productDetailBeanList;
	}

	public String getJsonString() {
		return new Gson().toJson(this);
	}

	public static ProductDetailBean getTestBean() {
		ProductDetailBean testBean = new ProductDetailBean();
		// Each call reads testID twice with post-increment, so it advances by two. Starting at 10,
		// the count becomes 10 % 3 = 1, the id becomes 11, and testID ends at 12.
		testBean.setProd_count(testID++%3);
		testBean.setProd_id(testID++);
		testBean.setProd_name("矿泉水一箱");
		// Both totals are random integers from 0 to 99, stored as decimal strings.
		testBean.setProd_curr_total(""+mRandom.nextInt(100));
		testBean.setProd_orig_total(""+mRandom.nextInt(100));
		return testBean;
	}
}
