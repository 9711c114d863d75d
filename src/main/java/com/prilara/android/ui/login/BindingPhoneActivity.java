/*
 * Binds a phone number to a WeChat account and signs the user in. The WeChat profile arrives as an
 * intent extra, and text watchers in package unnamed update phoneNumber, verifyCode and the
 * buttons through the static accessors. The send-code button requests an SMS code (messages
 * 272/273); on success, a 60-second countdown driven by handler and countdownRunnable starts. The
 * bind button sends phone, code and profile to the register endpoint (270/271). On success it
 * stores the token and user id and returns SIGNUP_FINISHED to the caller. The send-code response
 * is acted on only when its arg2 equals activityFlag.
 */
package com.prilara.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.WeChatInfoBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.FormatChecker;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SMSReceiver;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONObject;

import unnamed.BindingPhoneCountdownRunnable;
import unnamed.BindingPhoneNumberWatcher;
import unnamed.BindingPhoneCodeWatcher;

public class BindingPhoneActivity 
	extends BaseActivity
	implements View.OnClickListener, IActivity
{
	private EditTextM phoneEditText, verifyCodeEditText ;
	private Button sendCodeButton, bindButton ;
	/**
	 * Both start empty and change only through setPhoneNumber and setVerifyCode; onClick validates
	 * these fields rather than the edit texts.
	 */
	private String phoneNumber = "", verifyCode = "" ;
	/**
	 * Per-instance tag taken from the current time, sent as activity_flag with each request.
	 */
	private int activityFlag ;
	private WeChatInfoBean weChatInfo ;
	
	private Handler handler = new Handler() ;
	/**
	 * Seconds left before another code may be requested; startCountdown seeds it and
	 * decrementCountdownSeconds lowers it.
	 */
	private int countdownSeconds = 0 ;
	/**
	 * Exposed through the accessors; no method of this class reads them.
	 */
	private boolean canSendCode = false, canBind = false ;
	private Runnable countdownRunnable = new BindingPhoneCountdownRunnable(this);
	
	/**
	 * Exact code length the bind button requires; it is also the verify field's maximum length.
	 */
	public static final int SMS_CODE_LENGTH = 6 ;
	private static final int COUNTDOWN_SECONDS = 60 ;
	public static final String WECHATBEAN = "WECHATBEAN";

	// Entry points for the unnamed watchers and countdown runnable
	public static EditTextM getVerifyCodeEditText(BindingPhoneActivity a) { return a.verifyCodeEditText ; }
	public static Button getSendCodeButton(BindingPhoneActivity a) { return a.sendCodeButton ; }
	public static Button getBindButton(BindingPhoneActivity a) { return a.bindButton ; }
	public static String getPhoneNumber(BindingPhoneActivity a) { return a.phoneNumber ; }
	public static void setPhoneNumber(BindingPhoneActivity a, String v) { a.phoneNumber = v ; }
	public static String getVerifyCode(BindingPhoneActivity a) { return a.verifyCode ; }
	public static void setVerifyCode(BindingPhoneActivity a, String v) { a.verifyCode = v ; }
	public static boolean isCanSendCode(BindingPhoneActivity a) { return a.canSendCode ; }
	public static void setCanSendCode(BindingPhoneActivity a, boolean v) { a.canSendCode = v ; }
	public static boolean isCanBind(BindingPhoneActivity a) { return a.canBind ; }
	public static void setCanBind(BindingPhoneActivity a, boolean v) { a.canBind = v ; }
	public static Handler getHandler(BindingPhoneActivity a) { return a.handler ; }
	public static Runnable getCountdownRunnable(BindingPhoneActivity a) { return a.countdownRunnable ; }
	public static int getCountdownSeconds(BindingPhoneActivity a) { return a.countdownSeconds ; }
	public static void decrementCountdownSeconds(BindingPhoneActivity a) { a.countdownSeconds-- ; }
	
	/**
	 * Callers must pass the WeChat profile, because getContentLayout reads openid and the other
	 * fields from it.
	 */
	public static void startBindingPhoneActivity(Context context, WeChatInfoBean weChatInfo)
	{
		Intent bindingPhoneIntent = new Intent(context, BindingPhoneActivity.class);
		bindingPhoneIntent.putExtra(WECHATBEAN, weChatInfo);
		context.startActivity(bindingPhoneIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_phone_number);

		init();
		initView();
	}

	@Override
	public void init()
	{
		// The cast keeps only the low 32 bits of the millisecond clock, so the value may be
		// negative. It serves as the tag that refresh compares with arg2 of the send-code
		// response.
		activityFlag = (int) System.currentTimeMillis() ;
		
		weChatInfo = (WeChatInfoBean) getIntent().getSerializableExtra(WECHATBEAN);
	}

	@Override
	public void initView()
	{
		phoneEditText = (EditTextM) findViewById(R.id.edit_phone);
		verifyCodeEditText = (EditTextM) findViewById(R.id.edit_verify);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		bindButton = (Button) findViewById(R.id.btn_binding);
		
		bindButton.setOnClickListener(BindingPhoneActivity.this);
		sendCodeButton.setOnClickListener(BindingPhoneActivity.this);
		
		// Both buttons start disabled; outside code can reach them only through getSendCodeButton
		// and getBindButton.
		sendCodeButton.setEnabled(false);
		bindButton.setEnabled(false);
		
		phoneEditText.setMaxLength(13);
		phoneEditText.setFormatPhoneString();
		verifyCodeEditText.setMaxLength(SMS_CODE_LENGTH);
		
		// The watchers are attached before the prefill below, so they also see the number returned
		// by SMSReceiver.loadPhoneNumber.
		phoneEditText.addTextChangedListener(new BindingPhoneNumberWatcher(this));
		verifyCodeEditText.addTextChangedListener(new BindingPhoneCodeWatcher(this));
		
		phoneEditText.setText(SMSReceiver.loadPhoneNumber());
		// Puts the cursor after the prefilled number.
		phoneEditText.setSelection(phoneEditText.getText().length());
	}

	@Override
	public void refresh(Message message)
	{
		// Runs for every message, including the send-code ones; initLoadingView shows the
		// title-bar indicator rather than this dialog.
		dismissProgressDialog();
		
		switch (message.what)
		{
			case 270:
				handleBindingResponse(message.obj.toString());
				break ;
				
			case 271:
			// Failures of both requests show the same network error toast.
			case 273:
				Toast.makeText(BindingPhoneActivity.this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
				break ;
				
			case 272:
				// A send-code response whose arg2 differs from this instance's flag is ignored.
				if (activityFlag == message.arg2)
				{
					if(!ReturnedStringParser.catchError(message.obj.toString(), BindingPhoneActivity.this))
					{
						ToastUtils.toastShort(BindingPhoneActivity.this, R.string.txt_phone_hint);
						// The countdown starts only after the server has accepted the code
						// request.
						startCountdown(COUNTDOWN_SECONDS);
					}
				}
				break ;
		}
	}
	
	private void handleBindingResponse(String msg)
	{
		if(!ReturnedStringParser.catchError(msg, BindingPhoneActivity.this))
		{
			JSONObject jsonObject;
			try 
			{
				// getString and getLong throw when a field is missing; the catch then skips
				// saving, and the screen stays open.
				jsonObject = new JSONObject(ReturnedStringParser.getData(msg, BindingPhoneActivity.this));
				String userToken = jsonObject.getString("user_token"); // 解析token
				long userId = jsonObject.getLong("u_id");
				
				ApplicationContext.getInstance().setUserToken(userToken); // 保存token
				ApplicationContext.getInstance().setUserId(userId);
				
				// The result is set before leaving, so the launching activity receives
				// SIGNUP_FINISHED.
				setResult(ResponseIDs.SIGNUP_FINISHED);
				BindingPhoneActivity.super.onBackPressed();
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_send_code :
				// phoneNumber here is the value stored through setPhoneNumber, not text read from
				// the edit field.
				if (FormatChecker.isCellPhoneNumber(phoneNumber))
				{
					initLoadingView(); // 发送验证码
				}
				else
				{
					phoneEditText.setTextErrorPrompt(getResources().getString(R.string.txt_invalid_phone));
				}
				break ;
				
			case R.id.btn_binding :
				if (FormatChecker.isCellPhoneNumber(phoneNumber))
				{
					// Binding needs a valid number and a code of exactly SMS_CODE_LENGTH
					// characters: 6 digits pass, while 5 show the code error.
					if (verifyCode.length() == SMS_CODE_LENGTH)
					{
						getContentLayout(); // 绑定的同时登录
					}
					else
					{
						Toast.makeText(BindingPhoneActivity.this, R.string.err_code_402, Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(BindingPhoneActivity.this, R.string.txt_invalid_phone, Toast.LENGTH_SHORT).show();
				}
				break ;
		}
	}
	
	private void initLoadingView()
	{
		// This request shows only the title-bar indicator, not the progress dialog.
		setProgressBarIndeterminateVisibility(true);
		
		JSONObject jsonObject = new JSONObject() ;
		try
		{
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 272);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 273);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example/v1/WxLogin/getVerifyCode");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			// This is the same value that refresh compares with arg2 for message 272.
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put("phone", phoneNumber);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void getContentLayout()
	{
		// refresh closes this dialog when 270 or 271 arrives.
		showProgressDialog(getResources().getString(R.string.txt_loading));
		
		JSONObject jsonObject = new JSONObject() ;
		try
		{
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 270);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 271);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example/v1/WxLogin/registerUser");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("openid", weChatInfo.getOpenid());
			jsonObject.put("nick_name", weChatInfo.getNickname());
			jsonObject.put("code", verifyCode);
			jsonObject.put("phone", phoneNumber);
			jsonObject.put("gender", weChatInfo.getSex());
			jsonObject.put("city ", weChatInfo.getCity());
			jsonObject.put("district ", weChatInfo.getProvince());
			jsonObject.put("country", weChatInfo.getCountry());
			
			jsonObject.put("img_url_l", weChatInfo.getHeadimgurl());
			jsonObject.put("channel", AndroidSystemUtils.getMetaData(this, "UMENG_CHANNEL"));
			jsonObject.put("activity_flag", activityFlag);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void startCountdown(int seconds)
	{
		// Resets the remaining seconds, then posts the runnable to run on the handler's thread.
		countdownSeconds = seconds ;
		handler.post(countdownRunnable);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Registration with the controller manager lasts from resume to pause.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
}
