/*
 * Displays a three-step groupon refund progress tracker: request submitted, wecar handling, and
 * payment platform handling. setData passes each step's sub-bean to its own setter. Each setter
 * writes a time line, checks the step's radio buttons and marks its texts selected when the step
 * is finished. updateStatusColors then colors every text from that selected state. The selected
 * flag is the only link between the setters and the coloring, so the coloring must run after all
 * three setters.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.GrouponRefundStatusBean;

public class GrouponRefundStatusView extends LinearLayout {

	/**
	 * Holds the radios and texts found once in setUIComponent, so later updates skip repeated
	 * lookups.
	 */
	class RefundStatusHolder {

		RadioButton requestSubmitRadio;
		RadioButton afterRequestSubmitRadio;
		RadioButton wecarDealRadio;
		RadioButton afterWecarDealRadio;
		RadioButton paymentPlatformRadio;

		TextView submitRequestText;
		TextView requestSubmitTimeText;
		TextView wecarDealText;
		TextView wecarDealTimeText;
		TextView paymentPlatformText;
		TextView paymentPlatformTimeText;
		TextView paymentPlatformDescText;

		private RefundStatusHolder() {
		}
	}

	private RefundStatusHolder views;

	public GrouponRefundStatusView(Context context) {
		this(context, null);
	}

	public GrouponRefundStatusView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GrouponRefundStatusView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation must come before setUIComponent, whose lookups search this view's children.
		inflater.inflate(R.layout.component_groupon_refund_status_view, this);
		views = new RefundStatusHolder();
		setUIComponent(views);
	}

	private void setUIComponent(RefundStatusHolder views) {
		views.requestSubmitRadio = (RadioButton) this.findViewById(R.id.rb_request_submit);
		views.afterRequestSubmitRadio = (RadioButton) this.findViewById(R.id.rb_after_request_submit);
		views.wecarDealRadio = (RadioButton) this.findViewById(R.id.rb_wecar_deal);
		views.afterWecarDealRadio = (RadioButton) this.findViewById(R.id.rb_after_wecar_deal);
		views.paymentPlatformRadio = (RadioButton) this.findViewById(R.id.rb_payment_platform_deal);
		views.submitRequestText = (TextView) this.findViewById(R.id.tv_submit_request);
		views.requestSubmitTimeText = (TextView) this.findViewById(R.id.tv_request_submit_time_desc);
		views.wecarDealText = (TextView) this.findViewById(R.id.tv_wecar_deal);
		views.wecarDealTimeText = (TextView) this.findViewById(R.id.tv_wecar_deal_time_desc);
		views.paymentPlatformText = (TextView) this.findViewById(R.id.tv_payment_platform_deal);
		views.paymentPlatformTimeText = (TextView) this.findViewById(R.id.tv_payment_platform_deal_time_desc);
		views.paymentPlatformDescText = (TextView) this.findViewById(R.id.tv_payment_platform_deal_desc);
	}

	private void setRequestSubmitStatus(GrouponRefundStatusBean.SubBean bean) {
		
		// A finished step shows its time followed by "  已受理"; an unfinished one becomes "预计" +
		// time + "  前完成". Example: a time of "10:30" gives "10:30  已受理" when finished and "预计10:30
		// 前完成" otherwise.
		boolean flag = bean.isFinished();
		
		String text = "";
		
		if (flag) {
			text = bean.getAchievement_time() + "  已受理";
		} else {
			text = "预计" + bean.getAchievement_time() + "  前完成";
		}
		
		views.requestSubmitTimeText.setText(text);
		// The step radio and the following "after" radio take the same flag. The texts' selected
		// state set here is what updateStatusColors reads later.
		views.requestSubmitRadio.setChecked(flag);
		views.afterRequestSubmitRadio.setChecked(flag);
		views.submitRequestText.setSelected(flag);
		views.requestSubmitTimeText.setSelected(flag);
	}

	private void setWecarDealStatus(GrouponRefundStatusBean.SubBean bean) {
		
		// Same text pattern as the submit step, except that the finished suffix is "  完成".
		boolean flag = bean.isFinished();
		String text = "";
		if (flag) {
			text = bean.getAchievement_time() + "  完成";
		} else {
			text = "预计" + bean.getAchievement_time() + "  前完成";
		}

		views.wecarDealTimeText.setText(text);
		views.wecarDealRadio.setChecked(flag);
		views.afterWecarDealRadio.setChecked(flag);
		views.wecarDealText.setSelected(flag);
		views.wecarDealTimeText.setSelected(flag);
		
	}

	/**
	 * The last step has no following radio. Its description text shows the bean's remind info.
	 */
	private void setPaymentPlatformDealStatus(GrouponRefundStatusBean.SubBean bean) {
		
		// Unlike the other steps, the description text is also marked selected, so it is colored
		// together with the step.
		boolean flag = bean.isFinished();
		String text = "";
		if (flag) {
			text = bean.getAchievement_time() + "  完成";
		} else {
			text = "预计" + bean.getAchievement_time() + "  前完成";
		}

		views.paymentPlatformTimeText.setText(text);
		views.paymentPlatformRadio.setChecked(flag);
		views.paymentPlatformText.setSelected(flag);
		views.paymentPlatformTimeText.setSelected(flag);
		views.paymentPlatformDescText.setSelected(flag);
		// The remind info is set whatever the finished flag is.
		views.paymentPlatformDescText.setText(bean.getRemind_info());
		
	}

	/**
	 * data and all three of its sub-beans must be non-null, since each setter calls isFinished on
	 * its bean without a check. Coloring runs last because it reads the selected states the
	 * setters just wrote.
	 */
	public void setData(GrouponRefundStatusBean data) {
		setRequestSubmitStatus(data.getRequestSubmitStatus());
		setWecarDealStatus(data.getWecarDealStatus());
		setPaymentPlatformDealStatus(data.getPaymentPlatformDealStatus());
		
		updateStatusColors();
	}
	
	/**
	 * Each of the seven text views in the holder gets green_main when selected and gray otherwise,
	 * and the color resources are looked up again on every call.
	 */
	private void updateStatusColors() {
		
		if(views.submitRequestText.isSelected()) {
			views.submitRequestText.setTextColor(getResources().getColor(R.color.green_main));
		} else {
			views.submitRequestText.setTextColor(getResources().getColor(R.color.gray));
		}
		
		if(views.requestSubmitTimeText.isSelected()) {
			views.requestSubmitTimeText.setTextColor(getResources().getColor(R.color.green_main));
		} else {
			views.requestSubmitTimeText.setTextColor(getResources().getColor(R.color.gray));
		}
		
		if(views.wecarDealText.isSelected()) {
			views.wecarDealText.setTextColor(getResources().getColor(R.color.green_main));
		} else {
			views.wecarDealText.setTextColor(getResources().getColor(R.color.gray));
		}
		
		if(views.wecarDealTimeText.isSelected()) {
			views.wecarDealTimeText.setTextColor(getResources().getColor(R.color.green_main));
		} else {
			views.wecarDealTimeText.setTextColor(getResources().getColor(R.color.gray));
		}
		
		if(views.paymentPlatformText.isSelected()) {
			views.paymentPlatformText.setTextColor(getResources().getColor(R.color.green_main));
		} else {
			views.paymentPlatformText.setTextColor(getResources().getColor(R.color.gray));
		}
		
		if(views.paymentPlatformDescText.isSelected()) {
			views.paymentPlatformDescText.setTextColor(getResources().getColor(R.color.green_main));
		} else {
			views.paymentPlatformDescText.setTextColor(getResources().getColor(R.color.gray));
		}
		
		if(views.paymentPlatformTimeText.isSelected()) {
			views.paymentPlatformTimeText.setTextColor(getResources().getColor(R.color.green_main));
		} else {
			views.paymentPlatformTimeText.setTextColor(getResources().getColor(R.color.gray));
		}
	}
}
