/*
 * Reruns the order screen's product click handler whenever a pay type is picked in the payment
 * view.
 */
package unnamed;

import com.prilara.android.customcontrol.PaymentView;
import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;

public class PaytypeClickListener implements PaymentView.OnPaytypeClickListenerM
{
	final SubmitQuickPayOrderActivity activity;
	
	public PaytypeClickListener(SubmitQuickPayOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void OnPaytypeClick(int paytype)
	{
		// The paytype argument is ignored; the handler is called with no arguments.
		activity.productClickListener.onClick();
	}
}
