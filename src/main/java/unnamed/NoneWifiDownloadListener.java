package unnamed;

import android.widget.Toast;

import com.prilara.android.R;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

/**
 * Download of an automatic update over mobile data: tells that it started, installs the file
 * when done.
 */
class NoneWifiDownloadListener implements UmengDownloadListener {
	final UmengUpdateResultListener listener;

	NoneWifiDownloadListener(UmengUpdateResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void OnDownloadStart() {
		Toast.makeText(listener.context, R.string.txt_downloading, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnDownloadUpdate(int progress) {
	}

	@Override
	public void OnDownloadEnd(int result, String file) {
		if (file != null) {
			UmengUpdateAgent.startInstall(listener.context, new File(file));
		}
	}
}
