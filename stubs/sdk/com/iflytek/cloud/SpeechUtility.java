// Stand-in for the iFlytek speech SDK's SpeechUtility (not the vendor's code): initialisation always succeeds.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
