package unnamed;

import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.prilara.android.ui.refuel.BNavigatorActivity;

/**
 * The navigator leaving its guide page (e.g. on Back) closes the navigation screen.
 */
public class NavigatorListener implements IBNavigatorListener {
	final BNavigatorActivity activity;

	public NavigatorListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageJump(int jumpTiming, Object arg) {
		activity.finish();
	}
}
