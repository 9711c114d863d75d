/*
 * Makes the extra station-type input visible only while the watched text equals the fixed option
 * literal, and invisible otherwise. After each change it calls the activity's form-completeness
 * check.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationBaseInfoActivity;
import com.prilara.android.utils.StringUtils;

public class ResubmitStationBaseInfoOtherTextWatcher implements EditTextMat.TextWatcherM
{
	final ResubmitStationBaseInfoActivity activity;
	
	public ResubmitStationBaseInfoOtherTextWatcher(ResubmitStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		if(StringUtils.compareStrings(s.toString(), "其它"))
		{
			ResubmitStationBaseInfoActivity.getViews(activity).stTypeOther.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE, not GONE, so the field's layout space is kept and neighbouring views do
			// not move.
			ResubmitStationBaseInfoActivity.getViews(activity).stTypeOther.setVisibility(View.INVISIBLE);
		}
		ResubmitStationBaseInfoActivity.checkFormComplete(activity);
	}
}
