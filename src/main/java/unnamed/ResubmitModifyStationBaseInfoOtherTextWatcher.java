/*
 * Shows the extra station-type input only while the watched text equals the fixed option literal,
 * and makes it invisible otherwise. It then calls the activity's completeness check on every
 * change, so the form state follows each edit.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationBaseInfoActivity;
import com.prilara.android.utils.StringUtils;

public class ResubmitModifyStationBaseInfoOtherTextWatcher implements EditTextMat.TextWatcherM
{
	final ResubmitModifyStationBaseInfoActivity activity;
	
	public ResubmitModifyStationBaseInfoOtherTextWatcher(ResubmitModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	

	@Override
	public void afterTextChanged(Editable s)
	{
		if(StringUtils.compareStrings(s.toString(), "其它"))
		{
			ResubmitModifyStationBaseInfoActivity.getViews(activity).stationTypeOther.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the hidden field's layout space, so surrounding
			// views stay put when it toggles.
			ResubmitModifyStationBaseInfoActivity.getViews(activity).stationTypeOther.setVisibility(View.INVISIBLE);
		}
		ResubmitModifyStationBaseInfoActivity.isFormComplete(activity);
	}
}
