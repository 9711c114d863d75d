/*
 * Text watcher that hands the search field's full current text to the activity after every edit;
 * the before and during callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.search.SearchListActivity;

public class SearchTextWatcher implements TextWatcher {

	final private SearchListActivity activity;
	
	public SearchTextWatcher(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Reads the text from the activity's search view, not from the Editable argument; the two
		// are the same text when this watcher is attached to that view.
		activity.onQueryTextChange(SearchListActivity.getSearchView(activity).getText());
	}

}
