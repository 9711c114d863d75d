/*
 * Retry handler for the station search. On click it closes any progress dialog, shows the loading
 * animation, and then resends the search request.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.search.SearchGasStationActivity;

public class SearchGasStationClickListener implements View.OnClickListener
{
	final SearchGasStationActivity activity;
	
	public SearchGasStationClickListener(SearchGasStationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissProgressDialog();
		activity.showLoadingAnimation();
		SearchGasStationActivity.sendRequest(activity);
	}
}
