/*
 * Panel with four option buttons and a finish button for choosing one of four levels. The finish
 * button starts disabled; the first option tap enables it, and each tap highlights only the chosen
 * button and records its index. Tapping finish reports the recorded index, 0 to 3, to the
 * registered listener if one is set.
 */
package com.prilara.android.customcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilara.android.R;

public class ChoosePetrolPanel extends LinearLayout implements View.OnClickListener {
	/**
	 * Indexes passed to the listener, matching button1 to button4 in order.
	 */
	private final static int INDEX_0 = 0;
	private final static int INDEX_1 = 1;
	private final static int INDEX_2 = 2;
	private final static int INDEX_3 = 3;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button finishButton;
	/**
	 * Starts at 0, but finish stays disabled until an option is tapped, so it only reports an
	 * explicit choice.
	 */
	private int selectedIndex = 0;
	private OnSelectdListener selectedListener;

	public ChoosePetrolPanel(Context context) {
		super(context);
		initViews(context);
	}

	public ChoosePetrolPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@SuppressLint("NewApi")
	public ChoosePetrolPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.select_petro_level, this);
		button1 = (Button) findViewById(R.id.se_pe_le_btn1);
		button2 = (Button) findViewById(R.id.se_pe_le_btn2);
		button3 = (Button) findViewById(R.id.se_pe_le_btn3);
		button4 = (Button) findViewById(R.id.se_pe_le_btn4);
		finishButton = (Button) findViewById(R.id.se_pe_le_finish);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		// Disabled until the first selection; setSelected enables it and turns its text green.
		finishButton.setEnabled(false);
		finishButton.setTextColor(getResources().getColor(R.color.dkgray));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.se_pe_le_btn1:
			setSelected(INDEX_0);
			break;
		case R.id.se_pe_le_btn2:
			setSelected(INDEX_1);
			break;
		case R.id.se_pe_le_btn3:
			setSelected(INDEX_2);
			break;
		case R.id.se_pe_le_btn4:
			setSelected(INDEX_3);
			break;
		// With no listener set the tap does nothing.
		case R.id.se_pe_le_finish:
			if (selectedListener != null) {
				selectedListener.onSelectd(selectedIndex);
			}
			break;
		}
	}

	/**
	 * Resets all four backgrounds to gray before highlighting one, so exactly one button looks
	 * selected. Example: tapping the third button calls setSelected(2), which grays all four,
	 * gives button3 the main_button background and sets selectedIndex to 2; finish then reports 2.
	 */
	private void setSelected(int index) {
		if (!finishButton.isEnabled()) {
			finishButton.setEnabled(true);
			finishButton
					.setTextColor(getResources().getColor(R.color.green_main));
		}
		button1.setBackgroundResource(R.drawable.btn_main_graybg);
		button2.setBackgroundResource(R.drawable.btn_main_graybg);
		button3.setBackgroundResource(R.drawable.btn_main_graybg);
		button4.setBackgroundResource(R.drawable.btn_main_graybg);
		switch (index) {
		case INDEX_0:
			selectedIndex = INDEX_0;
			button1.setBackgroundResource(R.drawable.main_button);
			break;

		case INDEX_1:
			selectedIndex = INDEX_1;
			button2.setBackgroundResource(R.drawable.main_button);
			break;

		case INDEX_2:
			selectedIndex = INDEX_2;
			button3.setBackgroundResource(R.drawable.main_button);
			break;

		case INDEX_3:
			selectedIndex = INDEX_3;
			button4.setBackgroundResource(R.drawable.main_button);
			break;

		// An index outside 0 to 3 leaves every button gray and selectedIndex unchanged.
		default:
			break;
		}
	}

	public void setOnSelectedListener(OnSelectdListener listener) {
		selectedListener = listener;
	}

	public static interface OnSelectdListener {
		boolean onSelectd(int selectdIndex);
	}
}
