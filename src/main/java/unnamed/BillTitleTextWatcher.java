/*
 * Watches the bill title input and enables the add button only while the text holds at least one
 * character other than a plain space.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.mine.BillTitleActivity;

public class BillTitleTextWatcher implements EditTextMat.TextWatcherM {
	final BillTitleActivity activity;
	
	public BillTitleTextWatcher(BillTitleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String content = s.toString();
		// Only plain spaces are removed, so an input of three spaces becomes empty and disables
		// the button, while tabs or newlines still count.
		content = content.replace(" ", "");
		if (content.length() > 0) {
			BillTitleActivity.getAddButton(activity).setEnabled(true);
		} else {
			BillTitleActivity.getAddButton(activity).setEnabled(false);
		}
	}
}
