// Stand-in for the Umeng update SDK's UmengDownloadListener (not the vendor's code).
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
