/*
 * Keeps the comment box on the completed-payment screen within 120 characters. On each change it
 * updates the counter, and cuts longer text back to its first 120 characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.quickpay.QuickPayCompletedActivity;

public class RemarkLengthWatcher implements TextWatcher
{
	final QuickPayCompletedActivity activity;
	
	public RemarkLengthWatcher(QuickPayCompletedActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		String comment = sequence.toString();
		int length = comment.length();
		// The counter is written before truncation, so "130/120" appears briefly until the
		// callback from setText writes "120/120".
		QuickPayCompletedActivity.getViewHolder(activity).commentCountText.setText(length + "/" + "120");
		// The limit counts UTF-16 units, not visible characters.
		if (length > 120)
		{
			// If this watcher is attached to contentEdit, setText calls back with 120 units, so
			// the branch is not taken again.
			QuickPayCompletedActivity.getViewHolder(activity).contentEdit.setText(comment.substring(0, 120));
			// Moves the cursor to the end, since setText leaves it at the start of the shortened
			// text.
			QuickPayCompletedActivity.getViewHolder(activity).contentEdit.setSelection(QuickPayCompletedActivity.getViewHolder(activity).contentEdit.getText().toString().length());
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
