package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends android.widget.GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// Measure with the largest possible height so the grid shows all rows and never scrolls
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The top two bits of a MeasureSpec hold the mode. Integer.MAX_VALUE >> 2 = 536870911 fits
		// in the size bits, so AT_MOST lets the grid grow to its full height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
