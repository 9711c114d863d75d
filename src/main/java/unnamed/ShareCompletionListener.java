/*
 * Receives the result of a Umeng social share from the completed-payment screen, and closes its
 * background window after a successful post.
 */
package unnamed;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.prilara.android.ui.quickpay.QuickPayCompletedActivity;

public class ShareCompletionListener implements SocializeListeners.SnsPostListener
{
	final QuickPayCompletedActivity activity;
	
	public ShareCompletionListener(QuickPayCompletedActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Nothing is needed when a share starts.
	 */
	@Override
	public void onStart()
	{
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity)
	{
		// Only status code 200 closes the window; any other code leaves it open so the user stays
		// on the share view.
		if (stCode == 200)
		{
			if (QuickPayCompletedActivity.getBgWindow(activity) != null && QuickPayCompletedActivity.getBgWindow(activity).isShowing())
			{
				QuickPayCompletedActivity.getBgWindow(activity).dismiss();
			}
		}
	}
}
