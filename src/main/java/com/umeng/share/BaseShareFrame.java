/*
 * Configures one shared social-sharing service for four alternative share-board layouts, each
 * combining a different set of WeChat, WeChat Moments, Sina, QQ and SMS targets. Each init method
 * runs only when its own flag is false. It then sets that flag, clears the other three, rewrites
 * the shared platform list and order, registers per-platform handlers and installs its own
 * share-board listener. Repeating the same init does nothing, while switching layouts reconfigures
 * the service.
 */
package com.umeng.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import unnamed.ShareBoardListenerWSCE;
import unnamed.ShareBoardListenerWS;
import unnamed.ShareBoardListenerFC;
import unnamed.ShareBoardListenerWSCS;

public class BaseShareFrame {

    /**
     * Keyed by its own descriptor string, separate from the login package's service; every init
     * method below mutates this one config.
     */
    public final static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * The four init flags act as a selector: after any init call exactly one is true, naming the
	 * layout currently applied to mController.
	 */
	private static boolean shareWSCEInited = false, shareWSInited = false, shareFCInited = false, shareWSCSInited = false, shareBoardOpen = false;

	/**
	 * Returns its argument unchanged so a caller can set and test the new state in one expression.
	 */
	public static boolean setShareBoardOpenOrClose(boolean openOrClose){
		shareBoardOpen = openOrClose;
		return openOrClose;
	}

	public static boolean getShareBoardOpenOrClose(){
		return shareBoardOpen;
	}

	// 微信 微信朋友圈 新浪 QQ
    public static void initShareWSCE(final Activity activity) {
		// Once another init clears this flag, the next call here rebuilds the whole configuration.
		if(!shareWSCEInited){
			shareWSCEInited = true;

			// Clearing the sibling flags lets a later call to any other layout take effect, since
			// each guard would otherwise skip it.
			shareWSInited = false;
			shareFCInited = false;
			shareWSCSInited = false;

			// Runs before setPlatforms so the board's list is rebuilt after these entries are
			// dropped from the shared config.
			mController.getConfig().removePlatform( SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.EMAIL, SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);

			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ);

			mController.getConfig().setSsoHandler(new SinaSsoHandler());

			mController.getConfig().addFollow(SHARE_MEDIA.SINA, "YOUR_SINA_WEIBO_UID");

			//微信
			UMWXHandler wxHandler = new UMWXHandler(activity,"YOUR_WECHAT_APP_ID");
			wxHandler.addToSocialSDK();

			//朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(activity,"YOUR_WECHAT_APP_ID");
			// The second handler is flagged for Moments, so one app ID yields two WeChat targets.
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();

			//QQ
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();

			mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL);

			// Set last, replacing whichever board listener a previous layout installed.
			mController.setShareBoardListener(new ShareBoardListenerWSCE());
		}
    }

	// 微信  短信
    public static void initShareWS(Context context) {
		// Takes a plain Context, whereas the other three layouts take an Activity.
		if(!shareWSInited){
			shareWSInited = true;

			shareWSCEInited = false;
			shareFCInited = false;
			shareWSCSInited = false;

			mController.getConfig().removePlatform( SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ);

			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS);

			//短信
			SmsHandler smsHandler = new SmsHandler();
			smsHandler.addToSocialSDK();

			//微信
			UMWXHandler wxHandler = new UMWXHandler(context,"YOUR_WECHAT_APP_ID");
			wxHandler.addToSocialSDK();

			mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS);

			mController.setShareBoardListener(new ShareBoardListenerWS());
		}
    }

	// 微信 微信朋友圈
    public static void initShareFC(Activity activity) {
		if(!shareFCInited){
			shareFCInited = true;

			shareWSCEInited = false;
			shareWSInited = false;
			shareWSCSInited = false;

			mController.getConfig().removePlatform( SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ);

			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

			//朋友圈
			UMWXHandler wxHandler = new UMWXHandler(activity,"YOUR_WECHAT_APP_ID");
			wxHandler.setToCircle(true);
			wxHandler.addToSocialSDK();

			//微信
			UMWXHandler wxCircleHandler = new UMWXHandler(activity,"YOUR_WECHAT_APP_ID");
			wxCircleHandler.addToSocialSDK();

			mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

			mController.setShareBoardListener(new ShareBoardListenerFC());
		}
    }

	// 微信 微信朋友圈 新浪 短信
    public static void initShareWSCS(Activity activity) {
		if(!shareWSCSInited){
			shareWSCSInited = true;

			shareWSCEInited = false;
			shareWSInited = false;
			shareFCInited = false;

			mController.getConfig().removePlatform(SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.EMAIL, SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ);

			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);

			mController.getConfig().setSsoHandler(new SinaSsoHandler());

			mController.getConfig().addFollow(SHARE_MEDIA.SINA, "YOUR_SINA_WEIBO_UID");

			//微信
			UMWXHandler wxHandler = new UMWXHandler(activity,"YOUR_WECHAT_APP_ID");
			wxHandler.addToSocialSDK();

			//朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(activity,"YOUR_WECHAT_APP_ID");
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();

			//短信
			SmsHandler smsHandler = new SmsHandler();
			// Compared with the first layout, SMS takes QQ's place, so no QQ handler is registered
			// here.
			smsHandler.addToSocialSDK();

			mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);

			mController.setShareBoardListener(new ShareBoardListenerWSCS());
		}
    }



}
