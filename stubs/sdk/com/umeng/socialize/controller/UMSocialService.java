// Stand-in for the Umeng social SDK's UMSocialService (not the vendor's code): a share completes with status 200; WeChat OAuth and user info answer with the openid / nickname from system properties wechat.openid / wechat.nickname (other wechat.<key> properties optional); callbacks are posted on the main Looper.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UMSocialService {
	private static final String[] USER_KEYS = { "openid", "unionid", "nickname", "headimgurl", "sex", "province", "city", "country", "privilege" };
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final Set<SocializeListeners.SnsPostListener> postListeners = new HashSet<SocializeListeners.SnsPostListener>();
	private final HashMap<Class<?>, UMediaObject> media = new HashMap<Class<?>, UMediaObject>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private SocializeListeners.ShareBoardListener boardListener;
	private String content;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMediaObject object) {
		media.put(object.getClass(), object);
	}

	public void setShareBoardListener(SocializeListeners.ShareBoardListener listener) {
		boardListener = listener;
	}

	/**
	 * Opens no share panel, unlike the Umeng SDK: only the board listener's onShow runs, and no
	 * platform is ever chosen.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		if (boardListener != null)
			boardListener.onShow();
	}

	public void dismissShareBoard() {
		if (boardListener != null)
			boardListener.onDismiss();
	}

	public void unregisterListener(SocializeListeners.SnsPostListener listener) {
		postListeners.remove(listener);
	}

	// The listener stays registered until the code unregisters it; the result reaches it only while registered.
	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		postListeners.add(listener);
		// Nothing leaves the device; the share is only logged.
		Log.i("UMSocialService", descriptor + " shares to " + platform + ": " + content + " " + media.values());
		main.post(new Runnable() {
			public void run() {
				if (!postListeners.contains(listener))
					return;
				listener.onStart();
				listener.onComplete(platform, 200, new SocializeEntity(descriptor));
			}
		});
	}

	/**
	 * The platform is ignored: whatever is asked, the answer carries the WeChat openid at once,
	 * with no login screen.
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		final Bundle value = new Bundle();
		value.putString("openid", property("openid"));
		value.putString("uid", property("openid"));
		main.post(new Runnable() {
			public void run() {
				listener.onStart(platform);
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		final Map<String, Object> info = new HashMap<String, Object>();
		for (String key : USER_KEYS)
			if (property(key) != null)
				info.put(key, property(key));
		main.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(200, info);
			}
		});
	}

	private static String property(String key) {
		// An unset openid or nickname falls back to a fixed test value; other keys stay absent
		// when unset.
		String def = key.equals("openid") ? "wx-openid-test" : key.equals("nickname") ? "微信用户" : null;
		return System.getProperty("wechat." + key, def);
	}
}
