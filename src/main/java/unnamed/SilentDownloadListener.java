/*
 * Download callbacks for the silent update started by UmengUpdateResultListener. A long toast
 * marks the start, using that listener's context, and progress is ignored. When a file path
 * arrives, the install of that file is started.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.prilara.android.R;

import java.io.File;

class SilentDownloadListener implements UmengDownloadListener {
	final UmengUpdateResultListener listener;
	SilentDownloadListener(UmengUpdateResultListener listener) {
		this.listener = listener;
	}
	@Override
	public void OnDownloadStart() {
		Toast.makeText(listener.context, R.string.txt_silent_update_wifi, Toast.LENGTH_LONG).show();
	}
	@Override
	public void OnDownloadUpdate(int progress) {
	}
	@Override
	public void OnDownloadEnd(int result, String file) {
		// A null path means there is no file to install; returning here avoids new File(null),
		// which throws.
		if (file == null) {
			return;
		}
		UmengUpdateAgent.startInstall(listener.context, new File(file));
	}
}
