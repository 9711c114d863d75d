/*
 * Pulls a verification code out of incoming SMS broadcasts and passes it to any open signup or
 * no-password screen; a static helper reads the device's own line number.
 */
package com.prilara.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.login.NoPasswordActivity;
import com.prilara.android.ui.login.SignupActivity;

public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			String message = "";

			try {
				// Each PDU is checked on its own, and any failure, such as missing extras, is
				// printed and the broadcast ignored.
				Object[] pdusObjs = (Object[]) intent.getExtras().get("pdus");
				for (Object p : pdusObjs) {
					SmsMessage currentMessage = SmsMessage.createFromPdu((byte[])p);
					message = currentMessage.getMessageBody();
					// only messages from the app carry the verification code
					if (message.contains("ExampleApp")) {
						// Removes every non-digit, e.g. "ExampleApp code: 4821" becomes "4821";
						// both screens get it when both are open.
						message = message.replaceAll("[^\\d]*", "");
						if (SignupActivity.getInstance() != null) {
							SignupActivity.getInstance().setSMSCode(message);
						}
						if (NoPasswordActivity.getInstance() != null) {
							NoPasswordActivity.getInstance().setSMSCode(message);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String loadPhoneNumber() {
		TelephonyManager telephoneManager = (TelephonyManager) ApplicationContext
				.getInstance().getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = "";
		try {
			// Every "+86" is removed; a null number throws inside the try, so the empty default is
			// returned.
			phoneNumber = telephoneManager.getLine1Number().replace("+86", "");
		} catch (Exception e) {
		}
		return phoneNumber;
	}


}
