/*
 * Lets the user pick one of two payment types, each shown as a row layout with a radio button.
 * Both rows and both radios share one PaymentViewClickListener built with this view. setPayment
 * stores the chosen type and checks only its radio, after clearing both. A callback given to
 * setPaytypeClickListener is kept private and returned by the static getPaytypeClickListener.
 * XML-inflated views start with PAYMENT_ZHIFUBAO selected, while the one-argument constructor
 * never calls setPayment and keeps payment at PAYMENT_WX.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.prilara.android.R;

import unnamed.PaymentViewClickListener;

public class PaymentView extends RelativeLayout{

	Context context;
	PaymentViews views;
	
	private OnPaytypeClickListenerM paytypeClickListener;
	
	public static final int PAYMENT_WX = 1;
	public static final int PAYMENT_ZHIFUBAO = 2;
	public PaymentView(Context context) {
		super(context);
		initView(context);
	}

	public PaymentView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
		applyAttributes(context,attrs);
	}

	public PaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		applyAttributes(context,attrs);
	}

	private void applyAttributes(Context context,AttributeSet attrs){
		this.context.obtainStyledAttributes(attrs, R.styleable.actionbarM).recycle();
		
		setPayment(PAYMENT_ZHIFUBAO);
		
	}
	
	private void initView(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.component_payment, this);
		views = new PaymentViews();
		setUserInterfaceComponent(views);
		// clickListener is already set here, because field initializers run right after super
		// returns and before initView in the constructor body.
		views.weixinLayout.setOnClickListener(clickListener);
		views.weixinRadio.setOnClickListener(clickListener);
		views.zhifubaoLayout.setOnClickListener(clickListener);
		views.zhifubaoRadio.setOnClickListener(clickListener);
	}
	
	private void setUserInterfaceComponent(PaymentViews views) {
		views.weixinLayout = (RelativeLayout) findViewById(R.id.rl_weixin_rl);
		views.weixinRadio = (RadioButton) findViewById(R.id.rb_weixin_rb);
		views.zhifubaoLayout = (RelativeLayout) findViewById(R.id.rl_zhifubao_rl);
		views.zhifubaoRadio = (RadioButton) findViewById(R.id.rb_zhifubao_rb);
		views.paymentsLayout = (LinearLayout) findViewById(R.id.ll_payments);
	}

	/**
	 * The initializer runs before any constructor body, so for XML-inflated views applyAttributes
	 * then overwrites this with PAYMENT_ZHIFUBAO.
	 */
	public int payment = PAYMENT_WX;
	public int getPayment() {
		return payment;
	}
	
	/**
	 * Any int is stored, even one matching neither constant; selectPayment then checks
	 * zhifubaoRadio, e.g. setPayment(5) keeps payment 5 and shows zhifubao as selected.
	 */
	public void setPayment(int payment) {
		this.payment = payment;
		selectPayment(payment);
	}
	
	/**
	 * Values other than the two constants are ignored; the matching row and its radio are switched
	 * together.
	 */
	public void setEnabled(int payment,boolean enabled){
		if(payment == PAYMENT_WX){
			this.setEnableWX(enabled);
		}else if(payment==PAYMENT_ZHIFUBAO){

			this.setEnableZhiFuBao(enabled);
		}
	}
	
	private void setEnableWX(boolean enabled) {
		views.weixinLayout.setEnabled(enabled);
		views.weixinRadio.setEnabled(enabled);
	}

	private void setEnableZhiFuBao(boolean enabled) {
		views.zhifubaoLayout.setEnabled(enabled);
		views.zhifubaoRadio.setEnabled(enabled);
	}

	private void selectPayment(int payment) {
		// Clearing both first ensures that only the radio chosen below is left checked.
		clearSelection();
		if(payment==PAYMENT_WX){
			selectWeiXin();
		}else{
			selectZhiFuBao();
		}
	}

	private void selectZhiFuBao() {
		views.zhifubaoRadio.setChecked(true);
	}

	private void selectWeiXin() {
		views.weixinRadio.setChecked(true);
	}

	private void clearSelection() {
		views.weixinRadio.setChecked(false);
		views.zhifubaoRadio.setChecked(false);
	}

	 View.OnClickListener clickListener = new PaymentViewClickListener(this);
	 
	public void setPaytypeClickListener(OnPaytypeClickListenerM listener) {
		this.paytypeClickListener = listener;
	}

	class PaymentViews {
		
		RelativeLayout weixinLayout;
		
		RadioButton weixinRadio;
		
		RelativeLayout zhifubaoLayout;
		
		RadioButton zhifubaoRadio;
		
		LinearLayout paymentsLayout;
	}
	
	public interface OnPaytypeClickListenerM{
		void OnPaytypeClick(int type_id);
	}

	/**
	 * Static accessor for the private callback, which is null until setPaytypeClickListener has
	 * been called.
	 */
	public static OnPaytypeClickListenerM getPaytypeClickListener(PaymentView paymentView) {
		
		return paymentView.paytypeClickListener;
	}
	
}
