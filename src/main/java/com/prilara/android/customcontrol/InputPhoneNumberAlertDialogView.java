/*
 * Constructing this view at once inflates a phone-entry form, builds a cancelable AlertDialogM
 * around it with confirm and cancel buttons, shows it, and schedules a keyboard runnable 100 ms
 * later. The confirm button goes to an InputPhoneNumberConfirmListener. The static getters expose
 * the holder, context, close listener and dialog to code outside the class. The
 * OnAlertDialogClosed listener can only be set after construction, when the dialog is already
 * showing, so it stays null unless setOnAlertDialogClosed is called before the user confirms.
 */
package com.prilara.android.customcontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.AlertDialogM;

import unnamed.InputPhoneNumberConfirmListener;
import unnamed.InputPhoneNumberShowKeyboardRunnable;

public class InputPhoneNumberAlertDialogView extends LinearLayout {

	public class PhoneInputHolder {
		public TextView tipText;
		public EditTextM editText;

		private PhoneInputHolder() {
		}
	}

	private PhoneInputHolder views;
	private Context context;
	private AlertDialog dialog;
	private OnAlertDialogClosed closeListener;

	public static PhoneInputHolder getViews(InputPhoneNumberAlertDialogView view) {
		return view.views;
	}

	public static Context getDialogContext(InputPhoneNumberAlertDialogView view) {
		return view.context;
	}

	public static OnAlertDialogClosed getCloseListener(
			InputPhoneNumberAlertDialogView view) {
		return view.closeListener;
	}

	public static AlertDialog getDialog(InputPhoneNumberAlertDialogView view) {
		return view.dialog;
	}

	public InputPhoneNumberAlertDialogView(Context context,
			AttributeSet attributeSet, int theme) {
		super(context, attributeSet, theme);

		initView(context);
	}

	public InputPhoneNumberAlertDialogView(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);

		initView(context);
	}

	public InputPhoneNumberAlertDialogView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.weiche_edit_info, this);
		views = new PhoneInputHolder();
		bindViews(views);

		views.tipText.setText("请输入手机号码");
		views.editText.setFocusable(true);
		views.editText.requestFocus();
		// Only a numeric input type is set; no length or format limit is applied here.
		views.editText.setInputType(InputType.TYPE_CLASS_NUMBER);

		dialog = new AlertDialogM.Builder(this.context)
				.setView(this)
				.setCancelable(true)
				.setPositiveButton(context.getString(R.string.btn_confirm),
						new InputPhoneNumberConfirmListener(this))
				.setNegativeButton(context.getString(R.string.btn_cancel), null)
				.create();
		dialog.show();
		showKeyboardDelayed();
	}

	private void showKeyboardDelayed() {
		// new Handler() binds to the calling thread's Looper, so this constructor must run on a
		// thread that has one, such as the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new InputPhoneNumberShowKeyboardRunnable(this), 100);
	}

	private void bindViews(PhoneInputHolder views) {
		views.tipText = (TextView) findViewById(R.id.edit_tip);
		views.editText = (EditTextM) findViewById(R.id.edit_info_et);
	}

	/**
	 * Receives the entered phone number as a string.
	 */
	public interface OnAlertDialogClosed {
		public void onConfirmBtnClick(String inputPhone);
	}

	public void setOnAlertDialogClosed(OnAlertDialogClosed listener) {
		closeListener = listener;
	}
}
