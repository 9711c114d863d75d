/*
 * Shows one product row with image, name, price, hot-level badge and a quantity picker, and keeps
 * the chosen quantity for callers. initLayout inflates the row into this view and attaches click
 * listener objects built around this view to the minus and plus images. updateUiClickMinus and
 * updateUiClickPlus keep count between 0 and maxCount and show or hide the quantity controls.
 * setProductInfo fills the row and may lower maxCount from the product's limit, while getNumber
 * and getProduct hand the quantity and product back.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ProductBean;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.image.ImageLoaderUtils;

import unnamed.QuickPayMinusClickListener;
import unnamed.QuickPayPlusClickListener;

public class QuickPayProductView extends LinearLayout{
	ViewHolder holder;
	/**
	 * Chosen quantity; at 0 the minus image and number are hidden.
	 */
	int count=0;
	/**
	 * Upper bound for count; starts at 9 and is only ever lowered, by setProductInfo.
	 */
	int maxCount=9;
	public OnClickListenerM clickListener ;
	ProductBean product;
	Context context;
	public QuickPayProductView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public QuickPayProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }
	
	public QuickPayProductView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initLayout();
	}

	private void initLayout() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflating with this as root attaches the layout's views directly to this LinearLayout,
        // so the findViewById calls in setUIComponent find them.
        inflater.inflate(R.layout.lv_quick_pay_good, this); 
        holder = new ViewHolder();
        // The holder must be filled first, since the next two lines dereference holder.minus and
        // holder.plus.
        setUIComponent(holder);
        holder.minus.setOnClickListener(new QuickPayMinusClickListener(this));
        holder.plus.setOnClickListener(new QuickPayPlusClickListener(this));
	}
	private void setUIComponent(ViewHolder holder){
		holder.itemImage = (ImageView)findViewById(R.id.iv_item_img_head);
		holder.goodName = (TextView)findViewById(R.id.tv_good_name);
		holder.hotLevel = (ImageView)findViewById(R.id.iv_hot_level);
		holder.goodPrice = (TextView)findViewById(R.id.tv_good_price);
        holder.minus = (ImageView)findViewById(R.id.iv_minus);
        holder.number = (TextView)findViewById(R.id.tv_number);
        holder.plus = (ImageView)findViewById(R.id.iv_plus);
	}

	class ViewHolder {
		public ImageView itemImage;
		public TextView goodName;
		public ImageView hotLevel;
		public TextView goodPrice;
		public ImageView minus;
		public TextView number;
		public ImageView plus;
	 }
	
	public interface OnClickListenerM {
		void onClick();
	}
	
	/**
	 * At or below zero the quantity clamps to 0 and hides both controls; e.g. 1 becomes 0 and
	 * hides them, 3 becomes 2 and shows 2.
	 */
	public void updateUiClickMinus(){
		count--;
		if(count <=0){
			count=0;
			holder.minus.setVisibility(View.GONE);
			holder.number.setVisibility(View.GONE);
		}else{
			holder.number.setText(count+"");
		}
	}
	
	/**
	 * The first tap from 0 reveals the controls; a tap at the cap, e.g. 9 to 10, is clamped back
	 * to 9 with a toast naming the limit.
	 */
	public void updateUiClickPlus(){
		if(count<0){
			count = 0;
		}
		count++;
		if(count==1){
			holder.minus.setVisibility(View.VISIBLE);
			holder.number.setVisibility(View.VISIBLE);
		}
		if(count>maxCount){
			count = maxCount;
			ToastUtils.toastShort(context, "商品最多可以买"+maxCount + "个哦！");
		}
		holder.number.setText(count+"");
	}
	
	public int getNumber(){
		return count;
	}
	
	public ProductBean getProduct(){
		return product;
	}
	
	/**
	 * product must not be null. An empty name or a price of 0 or less leaves the previous text in
	 * place.
	 */
	public void setProductInfo(ProductBean product){
		this.product = product;
		ImageLoaderUtils.setImage(context, product.product_tiny_img_url, holder.itemImage);
		if(product.product_name != null && product.product_name.length()>0){
			holder.goodName.setText(product.product_name);
		}
		if(product.product_curr_price > 0){
			holder.goodPrice.setText("\uffe5"+product.product_curr_price);
		}
		// hot_level 1 to 3 picks a badge image; any other value hides the badge.
		if(product.hot_level == 1){
			holder.hotLevel.setImageResource(R.drawable.ic_fire);
		}else if(product.hot_level == 2){
			holder.hotLevel.setImageResource(R.drawable.ic_hot);
		}else if(product.hot_level == 3){
			holder.hotLevel.setImageResource(R.drawable.ic_sheng);
		}else{
			holder.hotLevel.setVisibility(View.GONE);
		}
		// The limit can only lower the cap: a limit of 5 makes it 5, while 0 or 12 keep the
		// current value; count itself is not clamped here.
		if(product.product_limit > 0 && product.product_limit <maxCount){
			maxCount = product.product_limit;
		}
	}
	
	public void setOnclickListenerFor(OnClickListenerM listener) {
		clickListener = listener;
	}
}
