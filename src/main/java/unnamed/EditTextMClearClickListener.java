/*
 * Clears an EditTextM when clicked: onClick reaches the inner edit text through
 * holder.outer.holder and sets its text to the empty string.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.EditTextM;

/**
 * Clear the text that user has input.
 * */
public class EditTextMClearClickListener implements View.OnClickListener {

	final EditTextM.ViewHolder holder;

	public EditTextMClearClickListener(EditTextM.ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.outer.holder.editText.setText("");
	}
}
