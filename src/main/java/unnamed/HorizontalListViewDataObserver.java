/*
 * Adapter observer for HorizontalListView. A change sets the view's data-changed flag, and an
 * invalidation resets the view; both then redraw and request a new layout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.prilara.android.utils.HorizontalListView;

public class HorizontalListViewDataObserver extends DataSetObserver {
	final private HorizontalListView listView;

	public HorizontalListViewDataObserver(HorizontalListView horizontalListView) {
		this.listView = horizontalListView;
	}

	@Override
	public void onChanged() {
		// Locks on the view itself, the same monitor the gesture listener holds while it changes
		// mNextX.
		synchronized (listView) {
			HorizontalListView.setDataChanged(listView, true);
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		HorizontalListView.reset(listView);
		listView.invalidate();
		listView.requestLayout();
	}
	
}
