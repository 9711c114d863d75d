/*
 * Shows the about screen: the release version, plus buttons that open the guide pages, run a
 * manual update check, open the user agreement in a web view, dial the service line or copy a
 * service account name. One onClick dispatches every tap by view id, and most branches record an
 * analytics event first. Between onResume and onPause the activity is registered with the
 * controller manager as an IActivity, so task results can reach refresh. The activityFlag set in
 * init tags any update-check request this instance sends.
 */
package com.prilara.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.AppUpdater;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener,
        IActivity {
    /**
     * Reassigned on every guide tap, so it only ever holds the most recent intent.
     */
    private Intent guideIntent = null;
    private Button guidePageButton, updateButton, userProtocolButton;
    private RelativeLayout servicesTelLayout, servicesWxLayout;
    private TextView versionText;
    /**
     * Set once in init. It is sent as activity_flag with the CHECK_UPDATE request.
     */
    private int activityFlag;

    public AboutActivity() {

    }

    /**
     * Starts the screen with no extras, because every value it shows comes from ApplicationContext
     * or resources.
     */
    public static void startActivity(Context context) {
        Intent newIntent = new Intent(context, AboutActivity.class);
        context.startActivity(newIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);
        // init runs before initView, so activityFlag is set before any listener can fire.
        init();
        initView();
    }


    @Override
    public void init() {
        // The cast keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative and repeats about every 49.7 days (2^32 ms).
        activityFlag = (int) System.currentTimeMillis();
    }

    public void initView() {
        this.guidePageButton = (Button) findViewById(R.id.btn_guide_page);
        this.updateButton = (Button) findViewById(R.id.btn_about_update);
        this.userProtocolButton = (Button) findViewById(R.id.btn_about_user_protocol);
        this.versionText = (TextView) findViewById(R.id.about_tv2);
        this.servicesTelLayout = (RelativeLayout) findViewById(R.id.rl_services_tel);
        this.servicesWxLayout = (RelativeLayout) findViewById(R.id.rl_services_wx);
        guidePageButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        userProtocolButton.setOnClickListener(this);
        servicesTelLayout.setOnClickListener(this);
        servicesWxLayout.setOnClickListener(this);
        // Shows "version " followed by the release version name held by ApplicationContext.
        versionText.setText("version "
                + ApplicationContext.getInstance().getReleaseVersionName());
        // Keeps the title-bar progress spinner hidden, since this screen runs no loading task of
        // its own.
        this.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void refresh(Message message) {
        // No message changes this screen; the method exists only to satisfy IActivity.
        switch (message.what) {
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up/home arrow behaves exactly like the back key.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_page:
                MobclickAgent.onEvent(AboutActivity.this,
                        "About_Wecar_Guide_Page");
                guideIntent = new Intent(this, GuideActivity.class);
                Bundle bundle = new Bundle();
                // Tells GuideActivity which screen opened it, under the CLASSNAME key.
                bundle.putString("CLASSNAME", "AboutActivity");
                guideIntent.putExtras(bundle);
                startActivity(guideIntent);
                break;
            case R.id.btn_about_update:
                MobclickAgent.onEvent(AboutActivity.this,
                        "About_Wecar_Check_Update");
                // The update check is left to AppUpdater, with this activity as its context.
                AppUpdater.manualCheckUpdate(this);
                break;
            case R.id.rl_services_tel:
                AndroidSystemUtils.phoneDial("4000000000",this);
                break;
            case R.id.rl_services_wx:
                // Copies a fixed account string, then a short toast confirms the copy.
                AndroidSystemUtils.setClipboard("example_service",this);
                ToastUtils.toastShort(this,"已复制至剪贴板");
                break;
            case R.id.btn_about_user_protocol:
                MobclickAgent.onEvent(AboutActivity.this,
                        "About_Wecar_User_Protocol");
                // Despite its name, initLoadingView opens the agreement page, with its title taken
                // from a string resource.
                initLoadingView();
                break;
            default:
                break;
        }

    }

    // Opens the user agreement page
    private void initLoadingView() {
        WecarWebviewActivity.startActivity(this, getString(R.string.txt_user_protocol), "http://company.example/agreement/mobile");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Unregistering on pause means refresh is never called while the screen is in the
        // background; onResume registers it again.
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
    }

    /**
     * Builds the request body from versionCode and this instance's activityFlag, then hands it to
     * the controller manager as a CHECK_UPDATE task. Any JSONException is only printed, and in
     * that case no task is started.
     */
    public void checkUpdate(int versionCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("version_code", versionCode);
            params.put("activity_flag", activityFlag);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.CHECK_UPDATE, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getContentLayout() {
        // Opens HomePageViewActivity with a fixed site address and an empty second argument.
        HomePageViewActivity.startActivity(this, "http://www.company.example/", "");
    }
}
