/*
 * A composite menu button built from an icon, a label, a tip line, a red dot and a gift icon. Each
 * constructor inflates the layout and caches the child views. When XML attributes are present,
 * applyAttributes shows whichever of label, tip and icon they supply. Later calls such as
 * setItemUI, setInitText and setInitTip update the same cached views, and the red dot has its own
 * show and hide pair.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;

public class CustomPeronalButton extends LinearLayout {

	private ImageView redDot;
	private ImageView functionImage;
	private TextView functionText;
	private TextView functionTip;
	private ImageView giftIcon;

	/**
	 * Without attributes only the layout is inflated, so the label, tip and icon keep the layout's
	 * own state.
	 */
	public CustomPeronalButton(Context context) {
		super(context);
		initView(context);
	}

	public CustomPeronalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// Attributes are applied after initView because they write into the views it looks up.
		applyAttributes(context, attrs);
	}

	public CustomPeronalButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		applyAttributes(context, attrs);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.custom_persional_button, this);
		this.giftIcon = (ImageView) findViewById(R.id.iv_get_gift);
		this.redDot = (ImageView) this.findViewById(R.id.iv_red_dot);
		this.functionImage = (ImageView) this.findViewById(R.id.iv_function_img);
		this.functionText = (TextView) this.findViewById(R.id.tv_function_text);
		this.functionTip = (TextView) this.findViewById(R.id.tv_function_tip);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CustomPeronalButtonAttr);
		// Values are read by position 0, 1 and 2 within the CustomPeronalButtonAttr styleable, so
		// the attribute order in that declaration decides which one is the text, the tip and the
		// icon.
		String text = array.getString(0);
		String tip = array.getString(1);
		int resId = array.getResourceId(2, 0);
		// The values are copied out before recycle, because a recycled TypedArray must not be read
		// again.
		array.recycle();
		// Missing or empty values leave the inflated view as it is, and nothing is hidden here; a
		// resource id of 0 means no icon attribute was given.
		if (!TextUtils.isEmpty(text)) {
			this.functionText.setVisibility(View.VISIBLE);
			this.functionText.setText(text);
		}
		if (!TextUtils.isEmpty(tip)) {
			this.functionTip.setVisibility(View.VISIBLE);
			this.functionTip.setText(tip);
		}
		if (resId > 0) {
			this.functionImage.setVisibility(View.VISIBLE);
			this.functionImage.setImageResource(resId);
		}
	}

	public void setItemUI(boolean isShowRedDot, boolean isShowGiftIcon,int giftIconResourceId,int functionImageResourceId,
			String functionText, Spanned tip){
		// Both indicators toggle between VISIBLE and INVISIBLE, never GONE, so they keep their
		// space and the layout does not shift.
		this.redDot.setVisibility(isShowRedDot?View.VISIBLE:View.INVISIBLE);
		this.giftIcon.setVisibility(isShowGiftIcon?View.VISIBLE:View.INVISIBLE);
		// The gift image is replaced only when the icon is shown and the id is positive; otherwise
		// the previous image stays.
		if(isShowGiftIcon && giftIconResourceId > 0){
			this.giftIcon.setImageResource(giftIconResourceId);
		}
		this.functionImage.setImageResource(functionImageResourceId);
		this.functionText.setText(functionText);
		// A null tip hides the tip line but keeps its space; the icon and label above are set
		// unconditionally.
		if(tip == null) {
			this.functionTip.setVisibility(View.INVISIBLE);
		}else {
			this.functionTip.setVisibility(View.VISIBLE);
			functionTip.setText(tip);
		}
	}

	public void setMessageDotShow(){
		this.redDot.setVisibility(View.VISIBLE);
	}
	
	public void setMessageDotHide(){
		this.redDot.setVisibility(View.INVISIBLE);
	}
	
	public void setInitText(String text){
		// Only null hides the label; an empty string leaves it visible with no text.
		if(text == null){
			this.functionText.setVisibility(View.INVISIBLE);
		}else{
			this.functionText.setVisibility(View.VISIBLE);
			this.functionText.setText(text);
		}
	}
	
	public void setInitTip(Spanned tip){
		if(tip == null){
			this.functionTip.setVisibility(View.INVISIBLE);
		}else{
			this.functionTip.setVisibility(View.VISIBLE);
			this.functionTip.setText(tip);
		}
	}
	
	public void setInitImgSrc(int srcId){
		this.functionImage.setImageResource(srcId);
	}
	
	public void setInitImgSrc(Bitmap bitmap){
		this.functionImage.setImageBitmap(bitmap);
	}
}
