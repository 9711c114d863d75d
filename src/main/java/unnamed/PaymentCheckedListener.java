/*
 * Reruns the order screen's product click handler whenever the bound check box changes, in either
 * direction, so the totals follow the new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;

public class PaymentCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final SubmitQuickPayOrderActivity activity;
	
	public PaymentCheckedListener(SubmitQuickPayOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// isChecked is not read; the handler reads the current box state itself.
		activity.productClickListener.onClick();
	}
}
