/*
 * Watches the station-type field of the submission form. Text equal to one fixed literal shows the
 * stationTypeOther view, anything else hides it, and every edit refreshes the submit button.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivity;
import com.prilara.android.utils.StringUtils;

public class OtherTypeTextWatcher implements EditTextMat.TextWatcherM {
	final SubmitStationBaseInfoActivity activity;

	public OtherTypeTextWatcher(SubmitStationBaseInfoActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (StringUtils.compareStrings(s.toString(),
				"\u5176\u5b83")) {
			SubmitStationBaseInfoActivity.getViews(activity).stationTypeOther.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, rather than GONE, keeps the hidden field's space in the layout, so the
			// form does not shift.
			SubmitStationBaseInfoActivity.getViews(activity).stationTypeOther.setVisibility(View.INVISIBLE);
		}
		SubmitStationBaseInfoActivity.refreshSubmitButton(activity);
	}
}
