package unnamed;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.prilara.android.ui.refuel.BNavigatorActivity;

/**
 * Route planning observer's listener of the navigation screen; the screen offers no offline-data
 * download, so it has nothing to do.
 */
public class RoutePlanListener implements RoutePlanObserver.IJumpToDownloadListener {
	final BNavigatorActivity activity;

	public RoutePlanListener(BNavigatorActivity activity) {
		this.activity = activity;
	}
}
