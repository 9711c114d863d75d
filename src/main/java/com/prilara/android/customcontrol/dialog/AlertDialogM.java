/*
 * Pairs a dialog with a MyAlertController that owns its content. The Builder gathers text,
 * buttons, items and a view into AlertParams, create() builds the dialog and applies them, and
 * onCreate has the controller install its layout when the dialog is first created. Title, message,
 * view and button lookups are routed to that controller, so they act on the custom layout.
 */
package com.prilara.android.customcontrol.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 自定义样式的AlertDialog：内容由 MyAlertController 按自己的布局安装。
 * 按钮点击只调用各自的监听器，不会自动关闭对话框（监听器自己 dismiss）；没有监听器的按钮只关闭对话框。
 */
public class AlertDialogM extends AlertDialog {
	final MyAlertController mAlert;

	protected AlertDialogM(Context context) {
		super(context);
		// Built with the dialog's window at construction, so the setters below can pass values to
		// it before onCreate runs.
		mAlert = new MyAlertController(getContext(), this, getWindow());
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		mAlert.setTitle(title);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
		mAlert.setMessage(message);
	}

	@Override
	public void setView(View view) {
		// super.setView is not called, so only the controller receives the view.
		mAlert.setView(view);
	}

	@Override
	public Button getButton(int whichButton) {
		// Looked up in the controller, since the buttons live in the custom layout.
		return mAlert.getButton(whichButton);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// AlertDialog.onCreate would install the system layout; ours replaces it.
		mAlert.installContent();
	}

	public static class Builder {
		/**
		 * Collects every setting until create(), which applies them to a new dialog.
		 */
		private final MyAlertController.AlertParams P;

		public Builder(Context context) {
			P = new MyAlertController.AlertParams(context);
		}

		public Builder setTitle(int titleId) {
			// Resource ids are resolved when the setter is called, using the Builder's context.
			P.mTitle = P.mContext.getText(titleId);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			P.mTitle = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			P.mMessage = P.mContext.getText(messageId);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			P.mMessage = message;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(P.mContext.getText(textId), listener);
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			P.mPositiveButtonText = text;
			P.mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(P.mContext.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			P.mNegativeButtonText = text;
			P.mNegativeButtonListener = listener;
			return this;
		}

		/** 列表项点击把下标交给 listener，然后关闭对话框。 */
		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			P.mItems = items;
			P.mOnClickListener = listener;
			return this;
		}

		public Builder setView(View view) {
			P.mView = view;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			P.mCancelable = cancelable;
			return this;
		}

		/** 列表的布局，根视图须为 MyAlertController.RecycleListView。 */
		public Builder setSelectItemStyle(int layoutId) {
			P.mListLayout = layoutId;
			return this;
		}

		/** 列表项的布局，须含 id 为 android.R.id.text1 的 TextView。 */
		public Builder setSelectItemTextViewStyle(int layoutId) {
			P.mListItemLayout = layoutId;
			return this;
		}

		public AlertDialogM create() {
			AlertDialogM dialog = new AlertDialogM(P.mContext);
			P.apply(dialog);
			// Closing on an outside touch is turned on only for a cancelable dialog; a
			// non-cancelable one keeps the platform default.
			dialog.setCancelable(P.mCancelable);
			if (P.mCancelable) {
				dialog.setCanceledOnTouchOutside(true);
			}
			return dialog;
		}

		public AlertDialogM show() {
			AlertDialogM dialog = create();
			// Returns the shown dialog so the caller can dismiss it later or fetch its buttons.
			dialog.show();
			return dialog;
		}
	}
}
