/*
 * Loads the fuel prices already submitted for one task into four inputs, marks the inputs the
 * server flagged as wrong, and sends the corrected prices back. init reads "task_id" from the
 * launching intent and starts a fetch task through the controller manager. Results arrive in
 * refresh: ids 318 and 319 for the fetch, 320 and 321 for the submit. The submit path requires all
 * four inputs to be non-empty, and an accepted response sets RESULT_OK, opens the success screen
 * and finishes. The activity adds itself to the controller manager in onResume and removes itself
 * in onPause.
 */
package com.prilara.android.ui.refuel.mofifystation.resubmit;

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

import unnamed.ResubmitModifyStationPriceInfoClickListener;
import unnamed.ResubmitModifyStationPriceInfoSubmitListener;
import unnamed.ResubmitModifyStationPriceInfoTextWatcher;

public class ResubmitModifyStationPriceInfoActivity extends BaseActivity implements IActivity {
	
	
    /**
     * Created and bound once in initView, which onCreate runs before any fetch or submit reads or
     * writes the inputs.
     */
    private PriceViews views;
 
    /**
     * One watcher instance is attached to all four price inputs.
     */
    private EditTextMat.TextWatcherM textWatcher;
    
    /**
     * Read from the "task_id" extra in init and sent with both the fetch and the submit; null if
     * the extra is absent.
     */
    private String taskId;

    
    /**
     * Holds the action bar and the four price inputs, filled by bindViews.
     */
    class PriceViews {
        public ActionBarM actionBar;
        public EditTextMat oilZeroInput;
        public EditTextMat oilNineTwoInput;
        public EditTextMat oilNineFiveInput;
        
        public EditTextMat oilNineEightInput;

        private PriceViews() {}
    }
    
    // Used by the action bar listener to submit the prices
    public static void doSubmit(ResubmitModifyStationPriceInfoActivity instance) {
        // Runs getContentLayout, which checks that no input is empty and then starts the submit
        // request.
        instance.getContentLayout();
    }

    // Used by the refresh-fail dialog to load the price info again
    public static void reloadData(ResubmitModifyStationPriceInfoActivity instance) {
        // Starts the fetch again with the stored taskId.
        instance.initLoadingView();
    }
    
