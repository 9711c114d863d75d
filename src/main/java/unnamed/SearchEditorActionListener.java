/*
 * Keyboard action handler for the search field. The search key submits a query through the
 * activity with an empty string argument and reports the action as handled. Any other action
 * returns false, so the default handling still runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prilara.android.ui.search.SearchListActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final SearchListActivity activity;

	public SearchEditorActionListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.onQueryTextSubmit("");
			handled = true;
		}
		return handled;
	}
	
}
