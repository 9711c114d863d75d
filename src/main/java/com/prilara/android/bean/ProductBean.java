/*
 * Holds one product's listing data in public fields, which Gson fills directly by name; the
 * getters and setters are a second way to reach the same fields. Strings default to empty and
 * numbers to 0, and those defaults remain for keys missing from the JSON. getBean reads one
 * object, getBeansFromJSONArrayString reads an array, and getJsonString writes the instance back.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProductBean {
	public String product_id = "";
	public String product_img_url = "";
	public String product_tiny_img_url = "";
	public String product_name = "";
	/**
	 * Prices are doubles, so a value such as 0.1 is held approximately, and any total built from
	 * these fields carries that rounding.
	 */
	public double product_orig_price = 0;
	public double product_curr_price = 0;
	public int product_limit = 0;
	public int sell_amount = 0;
	public int hot_level;
	
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_img_url() {
		return product_img_url;
	}
	public void setProduct_img_url(String product_img_url) {
		this.product_img_url = product_img_url;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public double getProduct_orig_price() {
		return product_orig_price;
	}
	public void setProduct_orig_price(double product_orig_price) {
		this.product_orig_price = product_orig_price;
	}
	public double getProduct_curr_price() {
		return product_curr_price;
	}
	public void setProduct_curr_price(double product_curr_price) {
		this.product_curr_price = product_curr_price;
	}
	public int getProduct_limit() {
		return product_limit;
	}
	public void setProduct_limit(int product_limit) {
		this.product_limit = product_limit;
	}
	public int getSell_amount() {
		return sell_amount;
	}
	public void setSell_amount(int sell_amount) {
		this.sell_amount = sell_amount;
	}
	public String getProduct_tiny_img_url() {
		return product_tiny_img_url;
	}
	public void setProduct_tiny_img_url(String product_tiny_img_url) {
		this.product_tiny_img_url = product_tiny_img_url;
	}
	public int getHot_level() {
		return hot_level;
	}
	public void setHot_level(int hot_level) {
		this.hot_level = hot_level;
	}
	/**
	 * Returns product_curr_price, the same value as getProduct_curr_price, never the original
	 * price.
	 */
	public double getPrice() {
		return product_curr_price;
	}
	
	public static ProductBean getBean(String json) {
		return new Gson().fromJson(json, ProductBean.class);
	}
	
	public String getJsonString() {
		return new Gson().toJson(this);
	}
	
	public static ArrayList<ProductBean> getBeansFromJSONArrayString(String json) {
		ArrayList<ProductBean> madsBean = new ArrayList<ProductBean>();
		
		// The anonymous TypeToken keeps ProductBean as the list's element type when Gson parses
		// the array.
		Type adsBeanListType = new TypeToken<ArrayList<ProductBean>>(){}.getType();
		madsBean = new Gson().fromJson(json, adsBeanListType);
		
		return madsBean;
	}
}
