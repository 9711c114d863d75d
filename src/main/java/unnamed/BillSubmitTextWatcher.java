/*
 * Text watcher for the bill-submit content field that caps its text at 120 characters and, when
 * the field is emptied, sets the hint from a string array entry chosen at construction.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.mine.BillSubmitSuccessActivity;

public class BillSubmitTextWatcher implements TextWatcher {
	final BillSubmitSuccessActivity activity;
	final String[] strings;
	/**
	 * Picks the hint from strings; it must be a valid index into that array, or setting the hint
	 * throws.
	 */
	final int index;
	
	public BillSubmitTextWatcher(BillSubmitSuccessActivity activity, String[] strings, int index) {
		super();
		this.activity = activity;
		this.strings = strings;
		this.index = index;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String changeStr = s.toString();
		int changeStrLength = changeStr.length();
		// Example: after pasting 130 characters the text is cut to its first 120 and the cursor is
		// placed after the last one.
		if (changeStrLength > 120) {
			BillSubmitSuccessActivity.getContentEditText(activity).setText(changeStr.substring(0, 120));
			BillSubmitSuccessActivity.getContentEditText(activity).setSelection(BillSubmitSuccessActivity.getContentEditText(activity).getText().toString().length());
		}
		// Only an empty field gets its hint set here; any other length leaves the hint as it was.
		if (changeStrLength == 0) {
			BillSubmitSuccessActivity.getContentEditText(activity).setHint(strings[index]);
			BillSubmitSuccessActivity.getContentEditText(activity).setSelection(BillSubmitSuccessActivity.getContentEditText(activity).getText().toString().length());
		}
	}
}
