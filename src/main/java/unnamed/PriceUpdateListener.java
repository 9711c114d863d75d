/*
 * Recomputes and shows every price on the quick-pay order screen. It shows the oil price, then the
 * discount (coupon plus bun amount when its box is checked) and the goods sum over the product
 * views. The pay total is goods plus oil price minus discount, and the pay button is labelled by
 * payment type. Any exception, such as an unparsable price string, is printed and stops the update
 * partway.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.prilara.android.customcontrol.QuickPayProductView;
import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;
import com.prilara.android.utils.Formater;

public class PriceUpdateListener implements QuickPayProductView.OnClickListenerM
{
	final SubmitQuickPayOrderActivity activity;
	
	public PriceUpdateListener(SubmitQuickPayOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick()
	{
		try
		{
			// The oil price is parsed and then concatenated, so "200" is shown as 200.0.
			SubmitQuickPayOrderActivity.getViews(activity).oilPriceView.setText(Html.fromHtml("油品<font color=#fa7056>￥" + (Double.parseDouble(SubmitQuickPayOrderActivity.getOrder(activity).currPayPrice)) + "</font>"));
			double billPrice = 0;
			// The coupon price is a string, so parseDouble can throw here and skip all later
			// views.
			if (SubmitQuickPayOrderActivity.getSelectedCoupon(activity) != null)
			{
				billPrice += Double.parseDouble(SubmitQuickPayOrderActivity.getSelectedCoupon(activity).getCoupon_price());
			}
			if (SubmitQuickPayOrderActivity.getViews(activity).bunCheckBox.isChecked())
			{
				billPrice += SubmitQuickPayOrderActivity.getOrder(activity).bunNum;
			}
			// With no coupon and the box unchecked, the discount line is hidden rather than shown
			// as zero.
			if (billPrice > 0.0)
			{
				SubmitQuickPayOrderActivity.getViews(activity).discountPriceView.setVisibility(View.VISIBLE);
				SubmitQuickPayOrderActivity.getViews(activity).discountPriceView.setText(Html.fromHtml("优惠<font color=#fa7056>￥" + billPrice + "</font>"));
			}
			else
			{
				SubmitQuickPayOrderActivity.getViews(activity).discountPriceView.setVisibility(View.GONE);
			}
			double goodsPrice = 0;
			// A null adapter leaves goodsPrice at 0, which hides the goods line.
			if (SubmitQuickPayOrderActivity.getProductAdapter(activity) != null)
			{
				for (int i = 0; i < SubmitQuickPayOrderActivity.getProductAdapter(activity).getProductViews().size(); i++)
				{
					// Each view adds quantity times unit price; quantities 2 and 1 at 3.5 and 4
					// sum to 11.0.
					goodsPrice += SubmitQuickPayOrderActivity.getProductAdapter(activity).getProductViews().get(i).getNumber() * SubmitQuickPayOrderActivity.getProductAdapter(activity).getProductViews().get(i).getProduct().product_curr_price;
				}
			}
			if (goodsPrice > 0.0)
			{
				SubmitQuickPayOrderActivity.getViews(activity).goodsPriceView.setVisibility(View.VISIBLE);
				SubmitQuickPayOrderActivity.getViews(activity).goodsPriceView.setText(Html.fromHtml("商品<font color=#fa7056>￥" + goodsPrice + "</font>"));
			}
			else
			{
				SubmitQuickPayOrderActivity.getViews(activity).goodsPriceView.setVisibility(View.GONE);
			}
			// Example: oil 200, coupon 10, bun 5 checked and goods 7 give discount 15 and total
			// 7+(200-15)=192. It is formatted to two places for the button.
			double totalPrice = goodsPrice + (Double.parseDouble(SubmitQuickPayOrderActivity.getOrder(activity).currPayPrice) - billPrice);
			String showprice = Formater.formatNumberKeepTwo(totalPrice);
			// 2: Alipay, 1: WeChat Pay
			if (2 == SubmitQuickPayOrderActivity.getViews(activity).paymentView.getPayment())
			{
				// A payment value other than 1 or 2 leaves the button text as it was.
				SubmitQuickPayOrderActivity.getViews(activity).payButton.setText("支付宝支付￥" + showprice);
			}
			else if (1 == SubmitQuickPayOrderActivity.getViews(activity).paymentView.getPayment())
			{
				SubmitQuickPayOrderActivity.getViews(activity).payButton.setText("微信支付￥" + showprice);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
