/*
 * Shows which WeChat, phone and email identities are bound to the user's account. onCreate sends a
 * binding-info request with no parameters and looks up the three state labels and their row
 * buttons. When the controller manager hands back message 167 through refresh, handleBindingState
 * reads the response's data object and writes each bound value into its label, or "未绑定" when the
 * value is empty. The activity registers with the controller manager in onResume and unregisters
 * in onPause.
 */
package com.prilara.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, IActivity {

	private LinearLayout wechatBindingButton;
	private LinearLayout phoneBindingButton;
	private LinearLayout emailBindingButton;
	private TextView wechatBindingState;
	private TextView phoneBindingState;
	private TextView emailBindingState;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyAccountActivity.class);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, which is why
		// it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_layout_my_account);
		init();
		initView();
	}

	@Override
	public void init() {
		// The binding-info request takes no parameters, so an empty JSONObject is sent.
		ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BINDING_INFO, new JSONObject());
	}

	@Override
	public void initView() {
		wechatBindingState = (TextView) findViewById(R.id.tv_wechat_bindig_state);
		wechatBindingButton = (LinearLayout) findViewById(R.id.btn_binding_wechat);
		wechatBindingButton.setOnClickListener(this);

		phoneBindingState = (TextView) findViewById(R.id.tv_phone_bindig_state);
		phoneBindingButton = (LinearLayout) findViewById(R.id.btn_binding_phone);
		phoneBindingButton.setOnClickListener(this);

		emailBindingState = (TextView) findViewById(R.id.tv_email_bindig_state);
		emailBindingButton = (LinearLayout) findViewById(R.id.btn_binding_email);
		emailBindingButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		// The activity is registered with the controller manager only while resumed; onPause
		// removes it.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void refresh(Message msg) {
		// Only 167 is handled; any other msg.what is ignored.
		switch (msg.what) {
		case 167:
			handleBindingState(msg.obj.toString());
			break;
		}
	}

	/**
	 * Parses the whole response and takes its CommonInterface.DATA_FIELD object; if that object is
	 * missing, getJSONObject throws, the error is only logged, and all three labels keep their
	 * layout text.
	 */
	private void handleBindingState(String state) {
		if(ReturnedStringParser.catchError(state, this)){
			return;
		}
		try {
			JSONObject result = new JSONObject(state);
			JSONObject data = result.getJSONObject(CommonInterface.DATA_FIELD);
			// "" is passed as the fallback, so a missing key is treated the same as an unbound
			// identity.
			String wechat = SafeJSONObject.getString(data,"wechat", "");
			String phone = SafeJSONObject.getString(data,"phone", "");
			String email = SafeJSONObject.getString(data,"email", "");
			// Both null and empty count as unbound: for example, wechat "" shows "未绑定", while
			// phone "abc" is shown as "abc".
			if(wechat != null && !wechat.equals("")){
				wechatBindingState.setText(wechat);
			}else{
				wechatBindingState.setText("未绑定");
			}
			
			if(phone != null && !phone.equals("")){
				phoneBindingState.setText(phone);
			}else{
				phoneBindingState.setText("未绑定");
			}
			
			if(email != null && !email.equals("")){
				emailBindingState.setText(email);
			}else{
				emailBindingState.setText("未绑定");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar home button behaves like the Back key.
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_binding_wechat: 
			break;
		case R.id.btn_binding_phone: 
			break;
		case R.id.btn_binding_email: 
			break;
		}
	}

}
