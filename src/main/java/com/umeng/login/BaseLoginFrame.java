/*
 * Keeps a login-scoped social service and, when initWeChatLogin is called, registers a WeChat
 * handler built from an app ID and secret with the social SDK.
 */
package com.umeng.login;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class BaseLoginFrame {

	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    public static void initWeChatLogin(Context context) {
    	UMWXHandler wxHandler = new UMWXHandler(context,"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    	// Refresh-token use is switched off before the handler is registered.
    	wxHandler.setRefreshTokenAvailable(false);
		wxHandler.addToSocialSDK();
    }
}
