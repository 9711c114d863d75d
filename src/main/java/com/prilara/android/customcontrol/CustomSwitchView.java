/*
 * A two-state toggle drawn by swapping two image pairs, one for off and one for on. It starts off,
 * flips on each click of the whole view and then reports the new state to an optional listener.
 * setOpen and setClose change the images and the state without notifying the listener.
 */
package com.prilara.android.customcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilara.android.R;

public class CustomSwitchView extends LinearLayout implements View.OnClickListener {
	private ImageView closeLine;
	private ImageView closeCircle;
	private ImageView openLine;
	private ImageView openCircle;
	/**
	 * Kept in step with the visible image pair; only setOpen and setClose write it.
	 */
	private boolean isOpen = false;
	private SwitchListener switchListener;

	public CustomSwitchView(Context context) {
		super(context);
		initView(context);
	}

	public CustomSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public CustomSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.custom_switch_view, this);
		closeLine = (ImageView) findViewById(R.id.close_line);
		closeCircle = (ImageView) findViewById(R.id.close_circle);
		openLine = (ImageView) findViewById(R.id.open_line);
		openCircle = (ImageView) findViewById(R.id.open_circle);
		// Forces the off state right after inflation, whatever visibility the layout gave the four
		// images.
		setClose();
		setOnClickListener(this);
	}
	
	public void setClose(){
		closeLine.setVisibility(View.VISIBLE);
		closeCircle.setVisibility(View.VISIBLE);
		
		openLine.setVisibility(View.GONE);
		openCircle.setVisibility(View.GONE);
		
		isOpen = false;
	}
	
	public void setOpen(){
		openLine.setVisibility(View.VISIBLE);
		openCircle.setVisibility(View.VISIBLE);
		
		closeLine.setVisibility(View.GONE);
		closeCircle.setVisibility(View.GONE);
		
		isOpen = true;
	}

	public void setSwitchListener(SwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	@Override
	public void onClick(View v) {
		// The state flips before the listener is called, so onSwitchChanged receives the new
		// value: a click while off opens the switch and reports true.
		if(isOpen){
			setClose();
		}else{
			setOpen();
		}
		if(switchListener != null){
			switchListener.onSwitchChanged(isOpen);
		}
	}

	public interface SwitchListener{
		void onSwitchChanged(boolean isOpen);
	}
}
