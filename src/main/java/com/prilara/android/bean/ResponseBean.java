package com.prilara.android.bean;

import com.prilara.android.consts.CommonInterface;

import org.json.JSONObject;

/**
 * The server's envelope: status (200 = ok), info (message to show) and data (as JSON text).
 */
public class ResponseBean {
	private int status;
	private String info;
	private String data;

	/** Returns null when the text is not a JSON object. */
	public static ResponseBean getBeanFromJsonObjectString(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			ResponseBean bean = new ResponseBean();
			bean.status = jo.optInt(CommonInterface.STATUS_FIELD, -1);
			bean.info = jo.optString(CommonInterface.INFO_FIELD, "");
			bean.data = jo.optString(CommonInterface.DATA_FIELD, null);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public String getData() {
		return data;
	}
}
