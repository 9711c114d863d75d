/*
 * Click handler on the all-stations screen. It opens the gifts screen for the station in the
 * activity's gas station bean, read at click time.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.creditcard.CreditCardAllStationsActivity;

public class CreditCardStationsClickListener implements android.view.View.OnClickListener {

	final CreditCardAllStationsActivity activity;
	
	public CreditCardStationsClickListener(CreditCardAllStationsActivity creditcardallstationsactivity) {
		activity = creditcardallstationsactivity;
	}
	@Override
	public void onClick(View view) {
		CreditCardAllStationsActivity.startStationGifts(activity,
				CreditCardAllStationsActivity.getGasStationBean(activity).getSt_id());
	}
}
