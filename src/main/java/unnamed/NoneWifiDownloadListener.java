package unnamed;

/**
 * Download of an automatic update over mobile data: tells that it started, installs the file
 * when done, as a download the user asked for.
 */
class NoneWifiDownloadListener extends ManualDownloadListener {
	NoneWifiDownloadListener(UmengUpdateResultListener listener) {
		super(listener.context);
	}
}
