package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.prilara.android.ui.refuel.HomePageViewActivity;

/**
 * A download link in the page (e.g. an APK) is handed to the system, which opens it in the
 * browser or download manager; the page itself stays as it is.
 */
public class HomePageDownloadListener implements DownloadListener {
	final HomePageViewActivity activity;

	public HomePageDownloadListener(HomePageViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
