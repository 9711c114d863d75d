/*
 * Text watcher for the station submission form that calls
 * SubmitStationBaseInfoActivity.refreshSubmitButton after every edit of the field it watches, and
 * does nothing else.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivity;

public class StationInfoTextWatcher implements EditTextMat.TextWatcherM {
	final SubmitStationBaseInfoActivity activity;

	public StationInfoTextWatcher(SubmitStationBaseInfoActivity refuelActivity) {
		activity = refuelActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		SubmitStationBaseInfoActivity.refreshSubmitButton(activity);
	}
}
