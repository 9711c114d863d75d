package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.pullListView.XListView;

/**
 * A click on the attached view triggers the list's load-more action, whichever view it is.
 */
public class XListViewClickListener implements View.OnClickListener {

	// region variables & constructor
	final XListView listView;

	public XListViewClickListener(XListView xListViews) {
		listView = xListViews;
	}

	// endregion

	// region override methods
	@Override
	public void onClick(View v) {
		XListView.loadMore(listView);
	}
	// end region
}
