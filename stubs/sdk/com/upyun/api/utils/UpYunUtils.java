// Stand-in for the UpYun form-API helper UpYunUtils (not the vendor's code): the policy is Base64 of its JSON; the signature is the MD5 hex of its input.
package com.upyun.api.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class UpYunUtils {
	public static String makePolicy(String saveKey, long expiration, String bucket, Map<String, Object> params) throws JSONException {
		JSONObject policy = new JSONObject(params);
		policy.put("save-key", saveKey).put("expiration", expiration).put("bucket", bucket);
		return Base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String signature(String source) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8")))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}
}
