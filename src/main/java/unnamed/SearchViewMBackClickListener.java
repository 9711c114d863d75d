/*
 * Back-button handler that calls onBackPressed on the SearchViewM's context; the context must be
 * an Activity, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.prilara.android.customcontrol.SearchViewM;

public class SearchViewMBackClickListener implements View.OnClickListener {
    final SearchViewM searchView;
    public SearchViewMBackClickListener(SearchViewM searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        ((Activity)searchView.context).onBackPressed();
    }
    
}
