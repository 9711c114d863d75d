package unnamed;

import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Keeps BaseShareFrame's board-open flag in step with the share board of the set "微信 朋友圈".
 */
public class ShareBoardListenerFC implements SocializeListeners.ShareBoardListener {
	@Override
	public void onShow() {
		BaseShareFrame.setShareBoardOpenOrClose(true);
	}

	@Override
	public void onDismiss() {
		BaseShareFrame.setShareBoardOpenOrClose(false);
	}
}
