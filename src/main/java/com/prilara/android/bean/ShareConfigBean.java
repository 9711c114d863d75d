package com.prilara.android.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * What a share shows: title, content, link and image, as the server configures it.
 */
public class ShareConfigBean {
	private String title;
	private String content;
	private String link;
	private String img_url;

	/** Null for empty or malformed text. */
	public static ShareConfigBean getBeanFromJSONObject(String json) {
		try {
			return new Gson().fromJson(json, ShareConfigBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ShareConfigBean getBeanFromJSONObject(JSONObject json) {
		return json == null ? null : getBeanFromJSONObject(json.toString());
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getLink() {
		return link;
	}

	public String getImg_url() {
		return img_url;
	}
}