    /**
     * The context is cast to Activity, so a non-Activity Context throws ClassCastException; the id
     * goes under the same "task_id" key that init reads back.
     */
    public static void startActivityForResult(Context context,String taskId ,int requestCode) {
    	
        Intent intent = new Intent(context, ResubmitModifyStationPriceInfoActivity.class);
        
        intent.putExtra("task_id", taskId);

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resubmit_modify_station_price_info);
        showLoadingAnimation();
        initView();
        // init must follow initView, because the fetch result is written into the views that
        // initView binds.
        init();
    }
    
    private void bindViews(PriceViews views) {
        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        views.oilZeroInput = (EditTextMat) findViewById(R.id.etm_oil_zero);
        views.oilNineTwoInput = (EditTextMat) findViewById(R.id.etm_oil_nine_two);
        views.oilNineFiveInput = (EditTextMat) findViewById(R.id.etm_oil_nine_five);
        views.oilNineEightInput = (EditTextMat) findViewById(R.id.etm_oil_nine_eight);
    }

	@Override
	public void initView() {

		views = new PriceViews();
        bindViews(views);
        
        // The submit listener is given this activity.
        views.actionBar.setOnClickListenerRightFirst(new ResubmitModifyStationPriceInfoSubmitListener(this));
        
        textWatcher = new ResubmitModifyStationPriceInfoTextWatcher(this);
        views.oilNineEightInput.addTextChangedListener(textWatcher);
        views.oilNineFiveInput.addTextChangedListener(textWatcher);
        views.oilNineTwoInput.addTextChangedListener(textWatcher);
        views.oilZeroInput.addTextChangedListener(textWatcher);
	}

	@Override
	public void init() {
		
		Intent intent = getIntent();
		if (intent != null) {
			taskId = intent.getStringExtra("task_id");
			initLoadingView();
		}
	}
	
    @Override
    public void refresh(Message msgObj) {
        // Runs for every message, including ids this screen ignores.
        this.dismissProgressDialog();
        switch (msgObj.what) {
            // Fetch success: obj holds the raw response string.
            case 318:
                String strData = msgObj.obj.toString();
                fillPriceFields(strData);
                break;
            case 319:
                this.dismissProgressDialog();
                // On fetch failure the retry dialog's listener is given this activity.
                this.showRefreshFailDialog(new ResubmitModifyStationPriceInfoClickListener(this));
                break;
            // Submit failure only shows a toast, so the typed prices stay in place for another
            // try.
            case 321:
                ToastUtils.toastShort(this, R.string.err_netfail);
                break;
            case 320:
                handleSubmitResult(msgObj.obj.toString());
                break;
            default:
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
 
    /**
     * catchErrorRtnData pulls the data part out of the response; each missing price key sets its
     * input to "", so {"oil0":"7.1"} fills the zero input and clears the other three.
     */
    private void fillPriceFields(String strData) {

        Object objectData = ReturnedStringParser.catchErrorRtnData(this, strData);

        try {
            JSONObject jsonData = new JSONObject(objectData.toString());
            views.oilZeroInput.setText(SafeJSONObject.getString(jsonData, "oil0",""));
            views.oilNineTwoInput.setText(SafeJSONObject.getString(jsonData, "oil93",""));
            // Keys pair with inputs as oil0 to zero, oil93 to nine_two, oil97 to nine_five and
            // oil98 to nine_eight; showErrorItem and getContentLayout use the same pairing.
            views.oilNineFiveInput.setText(SafeJSONObject.getString(jsonData, "oil97",""));
            views.oilNineEightInput.setText(SafeJSONObject.getString(jsonData, "oil98",""));
            
            // error_items is read as a string and parsed into beans; each bean sets the error
            // prompt on one input.
            String errorItems = SafeJSONObject.getString(jsonData, "error_items", "");

            ArrayList<ErrorItemBean> errorItemBeans = ErrorItemBean.getBeansFromJSONArrayString(errorItems);
            showErrorItems(errorItemBeans);

        } catch (JSONException e) {
            e.printStackTrace();
            this.showRefreshFailDialog(new ResubmitModifyStationPriceInfoClickListener(this));
        }
    }

    private void showErrorItems(ArrayList<ErrorItemBean> beans){
    	for (ErrorItemBean bean : beans) {
    		showErrorItem(bean);
        }
    }
    
    private void showErrorItem(ErrorItemBean bean){
    	// Keys other than the four price keys are ignored.
    	switch (bean.getError_key()) {
		case "oil0":
			views.oilZeroInput.setTextErrorPrompt(bean.getError_info());
			break;
		case "oil93":
			views.oilNineTwoInput.setTextErrorPrompt(bean.getError_info());
			break;
		case "oil97":
			views.oilNineFiveInput.setTextErrorPrompt(bean.getError_info());
			break;
		case "oil98":
			views.oilNineEightInput.setTextErrorPrompt(bean.getError_info());
			break;
		default:
			break;
		}
    }
    
    private void initLoadingView(){

    	try {
    		JSONObject params = new JSONObject();
    		
    		// These ids become the msg.what values that refresh switches on.
    		params.put(BasicTask.SUCCESSED_ID_FIELD, 318);
		    params.put(BasicTask.FAILED_ID_FIELD, 319);
		    params.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/getCorrectStationPriceInfo");
		    // With a null taskId, org.json's put removes the key, so the request goes without it.
		    params.put("task_id", taskId);
		    ApplicationContext.getInstance().getControllerManager()
            					.startTask(RequestIDs.REQUEST_BASIC_TASK, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }

    private void handleSubmitResult(String strData) {

        ResponseBean netResp = ResponseBean.getBeanFromJsonObjectString(strData);

        // The activity finishes only when handNetResp returns true; otherwise it stays open with
        // the inputs unchanged.
        if (ExceptionHandler.handNetResp(this, netResp)) {
        	// Reports success to the screen that used startActivityForResult.
        	setResult(Activity.RESULT_OK);
        	SubmitInfoSuccessActivity.startActivity(this);
        	finish();
        }
    }

    private void getContentLayout() {
    	if(saveSystemConfig()) {
    		try {
    			JSONObject params = new JSONObject();

    			params.put(BasicTask.SUCCESSED_ID_FIELD, 320);
    			params.put(BasicTask.FAILED_ID_FIELD, 321);
    			params.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/submitCorrectStationPriceInfo");
    			params.put("task_id", taskId);
    			// Values are sent as the typed strings with no numeric parsing.
    			params.put("oil98", views.oilNineEightInput.getText().toString());
    			params.put("oil97", views.oilNineFiveInput.getText().toString());
    			params.put("oil93", views.oilNineTwoInput.getText().toString());
    			params.put("oil0", views.oilZeroInput.getText().toString());
    			
    			ApplicationContext.getInstance().getControllerManager()
    			.startTask(RequestIDs.REQUEST_BASIC_TASK, params);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}else{
    		// Shown when any of the four inputs is empty; nothing is sent.
    		ToastUtils.toastShort(this,R.string.txt_completion_info_prompt);
		}
    }
    
    private boolean saveSystemConfig(){
    	// TextUtils.isEmpty is true only for null or zero length, so an input holding " " passes.
    	if(TextUtils.isEmpty(views.oilZeroInput.getText()) || 
    	   TextUtils.isEmpty(views.oilNineTwoInput.getText()) || 
    	   TextUtils.isEmpty(views.oilNineFiveInput.getText()) || 
    	   TextUtils.isEmpty(views.oilNineEightInput.getText())) {
    		return false;
    	}
    	return true;
    }

}
