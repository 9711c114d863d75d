package com.prilara.android.bean;

import com.google.gson.Gson;

/**
 * A paid groupon order: its code, the groupon password and the validity period.
 */
public class FuelGrouponOrderCompletedBean {
	private String order_code;
	private String gpn_code;
	private String start_time;
	private String end_time;

	/** Null for empty or malformed text. */
	public static FuelGrouponOrderCompletedBean getBeanFromJSONObjectString(String json) {
		try {
			return new Gson().fromJson(json, FuelGrouponOrderCompletedBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getGpn_code() {
		return gpn_code;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
