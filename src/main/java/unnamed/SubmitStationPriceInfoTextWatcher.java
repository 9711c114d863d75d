/*
 * Trims the new-station price text to at most two characters after the first decimal point, then
 * refreshes the activity's submit button on every edit, whether or not anything was trimmed.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.addstation.SubmitStationPriceInfoActivity;

public class SubmitStationPriceInfoTextWatcher implements EditTextMat.TextWatcherM
{
	final SubmitStationPriceInfoActivity activity;
	
	public SubmitStationPriceInfoTextWatcher(SubmitStationPriceInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		// keep at most two digits after the decimal point
		 if (s!=null && s.toString().indexOf('.')>-1) 
		 {
	         int index=s.toString().indexOf('.');  
	         int length = s.length();
	         if(length-1-index>2) {  
	            // Example: "6.789" has the point at 1 and length 5, and 5-1-1 = 3 > 2, so
	            // delete(4, 5) leaves "6.78".
	            s.delete(index+3, length);  
	         } 
	      } 
	      // This runs after trimming, so the button state reflects the shortened text.
	      SubmitStationPriceInfoActivity.refreshSubmitButton(activity);
	}
}
