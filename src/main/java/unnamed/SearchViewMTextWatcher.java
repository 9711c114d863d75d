/*
 * Shows the SearchViewM's delete layout while the search edit holds any text and removes it when
 * the edit is empty; only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.prilara.android.customcontrol.SearchViewM;

public class SearchViewMTextWatcher implements TextWatcher {
    final SearchViewM searchView;
    public SearchViewMTextWatcher(SearchViewM searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore,
            int lengthAfter) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable text) {
        // Reads searchEdit directly instead of the Editable passed in: typing one char makes the
        // layout visible, and deleting back to empty sets GONE, which also frees its layout space.
        if (searchView.views.searchEdit.getText().toString().length() > 0) {
            searchView.views.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            searchView.views.deleteLayout.setVisibility(View.GONE);
        }
    }

}
