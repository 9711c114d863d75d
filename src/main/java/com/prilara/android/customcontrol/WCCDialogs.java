/*
 * Static helpers build the app's standard dialogs. Two overloads show a sign-in prompt that back
 * press cannot close: one uses fixed resource text and the other takes the caller's title and
 * message. A factory returns a loading dialog whose content is the swinging pointer view.
 */
package com.prilara.android.customcontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;

import unnamed.DialogDismissListener;
import unnamed.DialogDismissClickListener;

public class WCCDialogs {
	
	public static void showLoginAlertDialog(Context context,DialogInterface.OnClickListener signinListener) {
		new AlertDialogM.Builder(context)
				.setTitle(R.string.txt_dialog_tip)
				.setMessage(R.string.txt_dialog_reminder_set_register)
				.setCancelable(false)
				.setPositiveButton(R.string.btn_signin,signinListener)
				.setNegativeButton(R.string.btn_cancel, new DialogDismissListener()).show();
	}
	
	/**
	 * Returned unshown, so the caller decides when to show and dismiss it; back press cancels it.
	 * FILL_PARENT makes the animation fill the dialog.
	 */
	public static Dialog generateProgressDialog(Context context) {
		Dialog progressDialog = new Dialog(context, R.style.loading_dialog);
		progressDialog.setCancelable(true);
		progressDialog.setContentView(new WCCLoadingAnimation(context), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		return progressDialog;
	}
	
	public static void showLoginAlertDialog(Context context,DialogInterface.OnClickListener onClickListener,String title,String message) {
		new AlertDialogM.Builder(context)
				.setTitle(title).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.btn_signin,onClickListener)
				.setNegativeButton(R.string.btn_cancel,new DialogDismissClickListener()).show();
	}

}
