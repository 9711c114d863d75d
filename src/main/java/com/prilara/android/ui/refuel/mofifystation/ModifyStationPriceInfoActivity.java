/*
 * Lets a user correct a station's four fuel prices and send them to the server. The launch extras
 * carry the station id and a GasPriceBean whose values prefill the four EditTextMat fields, and a
 * single shared text watcher is attached to every field. Submitting from the action bar requires
 * every field to be non-empty, then posts the four strings with reply codes 316 and 317. refresh
 * routes the reply: success opens the confirmation screen and closes this one, while failure shows
 * a toast. The activity adds itself to the controller manager in onResume and removes itself in
 * onPause.
 */
package com.prilara.android.ui.refuel.mofifystation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasPriceBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONObject;

import unnamed.ModifyStationPriceInfoSubmitListener;
import unnamed.ModifyStationPriceInfoTextWatcher;

/**
 * 修改加油啊信息界面
 */
public class ModifyStationPriceInfoActivity extends BaseActivity implements
		IActivity {
	private PriceViews views;
	/**
	 * Read from the "GasPriceBean" extra and used only in init to prefill the fields.
	 */
	private GasPriceBean gasPrice;
	private int stationId;
	/**
	 * One watcher instance is shared by all four price fields.
	 */
	private EditTextMat.TextWatcherM textWatcher;

	/**
	 * Static entry point so code outside this class can start the private submit flow.
	 */
	public static void callSubmit(ModifyStationPriceInfoActivity mspia) {
		mspia.submit();
	}

	/**
	 * The extra keys written here must match the ones init reads back.
	 */
	public static void startActivity(Context context, int stationId,
			GasPriceBean gasPrice, String displayPromotion) {
		Intent intent = new Intent(context,
				ModifyStationPriceInfoActivity.class);
		intent.putExtra("st_id", stationId);
		intent.putExtra("GasPriceBean", gasPrice);
		intent.putExtra("Promotion", displayPromotion);
		context.startActivity(intent);
	}

	//
	// Overrides
	//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_station_price_info);
		initView();
		// initView must run first because init writes the prices into the bound fields.
		init();
	}

	@Override
	public void initView() {
		views = new PriceViews();
		bindViews(views);

		views.actionBar
				.setOnClickListenerRightFirst(new ModifyStationPriceInfoSubmitListener(
						this));
		// Created after bindViews so it can be attached to the four fields right away.
		textWatcher = new ModifyStationPriceInfoTextWatcher(this);

		views.oilNineEight.addTextChangedListener(textWatcher);
		views.oilNineFive.addTextChangedListener(textWatcher);
		views.oilNineTwo.addTextChangedListener(textWatcher);
		views.oilZero.addTextChangedListener(textWatcher);

	}

	@Override
	public void init() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing "st_id" extra leaves the id at 0, which is then sent with the submit.
			stationId = intent.getIntExtra("st_id", 0);
			gasPrice = (GasPriceBean) intent.getSerializableExtra("GasPriceBean");
			views.oilZero.setText(gasPrice.getOil_zero());
			views.oilNineTwo.setText(gasPrice.getOil_nine_two());
			views.oilNineFive.setText(gasPrice.getOil_nine_five());
			views.oilNineEight.setText(gasPrice.getOil_nine_eight());
	
		}
	}

	@Override
	public void refresh(Message msg) {
		// Only 316 (success) and 317 (failure) from submit are handled; this screen starts no load
		// request.
		switch (msg.what) {
		case 317:
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		case 316:
			handleSubmitResponse(msg.obj.toString());
			break;
		}
	}

	//
	// Pause and Resume
	//

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	//
	// Submit
	//

	private void handleSubmitResponse(String obj) {
		ResponseBean responseBean = ResponseBean
				.getBeanFromJsonObjectString(obj);
		// Only a response that handNetResp accepts opens the success screen, and finish drops this
		// screen from the back stack.
		if (ExceptionHandler.handNetResp(this, responseBean)) {
			SubmitInfoSuccessActivity.startActivity(this);
			finish();
		}
	}

	private void submit() {
		// Every field must be non-empty; otherwise a prompt toast is shown and nothing is sent.
		if (isFormFilled()) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 316);
				jsonObject.put(BasicTask.FAILED_ID_FIELD, 317);
				jsonObject.put(BasicTask.REQUEST_URL_FIELD,
						"https://api.stationapp.example/v1/Entry/correctStationPriceInfo");
				jsonObject.put("st_id", stationId);
				// Prices are sent exactly as typed, with no numeric parsing; for example, "7.85"
				// goes out as the string "7.85".
				jsonObject.put("oil98", views.oilNineEight.getText()
						.toString());
				jsonObject
						.put("oil97", views.oilNineFive.getText().toString());
				jsonObject.put("oil93", views.oilNineTwo.getText().toString());
				jsonObject.put("oil0", views.oilZero.getText().toString());
				ApplicationContext.getInstance().getControllerManager()
						.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtils.toastShort(this, R.string.txt_completion_info_prompt);
		}
	}

	private boolean isFormFilled() {

		// TextUtils.isEmpty is true for null or zero-length text, so a field holding only spaces
		// counts as filled.
		return !TextUtils.isEmpty(views.oilZero.getText()) && 
				!TextUtils.isEmpty(views.oilNineTwo.getText())
				&& !TextUtils.isEmpty(views.oilNineFive.getText())
				&& !TextUtils.isEmpty(views.oilNineEight.getText());
	}

	//
	// 子类
	//

	class PriceViews {
		public ActionBarM actionBar;
		public EditTextMat oilZero;
		public EditTextMat oilNineTwo;
		public EditTextMat oilNineFive;
		public EditTextMat oilNineEight;

		private PriceViews() {
		}
	}

	//
	// 绑定控件
	//

	private void bindViews(PriceViews views) {
		// These ids must match the layout, or the casts to ActionBarM and EditTextMat fail.
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.oilZero = (EditTextMat) findViewById(R.id.etm_oil_zero);
		views.oilNineTwo = (EditTextMat) findViewById(R.id.etm_oil_nine_two);
		views.oilNineFive = (EditTextMat) findViewById(R.id.etm_oil_nine_five);
		views.oilNineEight = (EditTextMat) findViewById(R.id.etm_oil_nine_eight);
	}
}
