/*
 * Routes each entry's click by view id in onClick. The bill title, account and password entries
 * are gated on a stored token, and a signed-out user gets a login prompt instead.
 * startPasswordCheck sends a request whose success or failure id comes back through refresh, which
 * the controller manager can call only between onResume and onPause. The recommendation switch and
 * its button both flip one stored flag through switchHomePopWindow. Logout shows a confirm dialog
 * whose listeners are in other classes.
 */
package com.prilara.android.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.Software;
import com.prilara.android.customcontrol.CustomSwitchView;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.mine.BillTitleActivity;
import com.prilara.android.ui.mine.ChangePasswordActivity;
import com.prilara.android.ui.mine.MyAccountActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.FileUtils;
import com.prilara.android.utils.MD5;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SettingsSwitchListener;
import unnamed.LogoutConfirmListener;
import unnamed.SettingsCancelListener;
import unnamed.SettingsDismissListener;
import unnamed.LoginRedirectListener;
import unnamed.FindPasswordClickListener;
import unnamed.SettingsDialogDismissListener;
import unnamed.PasswordChangeConfirmListener;

public class SettingsActivity extends BaseActivity implements View.OnClickListener,IActivity{
	
	/**
	 * Holds every view bindViews looks up, so initView and the toggle code reach them through one
	 * object.
	 */
	class SettingsViewHolder {
		
		public LinearLayout billTitleLayout;
		
		public TextView billTitleText;
		
		public Button myAccountButton;
		
		public Button changePasswordButton;
		
		public Button offlineMapButton;
		
		public Button clearCacheButton;
		
		public Button aboutButton;
		
		public Button feedbackButton;
		
		public Button openRecButton;
		// 自定义开关
		public CustomSwitchView recommendSwitch;
		
		public Button setLocationButton;
		
		public LinearLayout logoutLayout;
		
		public Button logoutButton;

		private SettingsViewHolder() {}
	}

	private SettingsViewHolder viewHolder;
	// 修改密码时弹出的对话框
	private AlertDialog verifyDialog=null;
	
	/**
	 * Set in init from the low 32 bits of the clock, so it may be negative; sent as activity_flag
	 * with the unbind request.
	 */
	private int activityFlag;
	
	/**
	 * These static methods take the activity explicitly and give code outside the class a route to
	 * its private methods.
	 */
	public static void toggleHomePopWindow(SettingsActivity activity){
		activity.switchHomePopWindow();
	}
	
	public static void verifyPassword(SettingsActivity activity, String password) {
		activity.startPasswordCheck(password);
	}
	
