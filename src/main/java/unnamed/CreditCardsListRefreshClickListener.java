/*
 * Retry handler for the credit card list. It closes any progress dialog, shows the loading
 * animation, and reloads the cards.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.creditcard.CreditCardsListActivity;

public class CreditCardsListRefreshClickListener implements android.view.View.OnClickListener {

	final CreditCardsListActivity activity;
	
	public CreditCardsListRefreshClickListener(CreditCardsListActivity creditcardslistactivity) {
		activity = creditcardslistactivity;
	}
	
	@Override
	public void onClick(View view) {
		activity.dismissProgressDialog();
		// The animation is shown before the reload so progress is visible while it runs.
		activity.showLoadingAnimation();
		CreditCardsListActivity.reloadCards(activity);
	}
}
