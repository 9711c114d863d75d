package com.prilara.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small wrappers around system services: keyboard, dialer, clipboard, location settings, manifest
 * meta-data.
 */
public class AndroidSystemUtils {

	/** The manifest <meta-data> value of the application under that name, null when absent. */
	public static String getMetaData(Context context, String name) {
		return PushUtils.getMetaValue(context, name);
	}

	/** The external storage root, null when none is mounted. */
	public static String getSdcardDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	/** The device and system, e.g. "Pixel 5, Android 15 (SDK 35)". */
	public static String getSystemInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (SDK "
				+ Build.VERSION.SDK_INT + ")";
	}

	public static void hideInputBroad(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideInputBroad(Activity activity) {
		View focus = activity.getCurrentFocus();
		hideInputBroad(focus != null ? focus : activity.getWindow().getDecorView());
	}

	public static void showInputBroad(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Whether GPS or network location is switched on. */
	public static boolean isLocationServiceOpen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public static void openGPSSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the dialer with the number filled in. */
	public static void phoneDial(String number, Context context) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public static void setClipboard(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(text, text));
	}

	/** A two-button dialog; a null listener just closes it. */
	public static void openDialog(Context context, String title, String message, String positive, String negative,
			DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative, boolean cancelable) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positive, onPositive)
				.setNegativeButton(negative, onNegative).setCancelable(cancelable).show();
	}

	/** Fills an empty phone field with the device's own number when the system tells it. */
	public static void addPhoneNumberMonitor(Context context, EditText phoneEdit) {
		if (phoneEdit.length() > 0) {
			return;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm == null ? null : tm.getLine1Number();
			if (number != null) {
				number = number.replaceAll("^\\+86", "").replaceAll("\\D", "");
				if (FormatChecker.isCellPhoneNumber(number)) {
					phoneEdit.setText(number);
				}
			}
		} catch (SecurityException e) {
			// no permission to read the number: leave the field empty
		}
	}
}
