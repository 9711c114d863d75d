/*
 * Clear-button handler that sets the SearchViewM's search edit text to an empty string, which also
 * runs any text watchers attached to that field.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.SearchViewM;

public class SearchViewMClearClickListener implements View.OnClickListener {
    final SearchViewM searchView;
    public SearchViewMClearClickListener(SearchViewM searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        searchView.views.searchEdit.setText("");
    }

}
