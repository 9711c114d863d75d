package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.prilara.android.R;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

/**
 * Download of an update the user asked for: tells that it started, installs the file when done.
 */
public class ManualDownloadListener implements UmengDownloadListener {
	final Context context;

	public ManualDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void OnDownloadStart() {
		Toast.makeText(context, R.string.txt_downloading, Toast.LENGTH_SHORT).show();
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