	/**
	 * Calls getContentLayout, which sends the push unbind request.
	 */
	public static void unbindPushRegIdFor(SettingsActivity activity) {
		activity.getContentLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// initView binds and wires the views before init sets activityFlag; nothing in initView
		// reads the flag.
		initView();
		init();		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registration lasts until the matching removeIActivity in onPause. The bill title is
		// reread on each resume, so a changed value shows on return.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		viewHolder.billTitleText.setText(ApplicationContext.getInstance().getBillTitle());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
	
	@Override
	public void init() {
		activityFlag = (int) System.currentTimeMillis();
	}
	
	@Override
	public void initView() {
		viewHolder = new SettingsViewHolder();
		bindViews(viewHolder);
		viewHolder.billTitleLayout.setOnClickListener(this);
		viewHolder.myAccountButton.setOnClickListener(this);
		viewHolder.changePasswordButton.setOnClickListener(this);
		viewHolder.offlineMapButton.setOnClickListener(this);//离线地图
		viewHolder.clearCacheButton.setOnClickListener(this);//清空缓存
		viewHolder.aboutButton.setOnClickListener(this);//关于
		viewHolder.feedbackButton.setOnClickListener(this);//反馈
		viewHolder.setLocationButton.setOnClickListener(this);
		viewHolder.openRecButton.setOnClickListener(this);//开启推荐
		viewHolder.logoutButton.setOnClickListener(this);//退出登录
		// The logout row is hidden when no token exists at view creation; resume does not recheck
		// this.
		if (!ApplicationContext.getInstance().isTokenExist()) {
			viewHolder.logoutLayout.setVisibility(View.GONE);
		}
		
		// setOpen or setClose runs before SettingsSwitchListener is attached.
		if(ApplicationContext.getInstance().getIsShowHomePopWindow()) {
			viewHolder.recommendSwitch.setOpen();
		} else {
			viewHolder.recommendSwitch.setClose();
		}
		viewHolder.recommendSwitch.setSwitchListener(new SettingsSwitchListener(this));
	}
	
	@Override
	public void refresh(Message msg) {
		// The progress dialog is dismissed for every message, including ids not handled below. 159
		// and 160 are the failure and success ids set in startPasswordCheck.
		dismissProgressDialog();
		switch(msg.what){
		case 159: // 密码验证请求失败
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		case 160: // 密码验证请求成功
			handlePasswordCheckResult(msg.obj.toString());
			break;
		}
	}

	private void handlePasswordCheckResult(String returnedString) {
		// When catchError returns true, the else branch calls clearAllCache. Otherwise psw_state
		// decides: 0 shows the error toast and any other value opens ChangePasswordActivity. A
		// missing or non-integer psw_state lands in the JSONException catch, which only prints the
		// trace.
		if (!ReturnedStringParser.catchError(returnedString, this)) {
			try {
				JSONObject object = new JSONObject(ReturnedStringParser.getData(returnedString, this));
				int state = object.getInt("psw_state");
				if (state == 0) {
					ToastUtils.toastShort(this, getString(R.string.err_code_515));
				} else {
					ChangePasswordActivity.startActivity(SettingsActivity.this);
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		} else {
			ApplicationContext.getInstance().clearAllCache();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_bill_title:
			MobclickAgent.onEvent(this, "SettingsActivity_Default_BillTitle");
			// Without a token, this entry and the two after it show the login prompt instead of
			// opening their screen.
			if (!ApplicationContext.getInstance().isTokenExist()) {
				showLoginAlertDialog();
			} else {
				BillTitleActivity.startActivity(this);
			}
			break;
		case R.id.btn_my_account:
			MobclickAgent.onEvent(this, "SettingsActivity_My_Account");
			if (!ApplicationContext.getInstance().isTokenExist()) {
				showLoginAlertDialog();
			} else {
				MyAccountActivity.startActivity(this);
			}
			break;
		case R.id.btn_change_psw:
			MobclickAgent.onEvent(this, "SettingsActivity_Modify_Password");
			if (!ApplicationContext.getInstance().isTokenExist()) {
				showLoginAlertDialog();
			} else {
				showChangePasswordDialog();
			}
			break;
		case R.id.btn_offline_map:
			MobclickAgent.onEvent(this, "SettingsActivity_Offline_Map_Data");
			OfflineActivity.startActivity(this);
			break;
		case R.id.btn_clear_cache:
			MobclickAgent.onEvent(this, "SettingsActivity_Clear_Cache");
			// Deletes the cache folder under Software.SD_PATH recursively, then shows the success
			// toast.
			saveSystemConfig();
			break;
		case R.id.btn_about_wcc:
			MobclickAgent.onEvent(this, "SettingsActivity_About_Page");
			AboutActivity.startActivity(this);
			break;
		case R.id.btn_user_feedback:
			MobclickAgent.onEvent(this, "SettingsActivity_Feedback");
			FeedbackActivity.startActivity(this);
			break;
		case R.id.btn_open_rec:
			switchHomePopWindow();
			break;
		case R.id.btn_setlocation:
			SetLocationActivity.startActivity(this);
			break;
		case R.id.btn_user_logout:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_Login_Out");
			// initLoadingView shows the logout confirmation dialog.
			initLoadingView();
			break;
		}
	}
	
	/** 显示用户登出的确认对话框 */
	private void initLoadingView() {
		AndroidSystemUtils.openDialog(this, 
				getString(R.string.txt_dialog_tip),
				getString(R.string.txt_dialog_reminder_logout),
				getString(R.string.btn_confirm),
				getString(R.string.btn_cancel), 
				new LogoutConfirmListener(this),
				new SettingsCancelListener(this),false);

	}
	
	/** 解绑当前设备的推送注册id */
	private void getContentLayout() {
		// 296 and 297 are the success and failure ids for this request. refresh has no case for
		// either, so if a reply reaches it, only the progress-dialog dismissal runs.
		try {
			JSONObject baseObject = new JSONObject();
			baseObject.put(BasicTask.SUCCESSED_ID_FIELD, 296);
			baseObject.put(BasicTask.FAILED_ID_FIELD, 297);
			baseObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carservice.example/v1/push/unbindUserJPushRegId");
			baseObject.put("device_id", ApplicationContext.getInstance().getDeviceID());
			baseObject.put("reg_id", ApplicationContext.getInstance().getJPushRegID());
			baseObject.put("type", "Android");
			baseObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, baseObject);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 清除缓存目录 */
	private void saveSystemConfig() {
		FileUtils.delFilesRecur(  Software.SD_PATH + "/exampleapp/cache/");	
		ToastUtils.toastShort(this, "清除成功！");
	}
	
	private void switchHomePopWindow() {
		// Reads the stored flag, not the switch, then flips both together so they stay in step.
		// The Umeng event names the new state.
		if(ApplicationContext.getInstance().getIsShowHomePopWindow()) {
			viewHolder.recommendSwitch.setClose();
			ApplicationContext.getInstance().setIsShowHomePopWindow(false);
			MobclickAgent.onEvent(this, "SettingsActivity_DonotShowHomePopWindow");
		} else {
			viewHolder.recommendSwitch.setOpen();
			ApplicationContext.getInstance().setIsShowHomePopWindow(true);
			MobclickAgent.onEvent(this, "SettingsActivity_ShowHomePopWindow");
		}
	}
	
	public void showLoginAlertDialog(){
		
		new AlertDialogM.Builder(SettingsActivity.this)
		.setTitle(R.string.txt_dialog_tip)
		.setMessage(R.string.txt_dialog_reminder_set_register)
		.setCancelable(false)
        .setPositiveButton(R.string.btn_signin, new LoginRedirectListener(this))
        .setNegativeButton(R.string.btn_cancel, new SettingsDismissListener(this))
        .show();
		
	}
	
	private void showChangePasswordDialog() {// 更改账号密码
		
		// The dialog is built on the first call only. Later calls show the same dialog with the
		// same layout and password field.
		if (verifyDialog!=null) {
			verifyDialog.show();
		} else {
			View layout = getLayoutInflater().inflate(R.layout.alert_dialog_verify_psw, null);
			final EditTextM passwordInput = (EditTextM) layout.findViewById(R.id.et_input_psw);
			Button forgetPasswordButton = (Button) layout.findViewById(R.id.btn_forget_psw);
			forgetPasswordButton.setOnClickListener(new FindPasswordClickListener(this));
			verifyDialog = new AlertDialogM.Builder(this)
						.setCancelable(false)
						.setView(layout)
						.setPositiveButton(R.string.btn_confirm, new PasswordChangeConfirmListener(this, passwordInput))
						.setNegativeButton(R.string.btn_cancel, new SettingsDialogDismissListener(this))
						.create();
			verifyDialog.show();
		}
	
	}
	
	private void startPasswordCheck(String password) {
		// The progress dialog shown here is dismissed in refresh. The password is sent as
		// MD5.getMD5 applied to MD5.getMD5_16 of the input.
		showProgressDialog("正在验证");
		JSONObject baseObject = new JSONObject();
		try {
			baseObject.put(BasicTask.SUCCESSED_ID_FIELD, 160);
			baseObject.put(BasicTask.FAILED_ID_FIELD, 159);
			baseObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carservice.example/v1/oil/checkUserPassword");
			baseObject.put("password", MD5.getMD5(MD5.getMD5_16(password)));
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, baseObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindViews(SettingsViewHolder holder) {
		// Every id must exist in the layout set in onCreate. A missing one leaves a null field,
		// and initView's setOnClickListener call on it throws.
		holder.billTitleLayout = (LinearLayout) findViewById(R.id.ll_bill_title);
		holder.billTitleText = (TextView) findViewById(R.id.tv_bill_title);
		holder.myAccountButton = (Button) findViewById(R.id.btn_my_account);
		holder.changePasswordButton = (Button) findViewById(R.id.btn_change_psw);
		holder.offlineMapButton = (Button) findViewById(R.id.btn_offline_map);
		holder.clearCacheButton = (Button) findViewById(R.id.btn_clear_cache);
		holder.aboutButton = (Button) findViewById(R.id.btn_about_wcc);
		holder.feedbackButton = (Button) findViewById(R.id.btn_user_feedback);
		holder.openRecButton = (Button) findViewById(R.id.btn_open_rec);
		holder.recommendSwitch = (CustomSwitchView) findViewById(R.id.recommond_function);
		holder.setLocationButton = (Button) findViewById(R.id.btn_setlocation);
		holder.logoutLayout = (LinearLayout) findViewById(R.id.ll_logout);
		holder.logoutButton = (Button) findViewById(R.id.btn_user_logout);
	}

}
