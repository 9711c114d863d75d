/*
 * Rating bar listener that has the bill-submit success activity read its ratings again on every
 * rating change.
 */
package unnamed;

import android.widget.RatingBar;

import com.prilara.android.ui.mine.BillSubmitSuccessActivity;

public class BillSubmitRatingListener implements RatingBar.OnRatingBarChangeListener {
	final BillSubmitSuccessActivity activity;
	
	public BillSubmitRatingListener(BillSubmitSuccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The rating and fromUser arguments are not used, so changes made in code trigger the same
		// re-read.
		BillSubmitSuccessActivity.readRatings(activity);
	}
}
