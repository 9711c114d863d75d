/*
 * Handles the result of an update check. With an update available, it resets the update agent and
 * starts a silent download whose listener installs the file. On the NoneWifi status, it resets the
 * agent, allows updates off Wi-Fi, and starts a normal update with another download listener. No
 * update and timeout do nothing.
 */
package unnamed;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 友盟自动更新回调处理器
 */
public final class UmengUpdateResultListener implements UmengUpdateListener {
	
	/**
	 * Package-private so that SilentDownloadListener can use it for its toast and the install
	 * call.
	 */
	final Context context;

	public UmengUpdateResultListener(Context context) {
		this.context = context;
	}

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse response) {
    	switch (updateStatus) {
    	case UpdateStatus.Yes:
    		// setDefault runs first, so the settings applied after it are the ones in effect for
    		// the download.
    		UmengUpdateAgent.setDefault();
    		UmengUpdateAgent.setDownloadListener(new SilentDownloadListener(this));
			UmengUpdateAgent.silentUpdate(context);
    		break;
		case UpdateStatus.No:
			break;
		case UpdateStatus.NoneWifi:
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setDownloadListener(new NoneWifiDownloadListener(this));
			UmengUpdateAgent.update(context);
			break;
		case UpdateStatus.Timeout:
			break;
    	}
    }
}
