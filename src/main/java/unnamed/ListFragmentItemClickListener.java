/*
 * Passes list view item clicks on to a support ListFragment by calling its onListItemClick with
 * the same arguments.
 */
package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final ListFragment fragment;

    public ListFragmentItemClickListener(ListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds only when this listener is set on a ListView; any other adapter view
        // throws ClassCastException.
        fragment.onListItemClick((ListView) adapterView, view, position, id);
    }
}
