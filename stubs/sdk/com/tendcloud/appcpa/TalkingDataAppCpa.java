// Stand-in for the TalkingData AppCpa SDK (not the vendor's code): no tracking, every call is a no-op.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
	public static void init(Context context, String appId, String channel) {
	}

	public static void onLogin(String account) {
	}
}
