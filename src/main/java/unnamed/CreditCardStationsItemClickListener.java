/*
 * Handles a tap on the all-stations list. The tapped position picks a station from the activity's
 * adapter, and that station's id opens its gifts screen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.bean.GasStationThumbnailBean;
import com.prilara.android.ui.creditcard.CreditCardAllStationsActivity;

public class CreditCardStationsItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final CreditCardAllStationsActivity activity;

	public CreditCardStationsItemClickListener(CreditCardAllStationsActivity creditcardallstationsactivity)
	{
		activity = creditcardallstationsactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Position i indexes the adapter directly, which only matches when the list has no header
		// views.
		GasStationThumbnailBean gasstationthumbnailbean = CreditCardAllStationsActivity.getAdapter(activity).getItem(i);
		// A tap on the first row gives i = 0, so getItem(0)'s st_id is passed on.
		CreditCardAllStationsActivity.startStationGifts(activity, gasstationthumbnailbean.getSt_id());
	}
}
