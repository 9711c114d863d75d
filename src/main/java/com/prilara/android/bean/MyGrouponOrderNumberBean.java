/*
 * Carries order counts per status as Strings, read from and written to JSON with Gson, plus a
 * sample instance from getTestBean. No field has an initializer, so a count missing from the JSON
 * stays null, and callers must check it before parsing it as a number. getJsonString leaves null
 * counts out, because Gson skips nulls by default.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class MyGrouponOrderNumberBean implements Serializable{
	/**
	 * A fixed version id keeps Java-serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6464759525982115970L;
	private String all;// 所有订单
	private String wait_pay;// 待支付
	private String wait_use;// 待使用
	private String wait_comment;// 待评价
	private String commented;// 已评价
	private String wait_refund;// 退款中
	private String fund;// 已退款
	public MyGrouponOrderNumberBean() {
		
	}
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
	public String getWait_pay() {
		return wait_pay;
	}
	public void setWait_pay(String wait_pay) {
		this.wait_pay = wait_pay;
	}
	public String getWait_use() {
		return wait_use;
	}
	public void setWait_use(String wait_use) {
		this.wait_use = wait_use;
	}
	public String getWait_comment() {
		return wait_comment;
	}
	public void setWait_comment(String wait_comment) {
		this.wait_comment = wait_comment;
	}
	public String getCommented() {
		return commented;
	}
	public void setCommented(String commented) {
		this.commented = commented;
	}
	public String getWait_refund() {
		return wait_refund;
	}
	public void setWait_refund(String wait_refund) {
		this.wait_refund = wait_refund;
	}
	public String getFund() {
		return fund;
	}
	public void setFund(String fund) {
		this.fund = fund;
	}
	
	public static MyGrouponOrderNumberBean getBeanFromJSONObjectString(String json) {
		return new Gson().fromJson(json, MyGrouponOrderNumberBean.class);
	}
	
	public String getJsonString() {
		return new Gson().toJson(this);
	}
	
	/**
	 * The six per-status sample counts sum to 45 while all is 50, so the total is set on its own
	 * and not derived from the others.
	 */
	public static MyGrouponOrderNumberBean getTestBean() {
		MyGrouponOrderNumberBean testBean = new MyGrouponOrderNumberBean();
		testBean.setAll("50");
		testBean.setCommented("23");
		testBean.setFund("4");
		testBean.setWait_comment("2");
		testBean.setWait_pay("13");
		testBean.setWait_refund("1");
		testBean.setWait_use("2");
		
		return testBean;
	}
}
