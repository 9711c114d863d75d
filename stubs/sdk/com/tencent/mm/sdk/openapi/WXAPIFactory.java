// Stand-in for the old WeChat SDK's WXAPIFactory (billing, not the vendor's code): the "WeChat app" accepts a pay request (sendReq is true) and never pays. Only test code may set paid; then sendReq POSTs prepay_id to notifyUrl, as WeChat notifies the merchant server. Either way the "WeChat app" then answers as it does, by opening the app's <package>.wxapi.WXPayEntryActivity with the errCode (0 paid, -2 cancelled), which handleIntent hands to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {
	// test code only
	public static volatile boolean paid;
	// test code only: the server's payment notification URL (127.0.0.1)
	public static volatile String notifyUrl;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			// The first API level with payment: the stand-in "WeChat app" supports it.
			public int getWXAppSupportAPI() {
				return 0x22000001;
			}

			public boolean sendReq(PayReq req) {
				if (paid && notifyUrl != null && req.prepayId != null) {
					try {
						HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
						c.setDoOutput(true);
						c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = c.getOutputStream();
						out.write(("prepay_id=" + URLEncoder.encode(req.prepayId, "UTF-8")).getBytes("UTF-8"));
						out.close();
						c.getResponseCode();
						c.disconnect();
					} catch (Exception e) {
						return false;
					}
				}
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				context.startActivity(answer.putExtra("_wxapi_baseresp_errcode", paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
