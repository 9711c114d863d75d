/*
 * Holds comment tallies as strings that getBean parses from JSON. getTestBean returns fixed sample
 * counts whose parts add up: 30 good, 8 normal and 2 bad make 40.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

public class CommentCountBean {
	/*
	 * all = {"count_all": "85"} good = {"count_good": "50" } normal = {
	 * "count_normal": "35" } bad = {"count_bad": "0" }
	 */
	public String count_all;
	public String count_good;
	public String count_normal;
	public String count_bad;

	public static CommentCountBean getBean(String str) {
		return new Gson().fromJson(str,CommentCountBean.class);
	}
	
	public static CommentCountBean getTestBean()
	{
		CommentCountBean o =new CommentCountBean();
		o.count_all = "40";
		o.count_good="30";
		o.count_normal="8";
		o.count_bad="2";
		
		return o;
	}
}
