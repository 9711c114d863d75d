/*
 * Success screen that, when left by back or by the action-bar left button, can open a
 * caller-chosen page with FLAG_ACTIVITY_CLEAR_TOP and then closes itself. Callers pick that page
 * by passing an activity class to the two-argument startActivity, and it is carried in the intent
 * as a Serializable extra. Without that extra, leaving simply finishes the screen.
 */
package com.prilara.android.ui.refuel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilara.android.R;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;

import unnamed.SubmitSuccessClickListener;

/**
 * 提交信息成功页面
 * 
 * 
 */
public class SubmitInfoSuccessActivity extends BaseActivity {

    private ActionBarM actionBar;

    // 供外部监听器调用
    public static void callInitLoadingView(SubmitInfoSuccessActivity activity) {
        activity.initLoadingView();
    }

    /**
     * A Class object is Serializable, so it can travel in the intent as "return_page".
     */
    public static void startActivity(Context context, Class returnPage) {
        Intent intent = new Intent(context, SubmitInfoSuccessActivity.class);
        intent.putExtra("return_page", returnPage);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SubmitInfoSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_info_success);

        actionBar = ((ActionBarM) this.findViewById(R.id.ab_actionbar));
        // The left action-bar button gets this activity through its listener, which can reach
        // initLoadingView through callInitLoadingView.
        this.actionBar.setOnClickListenerLeftFirst(new SubmitSuccessClickListener(this));
    }

    private void initLoadingView() {
        Class returnPage = null;
        if (getIntent() != null) {
            returnPage = (Class) getIntent().getSerializableExtra("return_page");
        }
        if (returnPage != null) {
            Intent newIntent = new Intent(SubmitInfoSuccessActivity.this, returnPage);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the return page already exists in the task, the
            // activities above it are removed, so this screen does not stack a second copy on top.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
        }
        // Finishes in every case, whether or not a return page was set.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit path as the action-bar button.
        this.initLoadingView();
    }
}
