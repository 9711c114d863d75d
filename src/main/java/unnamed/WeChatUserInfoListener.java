/*
 * Receives WeChat user info after authorization and logs every key and value. It then builds a
 * fresh WeChatInfoBean on the login activity from known keys and asks the activity to check
 * whether the openid belongs to a registered user, reaching the activity through the auth
 * listener's field.
 */
package unnamed;

import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.prilara.android.bean.WeChatInfoBean;
import com.prilara.android.ui.login.LoginActivity;

import java.util.Map;
import java.util.Set;

/**
 * 微信Oauth 基本信息获取
 * 
 */
class WeChatUserInfoListener implements SocializeListeners.UMDataListener {
	final WeChatAuthListener authListener;

	WeChatUserInfoListener(WeChatAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		// Only status 200 with a non-null map is used; any other outcome is logged with its
		// status, and no bean is built or check made.
		if (status == 200 && info != null) {
			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
				// Each entry becomes key=value on its own CRLF-ended line; a null value prints as
				// null.
				sb.append(key + "=" + info.get(key) + "\r\n");
			}
			Log.d("TestData", sb.toString());
			// A new bean replaces any earlier one, so fields from a previous authorization do not
			// carry over.
			LoginActivity.setWeChatInfo(authListener.activity, new WeChatInfoBean());
			// Each missing or null key becomes the empty string; non-string values are stored
			// through toString.
			LoginActivity.getWeChatInfo(authListener.activity).setCity(info.get("city") != null ? info.get("city").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setCountry(info.get("country") != null ? info.get("country").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setHeadimgurl(info.get("headimgurl") != null ? info.get("headimgurl").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setNickname(info.get("nickname") != null ? info.get("nickname").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setOpenid(info.get("openid") != null ? info.get("openid").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setPrivilege(info.get("privilege") != null ? info.get("privilege").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setProvince(info.get("province") != null ? info.get("province").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setSex(info.get("sex") != null ? info.get("sex").toString() : "");
			LoginActivity.getWeChatInfo(authListener.activity).setUnionid(info.get("unionid") != null ? info.get("unionid").toString() : "");
			// The openid passed on is the empty string when the map lacked it.
			LoginActivity.checkRegisteredUser(authListener.activity, LoginActivity.getWeChatInfo(authListener.activity).getOpenid());
		} else {
			Log.d("TestData", "发生错误：" + status);
		}
	}

}
