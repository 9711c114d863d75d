/*
 * Toggles the extra station-type input: it is visible only while the watched text equals the fixed
 * option literal, and invisible otherwise. After every change it reruns the activity's input
 * check.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationBaseInfoActivity;
import com.prilara.android.utils.StringUtils;

public class ModifyStationBaseInfoOtherTextWatcher implements EditTextMat.TextWatcherM
{
	final ModifyStationBaseInfoActivity activity;
	
	public ModifyStationBaseInfoOtherTextWatcher(ModifyStationBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		if(StringUtils.compareStrings(s.toString(), "其它"))
		{
			ModifyStationBaseInfoActivity.getViews(activity).stationTypeOther.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the field's layout space, so neighbouring views do
			// not shift when it toggles.
			ModifyStationBaseInfoActivity.getViews(activity).stationTypeOther.setVisibility(View.INVISIBLE);
		}
		ModifyStationBaseInfoActivity.callIsInputValid(activity);
	}
}
