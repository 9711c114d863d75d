/*
 * When the field gains focus, calls ViewHolder.initHolder on the SearchViewM's views; when it
 * loses focus, calls ViewHolder.hideEditTextOf. Both static helpers get the same views holder.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.SearchViewM;

/**
 * Listener the focus change of the EditText.
 * */
public class SearchViewMFocusListener implements View.OnFocusChangeListener {

	final SearchViewM searchView;

	public SearchViewMFocusListener(SearchViewM searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			SearchViewM.ViewHolder.initHolder(searchView.views);
		} else {
			SearchViewM.ViewHolder.hideEditTextOf(searchView.views);
		}
	}
}
