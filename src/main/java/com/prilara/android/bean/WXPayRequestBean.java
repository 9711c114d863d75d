package com.prilara.android.bean;

import com.google.gson.Gson;

/**
 * The server-signed WeChat pay request (fields of the SDK's PayReq). Java cannot name a field
 * "package", so its value comes as packageValue.
 */
public class WXPayRequestBean {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String packageValue;
	private String sign;

	public static WXPayRequestBean getWxPayRequestBean(String json) {
		return new Gson().fromJson(json, WXPayRequestBean.class);
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}
}
