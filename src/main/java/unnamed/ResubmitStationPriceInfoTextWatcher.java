/*
 * Limits the resubmitted station price to two characters after the first decimal point by deleting
 * everything beyond them on each edit. Text without a point is unchanged.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationPriceInfoActivity;

public class ResubmitStationPriceInfoTextWatcher implements EditTextMat.TextWatcherM
{
	final ResubmitStationPriceInfoActivity activity;
	
	public ResubmitStationPriceInfoTextWatcher(ResubmitStationPriceInfoActivity activity)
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
	         // Example: "7.125" has the point at 1 and length 5, and 5-1-1 = 3 > 2, so delete(4,
	         // 5) yields "7.12".
	         if(length-1-index>2) {  
	            s.delete(index+3, length);  
	         } 
	      } 
	      
	}
}
