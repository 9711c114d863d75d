// Stand-in for the Umeng social SDK's SocializeConfig (not the vendor's code): keeps the share board's platforms in order; no SSO login is ever started, so no handler answers a request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class SocializeConfig {
	private final LinkedHashSet<SHARE_MEDIA> platforms = new LinkedHashSet<SHARE_MEDIA>();

	public void setPlatforms(SHARE_MEDIA... media) {
		platforms.addAll(Arrays.asList(media));
	}

	public void removePlatform(SHARE_MEDIA... media) {
		platforms.removeAll(Arrays.asList(media));
	}

	public void setPlatformOrder(SHARE_MEDIA... media) {
		LinkedHashSet<SHARE_MEDIA> rest = new LinkedHashSet<SHARE_MEDIA>(platforms);
		platforms.clear();
		for (SHARE_MEDIA m : media)
			if (rest.remove(m))
				platforms.add(m);
		platforms.addAll(rest);
	}

	public void addFollow(SHARE_MEDIA media, String uid) {
	}

	public void closeToast() {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
