// Stand-in for the Umeng social SDK's UMSsoHandler (not the vendor's code): platform handlers have no client app to talk to here, so adding one or passing it a result does nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
