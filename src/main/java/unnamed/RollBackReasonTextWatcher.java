/*
 * TextWatcher for the refund reason field that rewrites the activity's tip view after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.ui.groupon.FuelGrouponOrderRollBackActivity;

/**
 * Keeps the refund reason counter ("12/50") in step with the reason field.
 */
public class RollBackReasonTextWatcher implements TextWatcher {

	final FuelGrouponOrderRollBackActivity activity;
	
	public RollBackReasonTextWatcher(FuelGrouponOrderRollBackActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Uses the whole current length, not onTextChanged's change counts, so a field holding 12
		// characters shows "12/50".
		FuelGrouponOrderRollBackActivity.getTipView(activity).setText(s.length() + "/50");
	}

}
