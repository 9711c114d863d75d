/*
 * Caps the rollback reason at 50 characters by rejecting any insert that would reach 51. With 45
 * typed, adding 5 is kept, while adding 6 is dropped whole.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.prilara.android.ui.groupon.FuelGrouponOrderRollBackActivity;

public class RollBackReasonLengthFilter implements InputFilter {

	final FuelGrouponOrderRollBackActivity activity;
	
	public RollBackReasonLengthFilter(FuelGrouponOrderRollBackActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if ((source.length() + dest.length()) >= 51) {
			return "";
		}
		
		return source;
	}

}
