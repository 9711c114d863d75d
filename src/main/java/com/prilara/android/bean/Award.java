/*
 * Holds one award record whose public fields Gson fills from JSON in getBean.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

public class Award {

	public int st_id;
	public String thumbnail;
	public String st_name;
	public int bun_sum;
	public String next_time;
	public int award_bun_num;

	public static Award getBean(String jsonString) {
		return new Gson().fromJson(jsonString, Award.class);
	}
}
