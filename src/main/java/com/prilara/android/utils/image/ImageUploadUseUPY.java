/*
 * Uploads an image file to UpYun through its form API. uploadImageFile builds a policy from a
 * save-key pattern, an expiry and a return URL, signs it and returns the uploader's response. The
 * two constants are save-key patterns for callers to pass in.
 */
package com.prilara.android.utils.image;

import android.text.TextUtils;

import com.upyun.api.Uploader;
import com.upyun.api.utils.UpYunUtils;

import java.util.HashMap;

/**
 * 使用又拍云。
 *
 */
public class ImageUploadUseUPY {

	/**
	 * 站点图片
	 */
	// 上传后文件的命名规则
	public static final String SAVE_KEY_STATION_IMAGES = "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}";

	/** 发票 */
	public static final String SAVE_KEY_INVOICES = "/user_invoices/{year}{mon}{day}/"
			+ "{year}{mon}{day}{hour}{min}_{random}{.suffix}" ;

	/**
	 * 上传图片文件。
	 *
	 * @param imagePath
	 * @param saveKey
	 *            - 保存的名字。
	 * @return - 上传结果。
	 */
	public static String uploadImageFile(String imagePath, String saveKey)
			throws Exception {

		// Expiry is in epoch seconds: now plus 50000 s, about 13.9 hours.
		final long expiration = (System.currentTimeMillis() / 1000) + 50000 ;
		// A null or empty saveKey falls back to the avatar pattern.
		if (TextUtils.isEmpty(saveKey)) {
			saveKey = "/avatar/origin/{year}{mon}{day}{hour}{min}_{random}{.suffix}";
		}

		final String UP_KEY = "YOUR_UPYUN_FORM_API_SECRET";

		// 设置 return url 可在返回中获取图片信息
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("return-url", "http://api.photos.example/upyun/user_avatar_return");

		String policy = UpYunUtils.makePolicy(saveKey, expiration, "YOUR_BUCKET_NAME", paramsMap);
		String res = null ;
		// 执行上传
		res = Uploader.upload(policy, UpYunUtils.signature(policy + "&" + UP_KEY),
				"YOUR_BUCKET_NAME", imagePath);

		return res ;
	}
}
