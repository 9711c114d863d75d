/*
 * Handles a tap on the credit card detail screen's station list. The tapped position picks a
 * station from the activity's stations adapter, and that station's id opens its gifts screen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.bean.GasStationThumbnailBean;
import com.prilara.android.ui.creditcard.CreditCardDetailActivity;

public class CreditCardDetailItemClickListener implements AdapterView.OnItemClickListener
{
	
	final CreditCardDetailActivity activity;
	
	public CreditCardDetailItemClickListener(CreditCardDetailActivity creditcarddetailactivity)
	{
		activity = creditcarddetailactivity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Position i indexes the adapter directly, which only matches without header views.
		GasStationThumbnailBean gasstationthumbnailbean = CreditCardDetailActivity.getStationsAdapter(activity).getItem(i);
		// A tap on the third row gives i = 2, so getItem(2) supplies the st_id passed on.
		CreditCardDetailActivity.startStationGifts(activity, gasstationthumbnailbean.getSt_id());
	}
}
