// Stand-in for the Alipay SDK's PayTask (billing, not the vendor's code): answers UNPAID (resultStatus 6001, user cancelled). Only test code may set paid; then it answers 9000 and first POSTs out_trade_no to the order's notify_url, as Alipay notifies the merchant server.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	// test code only
	public static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (!paid)
			return "resultStatus={6001};memo={用户取消};result={}";
		Matcher m = Pattern.compile("out_trade_no=\"([^\"]*)\".*notify_url=\"([^\"]*)\"").matcher(orderInfo);
		if (m.find()) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(m.group(2)).openConnection();
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = c.getOutputStream();
				out.write(("out_trade_no=" + URLEncoder.encode(m.group(1), "UTF-8")).getBytes("UTF-8"));
				out.close();
				c.getResponseCode();
				c.disconnect();
			} catch (Exception e) {
				return "resultStatus={6002};memo={通知服务器失败};result={}";
			}
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "}";
	}
}
