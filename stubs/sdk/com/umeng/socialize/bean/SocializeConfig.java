// Stand-in for the Umeng social SDK's SocializeConfig (not the vendor's code): no SSO login is ever started, so no handler answers a request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	// The share board has no platform list to show: the stand-in shares without one.
	public void setPlatforms(SHARE_MEDIA... media) {
	}

	public void removePlatform(SHARE_MEDIA... media) {
	}

	public void setPlatformOrder(SHARE_MEDIA... media) {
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
