/*
 * Collects the four fuel prices for a new station as the middle step of the add-station flow,
 * prefilling them from the shared price bean on GloableVariable. A text watcher built with this
 * activity calls back through refreshSubmitButton, so the next button is enabled only while all
 * four fields are non-empty. Tapping next copies the field texts into the price bean and opens the
 * images screen, which sends them with the rest of the station data.
 */
package com.prilara.android.ui.refuel.addstation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.GloableVariable;
import com.prilara.android.ui.IActivity;

import unnamed.SubmitStationPriceInfoTextWatcher;

public class SubmitStationPriceInfoActivity extends BaseActivity implements View.OnClickListener, IActivity {

	/**
	 * A static hook so the text watcher, which holds this activity, can reach the private
	 * updateSubmitButton.
	 */
	public static void refreshSubmitButton(SubmitStationPriceInfoActivity activity) {
		activity.updateSubmitButton();
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SubmitStationPriceInfoActivity.class);
		context.startActivity(intent);
	}

	private class PriceViewHolder {
		public ActionBarM actionBar;

		public Button nextButton;

		public EditTextMat oilZeroInput;
		public EditTextMat oilNineTwoInput;
		public EditTextMat oilNineFiveInput;
		public EditTextMat oilNineEightInput;
	}

	private PriceViewHolder views;

	private EditTextMat.TextWatcherM textWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_submit_station_price_info);

		initView();

		init();
	}

	@Override
	public void initView() {
		views = new PriceViewHolder();
		bindViews(views);
		views.nextButton.setOnClickListener(this);
		views.nextButton.setEnabled(false);

		// A single watcher instance is shared by all four inputs, so any edit re-checks all four
		// fields.
		textWatcher = new SubmitStationPriceInfoTextWatcher(this);

		views.oilNineEightInput.addTextChangedListener(textWatcher);
		views.oilNineFiveInput.addTextChangedListener(textWatcher);
		views.oilNineTwoInput.addTextChangedListener(textWatcher);
		views.oilZeroInput.addTextChangedListener(textWatcher);
	}

	@Override
	public void init() {
		views.oilNineEightInput.setText(GloableVariable.getGasPriceBean().getOil_nine_eight());
		views.oilNineFiveInput.setText(GloableVariable.getGasPriceBean().getOil_nine_five());
		views.oilNineTwoInput.setText(GloableVariable.getGasPriceBean().getOil_nine_two());
		views.oilZeroInput.setText(GloableVariable.getGasPriceBean().getOil_zero());
	}

	/**
	 * Left empty because this screen starts no controller-manager requests of its own.
	 */
	@Override
	public void refresh(Message msg) {


	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_next_step: {
			MobclickAgent.onEvent(SubmitStationPriceInfoActivity.this, "SubmitStationPriceInfoActivity__Submit_New_Station_Price");
			submitPrice();
			break;
		}
		default: {
			break;
		}
		}

	}

	/**
	 * Stores the raw text without parsing it, for example "7.35" or even "abc", and later sends it
	 * unchanged. This activity does not finish, so pressing back from the images screen returns
	 * here with the values still in the fields.
	 */
	private void submitPrice() {
		GloableVariable.getGasPriceBean().setOil_zero(views.oilZeroInput.getText().toString());
		GloableVariable.getGasPriceBean().setOil_nine_two(views.oilNineTwoInput.getText().toString());
		GloableVariable.getGasPriceBean().setOil_nine_five(views.oilNineFiveInput.getText().toString());
		GloableVariable.getGasPriceBean().setOil_nine_eight(views.oilNineEightInput.getText().toString());

		SubmitStationImagesInfoActivity.startActivity(this);
	}

	private void updateSubmitButton() {
		// Only emptiness is checked. A field containing just a space still counts as filled.
		if (!TextUtils.isEmpty(views.oilZeroInput.getText())
				&& !TextUtils.isEmpty(views.oilNineTwoInput.getText())
				&& !TextUtils.isEmpty(views.oilNineFiveInput.getText())
				&& !TextUtils.isEmpty(views.oilNineEightInput.getText())) {
			views.nextButton.setEnabled(true);
		} else {
			views.nextButton.setEnabled(false);
		}
	}

	private void bindViews(PriceViewHolder views) {
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);

		views.nextButton = (Button) findViewById(R.id.btn_next_step);

		views.oilZeroInput = (EditTextMat) findViewById(R.id.etm_oil_zero);
		views.oilNineTwoInput = (EditTextMat) findViewById(R.id.etm_oil_nine_two);
		views.oilNineFiveInput = (EditTextMat) findViewById(R.id.etm_oil_nine_five);
		views.oilNineEightInput = (EditTextMat) findViewById(R.id.etm_oil_nine_eight);
	}
}
