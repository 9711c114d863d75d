/*
 * Lets the user describe a station problem in free text and send it for the station id given to
 * startActivity. onCreate binds the views, wires the action bar's right button to a submit
 * listener, then reads the station id. triggerSubmit builds a JSON request with success id 318 and
 * failure id 319 and hands it to the controller manager. refresh matches msg.what against those
 * ids and either opens the success screen and closes, or shows a network-failure toast. onResume
 * and onPause add and remove this activity from the controller manager.
 */
package com.prilara.android.ui.refuel.mofifystation;

import android.app.Activity;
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
import com.prilara.android.utils.ToastUtils;

import org.json.JSONObject;

import unnamed.OtherProblemSubmitListener;

public class OtherProblemActivity extends BaseActivity implements IActivity {
    private OtherProblemViews views;
    /**
     * Set once in init from the clock and sent as activity_flag with the submit request.
     */
    private int               activityFlag;
    private int               stationId;

    public class OtherProblemViews {
        ActionBarM actionBar;
        public EditText description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_station_other_problem);
        initView();
        init();
    }

    @Override
    public void init() {
        // The cast keeps only the low 32 bits of the millisecond time, so the value can be
        // negative.
        activityFlag = (int) System.currentTimeMillis();
        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to 0 when the st_id extra is absent; stationId also stays 0 when there is
            // no intent at all.
            stationId = intent.getIntExtra("st_id", 0);
        }
    }

    @Override
    public void initView() {
        views = new OtherProblemViews();
        bindViews(views);
        // Must run after bindViews, since actionBar is null until then.
        views.actionBar.setOnClickListenerRightFirst(new OtherProblemSubmitListener(this));
    }

    public static OtherProblemViews getViews(OtherProblemActivity activity) {
        return activity.views;
    }

    /**
     * initLoadingView sends the description as the submission; no emptiness check is made, so an
     * empty text is sent as well.
     */
    public static void triggerSubmit(OtherProblemActivity activity) {
        activity.initLoadingView();
    }

    public static void startActivity(Activity activityFrom, int stId) {
        Intent intent = new Intent(activityFrom, OtherProblemActivity.class);
        intent.putExtra("st_id", stId);
        activityFrom.startActivity(intent);
    }

    private void bindViews(OtherProblemViews views) {
        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        views.description = (EditText) findViewById(R.id.et_content);
    }

    private void initLoadingView() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(BasicTask.SUCCESSED_ID_FIELD, 318);
            obj.put(BasicTask.FAILED_ID_FIELD, 319);
            obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.stationapp.example/v1/Entry/correctStationOtherIssue");
            obj.put("activity_flag", activityFlag);
            obj.put("st_id", stationId);
            obj.put("issue_desc", views.description.getText().toString());
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        // The dialog is dismissed before the switch, so a message with any other what value only
        // closes it.
        dismissProgressDialog();
        switch (msg.what) {
        // 318 and 319 are the ids placed in the request by initLoadingView.
        case 318:
            handleSubmitResult(msg.obj.toString());
            break;
        case 319:
            ToastUtils.toastShort(this, R.string.err_netfail);
            break;
        }
    }

    private void handleSubmitResult(String data) {
        ResponseBean bean = ResponseBean.getBeanFromJsonObjectString(data);
        // A response that handNetResp rejects leaves the form open, so the user can submit again.
        if (ExceptionHandler.handNetResp(this, bean)) {
            SubmitInfoSuccessActivity.startActivity(this);
            this.finish();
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
        // Paired with removeIActivity in onPause, so the activity is registered only between
        // resume and pause.
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
    }
}
