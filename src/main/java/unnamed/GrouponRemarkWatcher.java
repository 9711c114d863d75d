/*
 * Keeps the comment box on the groupon completion screen within 120 characters. On each change it
 * updates the counter, and cuts longer text back to its first 120 characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.quickpay.QuickPayCompletedViaGrouponsActivity;

public class GrouponRemarkWatcher implements TextWatcher
{
	final QuickPayCompletedViaGrouponsActivity activity;
	
	public GrouponRemarkWatcher(QuickPayCompletedViaGrouponsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		String comment = sequence.toString();
		int length = comment.length();
		// The counter is written before truncation, so pasting 125 characters first shows
		// "125/120". The setText below then triggers a second call that writes "120/120".
		QuickPayCompletedViaGrouponsActivity.getViewHolder(activity).commentCountText.setText(length + "/" + "120");
		// length counts UTF-16 units, so a character outside the basic plane counts as two.
		if (length > 120)
		{
			// If this watcher is attached to the comment box, setText calls back with exactly 120
			// units, which ends the truncation.
			QuickPayCompletedViaGrouponsActivity.getViewHolder(activity).contentEdit.setText(comment.substring(0, 120));
			// setText places the cursor at the start, so it is moved back to the end of the
			// shortened text.
			QuickPayCompletedViaGrouponsActivity.getViewHolder(activity).contentEdit.setSelection(QuickPayCompletedViaGrouponsActivity.getViewHolder(activity).contentEdit.getText().toString()
					.length());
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
