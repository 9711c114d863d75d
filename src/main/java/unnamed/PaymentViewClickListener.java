/*
 * Maps clicks on the payment rows and radio buttons to a payment code: the zhifubao row or button
 * selects 2, and the weixin ones select 1. The code is set on the PaymentView, then passed to its
 * pay-type listener if one is registered.
 */
package unnamed;

import android.view.View;

import com.prilara.android.R;
import com.prilara.android.customcontrol.PaymentView;

public class PaymentViewClickListener implements View.OnClickListener {
	
	/**
	 * record the outer class
	 * 
	 * */
	final PaymentView view;

	/**
	 * set the outer class instance.
	 * 
	 * @param view
	 *            : the instance of outer class.
	 * */
	public PaymentViewClickListener(PaymentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The row and its radio button pick the same payment, and ids not listed are ignored.
		switch (v.getId()) {
		case R.id.rl_zhifubao_rl:
		case R.id.rb_zhifubao_rb:
			view.setPayment(2);
			if (PaymentView.getPaytypeClickListener(view) != null) {
				PaymentView.getPaytypeClickListener(view).OnPaytypeClick(
						2);
			}
			break;
		case R.id.rl_weixin_rl:
		case R.id.rb_weixin_rb:
			view.setPayment(1);
			if (PaymentView.getPaytypeClickListener(view) != null) {
				PaymentView.getPaytypeClickListener(view).OnPaytypeClick(
						1);
			}
			break;
		}
	}
}
