/*
 * Row of dot images used as a position indicator: setCircleNumber appends dots and setSelectItem
 * marks one active. Dot drawables come from two styled attributes, defaulting to green active and
 * white inactive.
 */
package com.prilara.android.customcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilara.android.R;

import java.util.ArrayList;

public class CircleImageViewsComponent extends LinearLayout {

	private ArrayList<ImageView> dotViews;
	private Context context;
	private int activeDotRes = 0;
	private int inactiveDotRes = 0;

	/**
	 * Skips readAttributes, so both drawable ids stay 0 and setBackgroundResource(0) leaves the
	 * dots with no background.
	 */
	public CircleImageViewsComponent(Context context) {
		super(context);
		initDotList(context);
	}

	public CircleImageViewsComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDotList(context);
		readAttributes(context, attrs);
	}

	@SuppressLint("NewApi")
	public CircleImageViewsComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initDotList(context);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageViewsComponent);
		// index 0: selected dot drawable, index 1: unselected dot drawable
		activeDotRes = array.getResourceId(0,
				0);
		inactiveDotRes = array.getResourceId(1,
				0);
		array.recycle();
		// A missing attribute yields 0, which triggers the default drawable.
		if(inactiveDotRes==0)
		{
			inactiveDotRes=R.drawable.ic_dot_white;
		}
		if(activeDotRes==0)
		{
			activeDotRes=R.drawable.ic_dot_green;
		}
	}

	private void initDotList(Context context) {
		this.context = context;
		this.dotViews = new ArrayList<ImageView>();
	}

	/**
	 * Appends rather than replaces, so a second call adds more dots; zero or a negative number
	 * adds none. All dots share one params object.
	 */
	public void setCircleNumber(int number) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				getResources().getDimensionPixelSize(
						R.dimen.half_horizontal_margin), getResources()
						.getDimensionPixelSize(R.dimen.half_horizontal_margin));
		params.setMargins(
				0,
				0,
				getResources().getDimensionPixelSize(
						R.dimen.quarter_horizontal_margin), 0);
		for (int i = 0; i < number; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(inactiveDotRes);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(params);
			this.addView(imageView);
			dotViews.add(imageView);
		}
	}

	/**
	 * Index must be within the dots added so far, or ArrayList.get throws. Example: with 3 dots,
	 * setSelectItem(1) sets dots 0 and 2 inactive and dot 1 active.
	 */
	public void setSelectItem(int index) {
		for (int i = 0; i < dotViews.size(); i++) {
			dotViews.get(i).setBackgroundResource(inactiveDotRes);
		}
		dotViews.get(index).setBackgroundResource(activeDotRes);
	}
}
