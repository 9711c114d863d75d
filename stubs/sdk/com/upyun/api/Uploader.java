// Stand-in for the UpYun form-API Uploader (not the vendor's code): stores the file under the policy's save-key (placeholders filled in) - POSTed to <upyun.server>/upyun/<key> (system property upyun.server) - and answers {"status":200,"info":"ok","data":{"url":...}}.
package com.upyun.api;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Uploader {
	/**
	 * Signature and bucket are ignored in this stub and nothing reaches UpYun, unlike the UpYun
	 * uploader, which sends the policy and signature to UpYun's form API for UpYun to check.
	 */
	public static String upload(String policy, String signature, String bucket, String filePath) throws Exception {
		String key = new JSONObject(new String(Base64.decode(policy, Base64.NO_WRAP), "UTF-8")).getString("save-key");
		Date now = new Date();
		String[][] fields = { { "{year}", "yyyy" }, { "{mon}", "MM" }, { "{day}", "dd" }, { "{hour}", "HH" }, { "{min}", "mm" } };
		for (String[] f : fields)
			key = key.replace(f[0], new SimpleDateFormat(f[1]).format(now));
		String name = new File(filePath).getName();
		key = key.replace("{random}", String.valueOf(100000000L + new Random().nextInt(900000000)))
				.replace("{.suffix}", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
		String server = System.getProperty("upyun.server");
		HttpURLConnection c = (HttpURLConnection) new URL(server + "/upyun" + key).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = c.getOutputStream();
		copy(new FileInputStream(filePath), out);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		copy(c.getInputStream(), body);
		String url = body.toString("UTF-8").trim();
		return new JSONObject().put("status", 200).put("info", "ok").put("data", new JSONObject().put("url", url)).toString();
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		out.close();
	}
}
