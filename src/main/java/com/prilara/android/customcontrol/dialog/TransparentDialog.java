/*
 * A plain Dialog that takes its theme from the caller and adds no behaviour.
 */
package com.prilara.android.customcontrol.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 透明背景的对话框，主题由调用者给出（如 R.style.Transparent_Dialog）。
 */
public class TransparentDialog extends Dialog {

	public TransparentDialog(Context context, int theme) {
		super(context, theme);
	}
}
