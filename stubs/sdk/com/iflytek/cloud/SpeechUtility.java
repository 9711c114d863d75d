// Stand-in for the iFlytek speech SDK's SpeechUtility (not the vendor's code): initialisation always succeeds.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null)
			utility = new SpeechUtility();
		return utility;
	}
}
