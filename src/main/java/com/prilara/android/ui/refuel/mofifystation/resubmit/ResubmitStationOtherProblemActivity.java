/*
 * Loads the free-text issue description saved for one task into a single input and lets the user
 * resubmit it. init records an activityFlag, reads "task_id" from the intent and starts the fetch;
 * both the fetch and the submit send the flag and the task id. refresh gets 316 or 317 for the
 * fetch. The submit uses 320 for both success and failure, so every submit result goes through
 * handleSubmitResult. The activity adds itself to the controller manager in onResume and removes
 * itself in onPause.
 */
package com.prilara.android.ui.refuel.mofifystation.resubmit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONObject;

import unnamed.ResubmitStationOtherProblemSubmitListener;

public class ResubmitStationOtherProblemActivity extends BaseActivity implements IActivity {
	
	
	/**
	 * Public so outside helpers can reach issueInput through getViews.
	 */
	public class ProblemViews {
        ActionBarM actionBar;
        public EditText issueInput;

        ProblemViews() {}
    }
	
    private ProblemViews views;
 
    /**
     * Set once in init and sent unchanged with the fetch and every later submit from this screen.
     */
    private int activityFlag;
    
    private String taskId;
    
    /**
     * Returns null until initView has run.
     */
    public static ProblemViews getViews(ResubmitStationOtherProblemActivity instance){
    	return instance.views;
    }
    
    public static void  doSubmit(ResubmitStationOtherProblemActivity instance){
    	instance.getContentLayout();
    }

    /**
     * The context is cast to Activity, so it must be one.
     */
    public static void startActivityForResult(Context from, String taskId, int requestCode) {
    	
        Intent intent = new Intent(from, ResubmitStationOtherProblemActivity.class);
        intent.putExtra("task_id", taskId);
        ((Activity) from).startActivityForResult(intent, requestCode);
    }
    
    private void bindViews(ProblemViews views) {
        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        views.issueInput = (EditText) findViewById(R.id.et_content);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resubmit_modify_station_other_problem);
        initView();
        init();
    }

	@Override
	public void initView() {
		views = new ProblemViews();
		bindViews(views);
		// The submit listener is given this activity.
		views.actionBar.setOnClickListenerRightFirst(new ResubmitStationOtherProblemSubmitListener(this));
	}

	@Override
	public void init() {
		// The cast keeps only the low 32 bits of the millisecond clock, so the value can be
		// negative.
		activityFlag = (int)System.currentTimeMillis();
		
		Intent intent = getIntent();
		
		// With no intent, neither the task id nor the fetch is set up.
		if (intent != null) {
			taskId = intent.getStringExtra("task_id");
			initLoadingView();
		}
	}
      
    private void initLoadingView()
    {
    	try {
    		JSONObject params = new JSONObject();
    		
    		params.put(BasicTask.SUCCESSED_ID_FIELD, 316);
    		params.put(BasicTask.FAILED_ID_FIELD, 317);
    		params.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/getCorrectStationOtherInfo");
    		params.put("activity_flag", activityFlag);
    		params.put("task_id", taskId);
    		ApplicationContext.getInstance().getControllerManager()
    		.startTask(RequestIDs.REQUEST_BASIC_TASK, params);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Unlike the price screen, this path has no emptiness check, so an empty description is sent
     * as "".
     */
    private void getContentLayout(){
    	
    	try {
    		JSONObject params = new JSONObject();
    		
    		params.put(BasicTask.SUCCESSED_ID_FIELD, 320);
    		// With the failure id also set to 320, a failed submit is parsed by handleSubmitResult
    		// instead of reaching the toast branch.
    		params.put(BasicTask.FAILED_ID_FIELD, 320);
    		params.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/submitCorrectStationOtherInfo");
    		params.put("activity_flag", activityFlag);
    		params.put("task_id", taskId);
    		params.put("issue_desc", views.issueInput.getText().toString());
    		ApplicationContext.getInstance().getControllerManager()
    		.startTask(RequestIDs.REQUEST_BASIC_TASK, params);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
	@Override
	public void refresh(Message msgObj) {
		this.dismissProgressDialog();
        switch (msgObj.what) {
            case 316:
            	showIssueDesc(msgObj.obj.toString());
                break;
            case 320:
            	handleSubmitResult(msgObj.obj.toString());
                break;
            // A fetch failure (317) and id 321 share the network-failure toast.
            case 317:
            case 321:
                ToastUtils.toastShort(this, R.string.err_netfail);
                break;
            default:
                break;
        }
	}

	private void handleSubmitResult(String strData) {

        ResponseBean netResp = ResponseBean.getBeanFromJsonObjectString(strData);

        if (ExceptionHandler.handNetResp(this, netResp)) {
        	setResult(Activity.RESULT_OK);
        	SubmitInfoSuccessActivity.startActivity(this);
        	finish();
        }
    }
	
	private void showIssueDesc(String strData) {
		
	    // The description is read from the response's data object only after handNetResp accepts
	    // the response.
	    ResponseBean netResp = ResponseBean.getBeanFromJsonObjectString(strData);

	    if (ExceptionHandler.handNetResp(this, netResp)) {
	        try {
	    			JSONObject jsonData = new JSONObject(netResp.getData().toString());
	    			String issue_desc = SafeJSONObject.getString(jsonData, "issue_desc", "");
	        		
	                // An empty or missing description leaves the input as it is, so nothing the
	                // user typed is cleared.
	                if (issue_desc != null && issue_desc.length() > 0) {
	                    views.issueInput.setText(issue_desc);
	                }

	            } catch (Exception e) {
	                // A parse failure is only logged, and the input stays unchanged.
	                e.printStackTrace();
	            }
	        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// After this call the activity is off the controller manager until the next onResume.
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

}
