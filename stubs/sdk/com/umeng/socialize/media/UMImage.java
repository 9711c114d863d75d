// Stand-in for the Umeng social SDK's UMImage (not the vendor's code): a share image given by URL or by drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
	private final String url;
	private final int resId;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.url = null;
		this.resId = resId;
	}

	public String toString() {
		return url != null ? url : "res:" + resId;
	}
}
