/*
 * Lets the user set a new password. The action bar button, the menu item and the listener classes
 * all lead to checkAndSubmit. checkAndSubmit requires the two fields to match before it hashes the
 * confirmation text and starts the change-password task. The result arrives in refresh, which
 * shows a toast with the outcome and, on success, sets a finished result code. On a reply (163)
 * the screen closes whether or not the change succeeded.
 */
package com.prilara.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.MD5;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChangePasswordClickListener;
import unnamed.ConfirmPasswordWatcher;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,IActivity {
	
	/**
	 * Menu.FIRST is 1, so the save item's id is 21.
	 */
	private final int MENU_SAVE_ID = Menu.FIRST + 20;
	private static final String PASSWORD_KEY = "password";
	private EditText newPasswordEdit = null;
	private EditText confirmPasswordEdit = null;
	/**
	 * Watcher on the confirm field, built at field initialisation so initView can attach it.
	 */
	TextWatcher confirmWatcher = new ConfirmPasswordWatcher(this);
	
	// Accessors used by the listener classes
	public static void submitPassword(ChangePasswordActivity activity){
		// Entry point for the listener classes; it runs the same match check as the menu item.
		activity.checkAndSubmit();
	}
	
	public static EditText getNewPasswordEdit(ChangePasswordActivity activity){
		return activity.newPasswordEdit;
	}
	
	public static EditText getConfirmPasswordEdit(ChangePasswordActivity activity){
		return activity.confirmPasswordEdit;
	}
	
	public static void startActivity(Context context){
		context.startActivity(new Intent(context,ChangePasswordActivity.class));
	}
	
	public ChangePasswordActivity() {
		super();
	}
	
	/**
	 * The no-title window feature has to be requested before setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_layout_change_password);
		init();
		initView();
	}
	
	@Override
	public void init() {
	}
	
	@Override
	public void initView() {
		ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionBar.setTextLeftSecond(R.string.title_change_psw);
		actionBar.setOnClickListenerRightFirst(new ChangePasswordClickListener(this));
		
		newPasswordEdit = (EditText) this.findViewById(R.id.edit_new_password);
		confirmPasswordEdit = (EditText) this.findViewById(R.id.edit_confirm_password);
		confirmPasswordEdit.addTextChangedListener(confirmWatcher);
	}
	
	@Override
	public void onClick(View arg0) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	/**
	 * 162 only shows a network error toast. For 163, catchError code 5 means success and sets
	 * CHANGE_PSW_FINISHED as the activity result; any other code shows an unknown error. Both 163
	 * branches then leave through onBackPressed.
	 */
	@Override
	public void refresh(Message message) {
		switch (message.what) {
		case 162:
			Toast.makeText(this, R.string.err_netfail,Toast.LENGTH_SHORT).show();
			break;
		case 163:
			String strData = (String) message.obj;
			int errorCode = catchError(strData);
			if (errorCode == 5) {
				Toast.makeText(this, R.string.txt_change_password_success,Toast.LENGTH_SHORT).show();
				setResult(ResponseIDs.CHANGE_PSW_FINISHED);
			} else {
				Toast.makeText(this, R.string.err_unknown, Toast.LENGTH_SHORT).show();
			}
			onBackPressed();
			break;
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add(0, MENU_SAVE_ID, 2, R.string.action_send)
			.setIcon(R.drawable.ic_action_done)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SAVE_ID:
			checkAndSubmit();
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * Mismatched fields only show a hint, and nothing is sent.
	 */
	private void checkAndSubmit(){
		if(getContentLayout()){
			saveSystemConfig();
		}else{
			Toast.makeText(ChangePasswordActivity.this, R.string.txt_hint_match_password,Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Compares the raw texts exactly, so leading or trailing spaces count here, although the value
	 * that is submitted is trimmed.
	 */
	private boolean getContentLayout(){
		return confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString());
	}
	
	/**
	 * Shows a progress dialog, then sends under the password key the getMD5 of the getMD5_16 of
	 * the trimmed confirmation text. The plain text is not put into the request.
	 */
	private void saveSystemConfig(){
		try {
			JSONObject jsonObj = new JSONObject();
			showProgressDialog(getResources().getText(R.string.txt_refreshing).toString());
			String psw = MD5.getMD5(MD5.getMD5_16(confirmPasswordEdit.getText().toString().trim()));
			jsonObj.put(PASSWORD_KEY,psw);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_CHANGE_PASSWORD,jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
