package unnamed;

import android.util.Log;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.prilara.android.ui.refuel.RefuelActivity;

/**
 * Result of the navigation engine start-up begun by the map screen; the screen does not wait for
 * it, so each step is only logged.
 */
public class NaviInitListener implements BaiduNaviManager.NaviInitListener {
	final RefuelActivity activity;

	public NaviInitListener(RefuelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthResult(int status, String msg) {
		// status 0 means the navigation key was accepted.
		Log.i("NaviInit", "auth " + (status == 0 ? "ok" : "failed: " + msg));
	}

	@Override
	public void initStart() {
		Log.i("NaviInit", "start");
	}

	@Override
	public void initSuccess() {
		Log.i("NaviInit", "success");
	}

	@Override
	public void initFailed() {
		Log.w("NaviInit", "failed");
	}
}
