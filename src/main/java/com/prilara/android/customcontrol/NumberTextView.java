/*
 * Shows a number as a row of digit images instead of text. Construction inflates a layout and
 * caches its child views in a NumberViews holder. When inflated from XML, it also reads a "text"
 * attribute value through AttrsUtils and renders it. setTextNum clears the container and adds one
 * inflated ImageView per digit. Each image's drawable comes from numberDrawables, at the digit's
 * index in digits.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilara.android.R;
import com.prilara.android.utils.AttrsUtils;

public class NumberTextView extends RelativeLayout{

	Context context;
	NumberViews views;

	/**
	 * Indexed by digit value, so entry i must be the drawable for digit i, in the same order as
	 * the characters in digits.
	 */
	int[] numberDrawables = new int[] { R.drawable.ic_number_zero, R.drawable.ic_number_one, R.drawable.ic_number_two,
			R.drawable.ic_number_three, R.drawable.ic_number_four, R.drawable.ic_number_five, R.drawable.ic_number_six,
			R.drawable.ic_number_seven, R.drawable.ic_number_eight, R.drawable.ic_number_nine };

	/**
	 * A character's position in this string is its index into numberDrawables, e.g. '7' sits at
	 * index 7.
	 */
	String digits ="0123456789";
	
	
	public NumberTextView(Context context) {
		super(context);
		initView(context);
	}

	public NumberTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
		applyAttributes(context,attrs);
	}

	public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		applyAttributes(context,attrs);
	}

	private void applyAttributes(Context context,AttributeSet attrs){
		this.context.obtainStyledAttributes(attrs, R.styleable.actionbarM).recycle();
		
		String text = AttrsUtils.getStringFromSystemAttrs(this.context, attrs, "text");
		
		// Missing or empty text leaves the container as the layout inflated it.
		if(text!=null&&text.length()>0) setTextNum(text);
		
	}
	
	private void initView(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.component_number_textview, this);
		views = new NumberViews();
		setUserInterfaceComponent(views);

	}
	
	private void setUserInterfaceComponent(NumberViews views) {
		views.rootLayout = (RelativeLayout) findViewById(R.id.rl_left_first);
		views.container = (LinearLayout) findViewById(R.id.ll_contain);
		views.preImage = (ImageView) findViewById(R.id.iv_pre);
	}

	public void setTextNum(String text){
		// Null or empty input returns before removeAllViews, so the digits already shown stay; any
		// other input replaces them completely.
		if(text == null||text.length()==0){
			return;
		}else{
			views.container.removeAllViews();
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		char[] chars = text.toCharArray();
		// Only digits are shown, each as an image; other characters are skipped
		for(char each:chars){

			if (digits.contains("" + each)) {
				// Inflated with a null parent, so each digit becomes a new standalone ImageView,
				// appended in input order; e.g. "a1b2" yields two images, showing 1 then 2.
				ImageView child = (ImageView) inflater.inflate(R.layout.component_number_textview_num, null);
				child.setImageResource(numberDrawables[digits.indexOf("" + each)]);
				views.container.addView(child);
			}
		}
		
	}
	
	public void setTextViewNum(String num) {
		setTextNum(num);
	}

	/**
	 * Passes the visibility value straight to preImage.
	 */
	public void setVisibilityPre(int visibility){
		views.preImage.setVisibility(visibility);
	}
	/**
	 * Holds the child views looked up once in setUserInterfaceComponent, so later calls skip
	 * findViewById.
	 */
	class NumberViews {
		
		RelativeLayout rootLayout;
		
		LinearLayout container;
		ImageView preImage;
		
	}
	
}
