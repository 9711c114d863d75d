package unnamed;

import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Keeps BaseShareFrame's board-open flag in step with the share board of the set "朋友圈 微信 新浪 短信".
 */
public class ShareBoardListenerWSCS implements SocializeListeners.ShareBoardListener {
	@Override
	public void onShow() {
		BaseShareFrame.setShareBoardOpenOrClose(true);
	}

	@Override
	public void onDismiss() {
		BaseShareFrame.setShareBoardOpenOrClose(false);
	}
}
