/*
 * Holds a member's summary profile and converts it to and from JSON with Gson. The profile covers
 * image URLs, names, counts of coupons, favorites, cards, group deals and buns, the bill title,
 * saved and paid totals, and a card QR code string. Gson maps JSON keys to fields by name, so the
 * field names must match the server keys. The class is Serializable, so instances can also be
 * passed in serialized form. getTestBean builds a filled sample for debugging.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class BriefMemberInfoBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -289653239699473143L;
	private String img_url_s;
	private String img_url_l;
	private String img_bg_url;
	private String nick_name;
	private String user_name;
	private int n_coupons;
	private int n_favorites;
	private String bill_title;
	/**
	 * A string here, while total_pay is a float; each field takes whatever type Gson reads for its
	 * key.
	 */
	private String total_save;
	private String card_qrcode;
	private float total_pay;
	private int card_sum;
	private int n_groupon;
	private int bun_sum;

	public String getImg_url_s() {
		return img_url_s;
	}

	public void setImg_url_s(String img_url_s) {
		this.img_url_s = img_url_s;
	}

	public String getImg_url_l() {
		return img_url_l;
	}

	public void setImg_url_l(String img_url_l) {
		this.img_url_l = img_url_l;
	}

	public String getImg_bg_url() {
		return img_bg_url;
	}

	public void setImg_bg_url(String img_bg_url) {
		this.img_bg_url = img_bg_url;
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

	public int getN_coupons() {
		return n_coupons;
	}

	public void setN_coupons(int n_coupons) {
		this.n_coupons = n_coupons;
	}

	public int getN_favorites() {
		return n_favorites;
	}

	public void setN_favorites(int n_favorites) {
		this.n_favorites = n_favorites;
	}

	public String getTotal_save() {
		return total_save;
	}

	public void setTotal_save(String total_save) {
		this.total_save = total_save;
	}

	public String getBill_title() {
		return bill_title;
	}

	public void setBill_title(String bill_title) {
		this.bill_title = bill_title;
	}

	public String getCard_qrcode() {
		return card_qrcode;
	}

	public void setCard_qrcode(String card_qrcode) {
		this.card_qrcode = card_qrcode;
	}

	public float getTotal_pay() {
		return total_pay;
	}

	public void setTotal_pay(float total_pay) {
		this.total_pay = total_pay;
	}

	public int getCard_sum() {
		return card_sum;
	}

	public void setCard_sum(int card_sum) {
		this.card_sum = card_sum;
	}

	public int getN_groupon() {
		return n_groupon;
	}

	public void setN_groupon(int n_groupon) {
		this.n_groupon = n_groupon;
	}

	public int getBun_sum() {
		return bun_sum;
	}

	public void setBun_sum(int bun_sum) {
		this.bun_sum = bun_sum;
	}

	/**
	 * 将服务器获得的json格式的数据转换为本class的实例
	 * 
	 * @param jsonString
	 * @return
	 */
	public static BriefMemberInfoBean getBeanFromJSONObject(String jsonString) {
		// Uses a new Gson on each call. JSON keys that are missing leave their fields at defaults
		// (null or 0), and a null or empty string yields null.
		Gson gson = new Gson();
		return gson.fromJson(jsonString, BriefMemberInfoBean.class);
	}

	/**
	 * 返回该实例的json结构字符串
	 * 
	 * @return
	 */
	public String getJsonString() {
		// With Gson's default settings, fields that are null are left out of the output.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * 获取测试用例示例，便于调试
	 * 
	 * @return
	 */
	public static BriefMemberInfoBean getTestBean() {
		// Fills every field except bill_title and bun_sum, which keep null and 0.
		BriefMemberInfoBean testBean = new BriefMemberInfoBean();
		testBean.setImg_bg_url("http://fs1.example/avatar/origin/201411061559_99e5029d7ad88df4.jpg");
		testBean.setImg_url_s("http://fs1.example/avatar/tiny/201411061559_99e5029d7ad88df4.jpg");
		testBean.setN_coupons(4);
		testBean.setNick_name("TestNick");
		testBean.setUser_name("testuser123");
		testBean.setImg_url_l("http://fs.example/images/st_logos/logo_gasstation_others.png");
		testBean.setN_favorites(11);
		testBean.setTotal_save("800.99");
		testBean.setCard_qrcode("www.example");
		testBean.setTotal_pay(213.99f);
		testBean.setCard_sum(4);
		testBean.setN_groupon(4);
		return testBean;
	}
}
