/*
 * Downloads the update package on a worker thread. It opens the URL from
 * AppUpdateManager.getTargetName, streams the body in 1 KB chunks into the file at getApkPath, and
 * stores a percentage on the manager for the handler-driven display to read. When the stream ends
 * it posts message 2 (background) or 4 (foreground) to the manager's handler, and
 * UpdateProgressHandler installs on either one. A set cancelled flag stops the loop after the
 * current chunk, and then neither message is posted.
 */
package unnamed;

import com.prilara.android.utils.AppUpdateManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloadTask implements Runnable {
	
	final private AppUpdateManager manager;
	
	public ApkDownloadTask(AppUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(AppUpdateManager.getTargetName(manager));
			conn = (HttpURLConnection ) url.openConnection();
			conn.connect();
			// getContentLength returns -1 when the server sends no length, and then progress is
			// never stored.
			int len = conn.getContentLength();
			in = conn.getInputStream();
			File downloadDir = new File(AppUpdateManager.getDownloadDir());
			if (!downloadDir.exists()) {
				downloadDir.mkdir();
			}
			// Any file already at the APK path is deleted, so the download always starts from an
			// empty file.
			File apkFile = new File(AppUpdateManager.getApkPath());
			if (apkFile.exists()) {
				apkFile.delete();
			}
			fos = new FileOutputStream(apkFile);
			byte[] buff = new byte[1024];
			int count = 0;
			while (true) {
				int readCount = in.read(buff);
				count += readCount;
				if (len > 0) {
					// Example: 51200 of 204800 bytes gives 0.25 * 100 = 25; dividing as float
					// keeps the fraction until the int cast.
					AppUpdateManager.setProgress(manager, (int) ((float)count / len * 100));
				}
				if (readCount > 0) {
					fos.write(buff, 0, readCount);
					if (AppUpdateManager.isCancelled(manager)) {
						break;
					}
				} else {
					// read returns -1 at the end of the stream, so reaching this branch means the
					// whole body was written.
					if (AppUpdateManager.isBackground(manager)) {
						AppUpdateManager.getHandler(manager).sendEmptyMessage(2);
					} else {
						AppUpdateManager.getHandler(manager).sendEmptyMessage(4);
					}
					break;
				}
			}
			fos.close();
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing again in finally releases the streams and connection when an exception
			// skipped the closes above.
			closeQuietly(fos);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
