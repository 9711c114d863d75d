/*
 * Runnable that asks the horizontal list for a new layout, so the request can be posted to run
 * later instead of right away.
 */
package unnamed;

import com.prilara.android.utils.HorizontalListView;

public class LayoutRequestTask implements Runnable {

	final private HorizontalListView listView;

	public LayoutRequestTask(HorizontalListView horizontalListView) {
		this.listView = horizontalListView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
	
}
