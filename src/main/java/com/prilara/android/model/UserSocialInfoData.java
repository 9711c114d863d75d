/*
 * Parses JSON text into four public strings for the user's sina, wechat, phone and email entries,
 * each empty until setParam sets it.
 */
package com.prilara.android.model;

import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Class Name：UserSocialInfoData. </br>
 * <br/>
 * Function: 用户社会化分享的数据. </br>
 * <br/>
 */
public class UserSocialInfoData {
	
	public static final String DATA_FIELD = "data";
	public static final String SINA_FIELD = "sina";
	public static final String WECHAT_FIELD = "wechat";
	public static final String PHONE_FIELD = "phone";
	public static final String EMAIL_FIELD = "email";
	
	public String sina = "";
	public String wechat = "";
	public String phone = "";
	public String email = "";
	
	public void setParam(String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The four values sit in a nested "data" object; if the text doesn't parse or
				// lacks that object, all four fields keep their earlier values.
				jsonObject = jsonObject.getJSONObject(DATA_FIELD);
				
				sina = SafeJSONObject.getString(jsonObject, SINA_FIELD, "");
				wechat = SafeJSONObject.getString(jsonObject, WECHAT_FIELD, "");
				phone = SafeJSONObject.getString(jsonObject, PHONE_FIELD, "");
				email = SafeJSONObject.getString(jsonObject, EMAIL_FIELD, "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}
}
