/*
 * Callback for WeChat OAuth through the Umeng social library. On success it requests the user's
 * WeChat platform info with a WeChatUserInfoListener built on this listener, which uses the
 * activity field to reach the login screen; errors and cancellations only show a short toast.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.login.BaseLoginFrame;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.prilara.android.ui.login.LoginActivity;

/**
 * 微信OAuth授权回调接口
 * 
 */

public class WeChatAuthListener implements SocializeListeners.UMAuthListener {

	final LoginActivity activity;
	public WeChatAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {
	}

	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
		Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The returned Bundle is not read; completion alone triggers the info request through the
	 * shared mController.
	 */
	@Override
	public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
		// 拿到微信端上存取到的一些基本信息
		BaseLoginFrame.mController.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WeChatUserInfoListener(this));
	}

	@Override
	public void onCancel(SHARE_MEDIA arg0) {
		Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
	}

}
