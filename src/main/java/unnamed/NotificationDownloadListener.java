package unnamed;

import android.content.Context;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

/**
 * Download of an update shown in the notification bar: installs the file when done.
 */
public class NotificationDownloadListener implements UmengDownloadListener {
	final Context context;

	public NotificationDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void OnDownloadStart() {
	}

	@Override
	public void OnDownloadUpdate(int progress) {
	}

	@Override
	public void OnDownloadEnd(int result, String file) {
		if (file != null) {
			UmengUpdateAgent.startInstall(context, new File(file));
		}
	}
}
