/*
 * Checks each edit of the gun number field against the activity's map of guns keyed by number. A
 * match stores the gun, shows its fuel type in green and enables confirm. No match clears the
 * selection and disables confirm.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.quickpay.InputOilGunActivity;

public class OilGunNumberWatcher implements EditTextM.TextWatcherM
{
	final InputOilGunActivity	activity;
	
	public OilGunNumberWatcher(InputOilGunActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		// While the gun map is null, edits change nothing, and the confirm button keeps its last
		// state.
		if (InputOilGunActivity.getGunBeansByNo(activity) != null)
		{
			// The lookup uses the exact typed text, so "07" and "7" are different keys; a miss
			// stores null.
			InputOilGunActivity.setSelectedGun(activity, InputOilGunActivity.getGunBeansByNo(activity).get(s.toString()));
			if (InputOilGunActivity.getSelectedGun(activity) == null)
			{
				// An empty field disables confirm without showing the error prompt.
				if(s.toString().length()>0){
					InputOilGunActivity.getViews(activity).oilGunInput.setTextErrorPrompt("请输入正确的油枪号");
				}
				InputOilGunActivity.getViews(activity).confirmButton.setEnabled(false);
			}
			else
			{
				// Oil type 0 is labelled as diesel, giving "0#柴油". Any other value is labelled as
				// gasoline; 92 gives "92#汽油".
				String prompt = InputOilGunActivity.getSelectedGun(activity).getOil_type() == 0 ? InputOilGunActivity.getSelectedGun(activity).getOil_type() + "#柴油"
						: InputOilGunActivity.getSelectedGun(activity).getOil_type() + "#汽油";
				InputOilGunActivity.getViews(activity).oilGunInput.setTextNormalPrompt(prompt, R.color.green_main);
				InputOilGunActivity.getViews(activity).confirmButton.setEnabled(true);
			}
		}
	}
}
