// Stand-in for the Umeng social SDK's UMWXHandler (not the vendor's code): WeChat / Moments handler; its settings change nothing here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	public UMWXHandler(Context context, String appId) {
	}

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void setRefreshTokenAvailable(boolean available) {
	}
}
