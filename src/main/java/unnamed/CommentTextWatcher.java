/*
 * Caps the comment box at 120 characters with a live counter. Each change rewrites the "n/120"
 * label and cuts overlong text back to its first 120 characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.refuel.SendCommentActivity;

public class CommentTextWatcher implements TextWatcher {
	final SendCommentActivity activity;

	public CommentTextWatcher(SendCommentActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		int length = text.length();
		SendCommentActivity.getTextCountView(activity).setText(length + "/120");

		// 超过 120 字时截断
		if (length > 120) {
			SendCommentActivity.getCommentEdit(activity).setText(text.substring(0, 120));
			SendCommentActivity.getCommentEdit(activity).setSelection(SendCommentActivity.getCommentEdit(activity).getText()
					.toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
