/*
 * Carries the user profile between the server's JSON and a cached JSON string. Gson fills the
 * fields by name on parse and writes them back out in getJsonString, so the snake_case field names
 * are the wire keys, and renaming one breaks both parsing and the cache.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

/**
 * The user's profile as the server sends it (v1/api/getUserInfo) and as it is cached.
 */
public class UserInfoBean {
	private String img_url_s;
	private String img_url_l;
	private String nick_name;
	private String user_name;
	private int un_editable;
	private int gender;
	private String birthday;
	private String city;
	private String district;
	private String profession;
	private String signature;
	private String bill_title;
	/**
	 * Has no setter, so only Gson sets it when parsing; an absent int key leaves it at 0.
	 */
	private int is_pro;

	/** Null for empty or malformed text. */
	public static UserInfoBean getBeanFromJSONObject(String json) {
		try {
			// Any parse exception is printed and swallowed, so callers must check for null rather
			// than catch.
			return new Gson().fromJson(json, UserInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getJsonString() {
		// Uses the same keys getBeanFromJSONObject reads, so a cached copy parses back into the
		// same field values; Gson leaves out null fields by default.
		return new Gson().toJson(this);
	}

	public String getImg_url_s() {
		return img_url_s;
	}

	public void setImg_url_s(String img_url_s) {
		this.img_url_s = img_url_s;
	}

	public void setImg_url_l(String img_url_l) {
		this.img_url_l = img_url_l;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getUn_editable() {
		return un_editable;
	}

	public void setUn_editable(int un_editable) {
		this.un_editable = un_editable;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getBill_title() {
		return bill_title;
	}

	public void setBill_title(String bill_title) {
		this.bill_title = bill_title;
	}

	public int getIs_pro() {
		return is_pro;
	}
}
