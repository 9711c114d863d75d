/*
 * Validates the amount typed on the total-price screen and updates the payable amount, the savings
 * line and confirm. An empty entry resets the button. An unparsable one disables confirm and hides
 * savings. A valid one scales the amount by the selected gun's current-to-original price ratio.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.view.View;

import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.quickpay.InputTotalPriceActivity;
import com.prilara.android.utils.Formater;

public class TotalPriceWatcher implements EditTextM.TextWatcherM
{
	final InputTotalPriceActivity	activity;
	
	public TotalPriceWatcher(InputTotalPriceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		InputTotalPriceActivity.setOrderPrice(activity, s.toString());
		// Text that is null or empty falls to the else branch and resets the button label.
		if (InputTotalPriceActivity.getOrderPrice(activity) != null && InputTotalPriceActivity.getOrderPrice(activity).length() > 0)
		{
			try
			{
				// This is a parse check only; on failure the method returns before any price is
				// stored.
				Double.parseDouble(InputTotalPriceActivity.getOrderPrice(activity));
			}
			catch (NumberFormatException e)
			{
				InputTotalPriceActivity.getViews(activity).confirmButton.setEnabled(false);
				InputTotalPriceActivity.getViews(activity).weicheSaveView.setVisibility(View.GONE);
				return;
			}
			InputTotalPriceActivity.getViews(activity).weicheSaveView.setVisibility(View.VISIBLE);
			// Example: 100 at original 6.5 and current 6.2 gives 100/6.5*6.2 ≈ 95.3846. This needs
			// a selected gun whose price strings parse.
			InputTotalPriceActivity.setPriceAmount(activity, Double.parseDouble(InputTotalPriceActivity.getOrderPrice(activity))
					/ Double.parseDouble(InputTotalPriceActivity.getSelectedGun(activity).getOrig_price()) * Double.parseDouble(InputTotalPriceActivity.getSelectedGun(activity).getCurr_price()));
			// The value read back through getTotalPrice is cast to float, formatted to two places
			// and parsed again, so 95.3846 is stored as 95.38.
			InputTotalPriceActivity.setPriceAmount(activity, Double.parseDouble(Formater.formatNumberKeepTwo((float) InputTotalPriceActivity.getTotalPrice(activity))));
			// The saving is the typed amount minus that rounded total, 100-95.38=4.62 in the
			// example.
			float savedPrice = (float) (Double.parseDouble(InputTotalPriceActivity.getOrderPrice(activity)) - InputTotalPriceActivity.getTotalPrice(activity));
			InputTotalPriceActivity.getViews(activity).confirmButton.setEnabled(true);

			// A saving under 0.001, including a negative one when the current price is higher,
			// hides the savings line, but confirm stays enabled.
			if (savedPrice < 0.001)
			{
				InputTotalPriceActivity.getViews(activity).weicheSaveView.setVisibility(View.GONE);
			}
			else
			{
				InputTotalPriceActivity.getViews(activity).weicheSaveView.setText(Html.fromHtml("示例应用本次为您节省<font color=#ff693b>" + Formater.formatNumberKeepTwo(savedPrice) + "</font>元"));
			}
		}
		else
		{
			InputTotalPriceActivity.getViews(activity).confirmButton.setEnabled(false);
			InputTotalPriceActivity.getViews(activity).confirmButton.setText(activity.getString(R.string.txt_comfirm_queren));
			InputTotalPriceActivity.getViews(activity).weicheSaveView.setVisibility(View.GONE);
		}
	}
}
