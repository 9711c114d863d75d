/*
 * Compound view that inflates a layout holding two text fields and a container, and restyles them
 * as a unit. Enabling or disabling pushes the state to each child and swaps the text colour, while
 * touch handling drives a pressed colour that applies only while enabled.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;

public class BunAwardView extends RelativeLayout {

	private TextView awardText;
	private TextView bunText;
	private View awardContainer;
	

	/**
	 * Both shorter constructors delegate to the three-argument one, so initViews runs exactly once
	 * per instance.
	 */
	public BunAwardView(Context context) {
		this(context, null);
	}

	public BunAwardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BunAwardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.component_bun_award_layout, this);
		awardText = (TextView) findViewById(R.id.tv_award);
		bunText = (TextView) findViewById(R.id.tv_bun);
		awardContainer = findViewById(R.id.ll_award_container);
	}

	public void clear() {
		awardText.setText("");
		bunText.setText("");
	}

	public void setAwardText(String award) {
		awardText.setText(award);
	}

	public void setBunText(String bun) {
		bunText.setText(bun);
	}

	public void setCellularsAndBuns(String award, String bun) {
		awardText.setText(award);
		bunText.setText(bun);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);//由于此为ViewGroup
		//需要操作其他的View；其他的普通View直接重写本方法即可
		awardText.setEnabled(enabled);
		applyEnabledColor(awardText, enabled);
		bunText.setEnabled(enabled);
		applyEnabledColor(bunText, enabled);
		awardContainer.setEnabled(enabled);
	}
	
	/**
	 * Uses the same ddkgray that setPressed(false) restores, so releasing leaves enabled text in
	 * its resting colour.
	 */
	private void applyEnabledColor(TextView textView, boolean enabled) {
		if (enabled) {
			textView.setTextColor(getResources().getColor(R.color.ddkgray));
		} else {
			textView.setTextColor(getResources().getColor(R.color.lsgray));
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Ignored while disabled, so a press cannot overwrite the lsgray colour set by
		// setEnabled(false).
		if (this.isEnabled()) {
			if (pressed) {
				awardText.setTextColor(getResources().getColor(
						R.color.green_main));
				bunText.setTextColor(getResources().getColor(
						R.color.green_main));
			} else {
				awardText.setTextColor(getResources().getColor(
						R.color.ddkgray));
				bunText.setTextColor(getResources().getColor(R.color.ddkgray));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			break;
		}

		// Returning true regardless of what super does consumes the whole gesture, so ACTION_UP
		// reaches this view and clears the pressed colour.
		super.onTouchEvent(event);
		return true;
	}

}
