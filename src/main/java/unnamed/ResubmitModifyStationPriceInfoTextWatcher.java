/*
 * Trims the resubmitted price text as it changes, so that no more than two characters remain after
 * the first decimal point. Text with no point passes through untouched.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationPriceInfoActivity;

public class ResubmitModifyStationPriceInfoTextWatcher implements EditTextMat.TextWatcherM
{
	final ResubmitModifyStationPriceInfoActivity activity;
	
	public ResubmitModifyStationPriceInfoTextWatcher(ResubmitModifyStationPriceInfoActivity activity)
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
	         // Example: "3.999" has the point at 1 and length 5, and 5-1-1 = 3 > 2, so delete(4,
	         // 5) leaves "3.99".
	         if(length-1-index>2) {  
	            s.delete(index+3, length);  
	         } 
	      } 
	}
}
