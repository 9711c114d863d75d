/*
 * Checks whether a phone number belongs to a verified driver account before login continues.
 * DidiLoginPhoneWatcher calls back through callUpdateCheckButtonState, so the check button is
 * enabled only while the entered digits form a cell-phone number. Tapping the button sends the
 * number to the checkProUser endpoint (messages 348/349). When the response reports is_verified 1,
 * the second login screen opens with request code 33. That screen's DIDI_LOGIN_FINISHED result is
 * then passed to this screen's caller as DIDI_LOGIN_FINISHED1.
 */
package com.prilara.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.FormatChecker;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DidiLoginPhoneWatcher;

public class DidiLoginActivity 
	extends BaseActivity
	implements View.OnClickListener,IActivity
{
	private EditTextMat phoneEditText;
	private Button checkButton;
	/**
	 * Tag taken from the current time and cast to int, sent as activity_flag with the check
	 * request.
	 */
	private int activityFlag ;
	/**
	 * Set from the edit text, with spaces removed, when the check button is tapped.
	 */
	private String phoneNumber;

	// Entry points for DidiLoginPhoneWatcher
	public static EditTextMat getPhoneEditText(DidiLoginActivity a) { return a.phoneEditText; }
	public static String getPhoneNumber(DidiLoginActivity a) { return a.phoneNumber; }
	public static void setPhoneNumber(DidiLoginActivity a, String v) { a.phoneNumber = v; }
	/**
	 * Runs initLoadingView, which re-evaluates whether the check button is enabled.
	 */
	public static void callUpdateCheckButtonState(DidiLoginActivity a) { a.initLoadingView(); }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_didi_login);
		
		init();
		initView();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void init()
	{
		activityFlag = (int) System.currentTimeMillis() ;
	}

	@Override
	public void initView()
	{
		phoneEditText = (EditTextMat) findViewById(R.id.edit_phone);
		checkButton = (Button) findViewById(R.id.btn_check);
		checkButton.setOnClickListener(DidiLoginActivity.this);
		
		checkButton.setEnabled(false);
		phoneEditText.addTextChangedListener(new DidiLoginPhoneWatcher(this));
	}
	
	/**
	 * Groups the digits 3-4-rest: "13812345678" becomes "138 1234 5678" and "13812" becomes "138
	 * 12"; input under 4 characters is returned unchanged.
	 */
	public CharSequence getFormatedTel(String tel)
	{
		if (tel.length() >= 4)
		{
			if (tel.length() >= 8)
			{
				tel = tel.substring(0, 3) + " " + tel.substring(3, 7) + " " + tel.substring(7);
			}
			else
			{
				tel = tel.substring(0, 3) + " " + tel.substring(3);
			}
		}

		return tel;
	}

	/**
	 * 初始化验证按钮
	 */
	private void initLoadingView()
	{
		// Spaces are stripped, so a formatted "138 1234 5678" is checked as its 11 digits.
		String phoneText = phoneEditText.getText().toString().replace(" ", "");
		if (FormatChecker.isCellPhoneNumber(phoneText))
		{
			checkButton.setEnabled(true);
		}
		else
		{
			checkButton.setEnabled(false);
		}
	}

	@Override
	public void refresh(Message message)
	{
		// Runs for any message, even ids this screen does not handle.
		dismissProgressDialog();
		
		switch (message.what)
		{ 
		case 348:
			handleCheckResult(message);
			break;
		case 349:
			ToastUtils.toastShort(this, getString(R.string.err_netfail));
			break;

		default:
			break;
		}
	}
	/**
	 * 校验成功回调
	 */
	private void handleCheckResult(Message message)
	{
		// Stays 0 when parsing fails or the field is missing, which leads to the not-joined
		// branch.
		int isVerified = 0;
		String jsonString = ReturnedStringParser.getData(message.obj.toString(), this);
		try
		{
			JSONObject jsonObject = new JSONObject(jsonString);
			isVerified = SafeJSONObject.getInt(jsonObject, "is_verified", 0);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (isVerified == 1)
		{
			// Passes the edit text as displayed, spaces included, unlike phoneNumber; 33 is the
			// request code that onActivityResult checks.
			DidiLoginActivity2.startActivity(this, phoneEditText.getText().toString(), 33);
		}
		else
		{
			// The button text and the error prompt change, but the click handler stays, so tapping
			// again repeats the check.
			checkButton.setText("申请滴滴司机");
			phoneEditText.setTextErrorPrompt("抱歉，您还没有加入滴滴司机");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must match; any other return leaves this
		// screen open.
		if(requestCode == 33 && resultCode == ResponseIDs.DIDI_LOGIN_FINISHED)
		{
			setResult(ResponseIDs.DIDI_LOGIN_FINISHED1);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_check:
				phoneNumber = phoneEditText.getText().toString().replace(" ", "");
				// The check here uses isPhoneNumber, while the button's enabled state follows
				// isCellPhoneNumber.
				if (FormatChecker.isPhoneNumber(phoneNumber))
				{
					requireCode(phoneNumber); // 发送验证码
				}
				else
				{
					phoneEditText.setTextErrorPrompt(getResources().getString(R.string.txt_invalid_phone));
				}
				break ;
		}
	}
	
	public void requireCode(String phone)
	{
		// refresh closes this dialog when either 348 or 349 arrives.
		showProgressDialog("正在验证您的手机号，请稍候...");
		
		try
		{
			JSONObject jsonObject = new JSONObject() ;
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 
					348);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 
					349);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example/v1/SpecialCar/checkProUser");
			jsonObject.put("phone", phone);
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	

}
