/*
 * Lets the user review and resend the four fuel prices of a station entry tied to a task id. On
 * create it shows the loading animation and requests the current prices, then fills the four
 * fields and puts each server error message on its field. The submit button sends a request only
 * when all four fields are non-empty. A successful reply sets RESULT_OK, opens the success page
 * and finishes. Replies reach refresh by the success and failure ids each request sets, and the
 * page is registered with the controller manager between onResume and onPause.
 */
package com.prilara.android.ui.refuel.addstation.resubmit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ErrorItemBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResubmitStationPriceInfoSubmitListener;
import unnamed.ResubmitStationPriceInfoTextWatcher;

/**
 * 重新提交加油站价格信息
 */
public class ResubmitStationPriceInfoActivity extends BaseActivity implements IActivity {

	/**
	 * Holder for the action bar and the four price fields, filled once by bindViews in initView.
	 */
	private PriceViews views;
	private String taskId;
	/**
	 * A single watcher instance, created in initView and shared by all four price fields.
	 */
	private EditTextMat.TextWatcherM watcher;

	/**
	 * 供外部监听器调用：提交价格信息
	 */
	public static void doSubmit(ResubmitStationPriceInfoActivity activity){
		activity.submitPriceInfo();
	}

	public static void startActivityForResult(Context context,String taskId,int requestCode){
		Intent intent=new Intent(context,ResubmitStationPriceInfoActivity.class);
		intent.putExtra("task_id", taskId);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_resubmit_station_price_info);
		// The loading animation is shown before init starts the fetch; refresh dismisses it on any
		// reply.
		showLoadingAnimation();
		initView();
		init();
	}
	@Override
	public void initView() {
		views=new PriceViews();
		bindViews(views);
		views.actionBar.setOnClickListenerRightFirst(new ResubmitStationPriceInfoSubmitListener(this));
		watcher=new ResubmitStationPriceInfoTextWatcher(this);
		views.oilNineEight.addTextChangedListener(watcher);
		views.oilNineFive.addTextChangedListener(watcher);
		views.oilNineTwo.addTextChangedListener(watcher);
		views.oilZero.addTextChangedListener(watcher);
	}
	@Override
	public void init() {
		Intent intent=getIntent();
		if(null!=intent){
			taskId=intent.getStringExtra("task_id");
			requestPriceInfo();
		}
	}
	@Override
	public void refresh(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		// 316 and 317 belong to submitPriceInfo, and 318 and 319 to requestPriceInfo; both failure
		// ids give the same network-error toast.
		case 316:
			handleSubmitResponse(msg.obj.toString());
			break;
		case 317:
		case 319:
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		case 318:
			handleInfoResponse(msg.obj.toString());
			break;
		}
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
	private void handleInfoResponse(String object) {
		// The payload is read as a JSON object with one string per fuel key plus an error_items
		// string; a missing key leaves its field empty.
		Object data=ReturnedStringParser.catchErrorRtnData(this, object);
		try {
			JSONObject infoJson=new JSONObject(data.toString());
			views.oilZero.setText(SafeJSONObject.getString(infoJson, "oil0", ""));
			views.oilNineTwo.setText(SafeJSONObject.getString(infoJson, "oil93", ""));
			views.oilNineFive.setText(SafeJSONObject.getString(infoJson, "oil97", ""));
			views.oilNineEight.setText(SafeJSONObject.getString(infoJson, "oil98", ""));
			
			// Errors are applied after the values are set, so the prompt is the last thing set on
			// each flagged field.
			ArrayList<ErrorItemBean> errorItems=ErrorItemBean.getBeansFromJSONArrayString(
					SafeJSONObject.getString(infoJson, "error_items", ""));
			showErrorItems(errorItems);
		} catch (JSONException e) {
			// A malformed payload is only logged, and the fields keep their current text.
			e.printStackTrace();
		}
	}
	private void showErrorItems(ArrayList<ErrorItemBean> errorItems) {
		for (ErrorItemBean errorItem : errorItems) {
			showErrorItem(errorItem);
		}
	}
	private void showErrorItem(ErrorItemBean errorItem) {
		// Each known key puts the server's message on its field; any other key is ignored.
		switch (errorItem.getError_key()) {
		case "oil0":
			views.oilZero.setTextErrorPrompt(errorItem.getError_info());
			break;
		case "oil93":
			views.oilNineTwo.setTextErrorPrompt(errorItem.getError_info());
			break;
		case "oil97":
			views.oilNineFive.setTextErrorPrompt(errorItem.getError_info());
			break;
		case "oil98":
			views.oilNineEight.setTextErrorPrompt(errorItem.getError_info());
			break;
		}
	}
	private void requestPriceInfo() {
		try {
			JSONObject data=new JSONObject();
			
			// 318 and 319 are the ids refresh matches for this fetch's success and failure.
			data.put(BasicTask.SUCCESSED_ID_FIELD, 318);
			data.put(BasicTask.FAILED_ID_FIELD, 319);
			
			data.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel-app.example/v1/Entry/getNewStationPriceInfo");
			data.put("task_id", taskId);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void handleSubmitResponse(String obj) {
		ResponseBean bean=ResponseBean.getBeanFromJsonObjectString(obj);
		if(ExceptionHandler.handNetResp(this, bean)){
			setResult(RESULT_OK);
			SubmitInfoSuccessActivity.startActivity(this);
			finish();
		}
	}
	/**
	 * 提交服务器保存
	 */
	private void submitPriceInfo() {
		// Nothing is sent unless all four fields are filled; the check tests only for emptiness,
		// so any non-empty text is sent as typed.
		if(saveSystemConfig()){
			try {
				JSONObject data=new JSONObject();
				
				data.put(BasicTask.SUCCESSED_ID_FIELD, 316);
				data.put(BasicTask.FAILED_ID_FIELD, 317);
				
				data.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel-app.example/v1/Entry/submitNewStationPriceInfo");
				data.put("task_id", taskId);
				// Values are sent as raw field text under the same keys the fetch read them from.
				data.put("oil98", views.oilNineEight.getText().toString());
				data.put("oil97", views.oilNineFive.getText().toString());
				data.put("oil93", views.oilNineTwo.getText().toString());
				data.put("oil0", views.oilZero.getText().toString());
				
				ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtils.toastShort(this, R.string.txt_completion_info_prompt);
		}
	}
	/**检查各油品价格是否都已填写
	 * @return 全部填写时为true
	 */
	private boolean saveSystemConfig() {
		// Any single empty field fails the whole check; for example, filling three of the four
		// returns false.
		if(TextUtils.isEmpty(views.oilZero.getText())
				||TextUtils.isEmpty(views.oilNineTwo.getText())
				||TextUtils.isEmpty(views.oilNineFive.getText())
				||TextUtils.isEmpty(views.oilNineEight.getText())){
			return false;
		}
		return true;
	}
	private void bindViews(PriceViews elements) {
		elements.actionBar=(ActionBarM)findViewById(R.id.ab_actionbar);
		
		elements.oilZero=(EditTextMat)findViewById(R.id.etm_oil_zero);
		elements.oilNineTwo=(EditTextMat)findViewById(R.id.etm_oil_nine_two);
		elements.oilNineFive=(EditTextMat)findViewById(R.id.etm_oil_nine_five);
		elements.oilNineEight=(EditTextMat)findViewById(R.id.etm_oil_nine_eight);
	}
	
	/**
	 * Plain holder with package-visible fields; nothing reassigns them after bindViews.
	 */
	class PriceViews{
		public ActionBarM actionBar;
		public EditTextMat oilZero;
		public EditTextMat oilNineTwo;
		public EditTextMat oilNineFive;
		public EditTextMat oilNineEight;
	}
}
