/*
 * Trims the price text as it is edited, so that at most two characters follow the first decimal
 * point. Text without a point is left unchanged.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationPriceInfoActivity;

public class ModifyStationPriceInfoTextWatcher implements EditTextMat.TextWatcherM
{
	final ModifyStationPriceInfoActivity activity;
	
	public ModifyStationPriceInfoTextWatcher(ModifyStationPriceInfoActivity activity)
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
	         // Example: "12.345" gives index 2 and length 6, and 6-1-2 = 3 > 2, so delete(5, 6)
	         // leaves "12.34".
	         if(length-1-index>2) {  
	            s.delete(index+3, length);  
	         } 
	      } 
	}
}
