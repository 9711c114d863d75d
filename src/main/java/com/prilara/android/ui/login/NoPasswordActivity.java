/*
 * Runs a passwordless login screen where the user enters a phone number, requests an SMS code and
 * logs in with that code. The send button posts a code request, and its reply (344 on success, 345
 * on failure) either starts a resend countdown or shows an error. The next button posts a login
 * request, and its reply (346/347) stores the token and user id and then posts a user-info
 * request. That request's reply, 68, saves the user info and a bill title and closes the screen.
 * All requests go through the controller manager with a success id and a failure id, and replies
 * arrive in refresh. Phone, code, countdown and widgets are kept in instance fields, which are
 * also exposed through static accessors that take an instance.
 */
package com.prilara.android.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.FormatChecker;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SMSReceiver;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NoPasswordCodeWatcher;
import unnamed.NoPasswordPhoneWatcher;
import unnamed.NoPasswordResendTask;

/**
 * 
 * Description: 免密码登录页面
 */
public class NoPasswordActivity extends BaseActivity implements View.OnClickListener,IActivity{

	/**
	 * Drives the input's max length, the check that enables the next button, and the exact-length
	 * check before submitting.
	 */
	public static final int SMS_CODE_LENGTH=6;
	private static final int COUNTDOWN_SECONDS = 60;// 短信重发时间计数
	/**
	 * Attached as "activity_flag" to every request this screen sends; the cast keeps only the low
	 * 32 bits of the clock, so the value can be negative.
	 */
	private int activityFlag;
	
	private Button nextButton,sendCodeButton;
	private EditTextMat phoneEdit;
	private EditTextM verifyCodeEdit;
	private String phone, verifyCode;
	/**
	 * Static handle to the latest created screen, set in init and cleared in onDestroy only if it
	 * still points here.
	 */
	private static NoPasswordActivity instance;
	/**
	 * Seconds left before a code can be resent; startCountdown sets it, and it is read and lowered
	 * through the static accessors.
	 */
	private int countdown = 0; //计时
	private Runnable countdownRunnable = new NoPasswordResendTask(NoPasswordActivity.this);
	/**
	 * Created while the activity is constructed, so posted runnables run on that thread's looper,
	 * the main thread for an activity.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_password);
		init();
		initView();
	}
	@Override
	public void init() {
		instance = this;
		activityFlag = (int) System.currentTimeMillis();
	}
	@Override
	public void initView() {
		phoneEdit = (EditTextMat) findViewById(R.id.edit_phone);
		verifyCodeEdit = (EditTextM) findViewById(R.id.edit_verify);
		sendCodeButton = (Button) findViewById(R.id.btn_send);
		nextButton = (Button) findViewById(R.id.btn_next);
		
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new NoPasswordPhoneWatcher(this));
		verifyCodeEdit.addTextChangedListener(new NoPasswordCodeWatcher(this));
		verifyCodeEdit.setMaxLength(SMS_CODE_LENGTH);
		//初始化赋值
		phoneEdit.setText(SMSReceiver.loadPhoneNumber());
		// Puts the cursor after the preloaded number instead of at position 0.
		phoneEdit.setSelection(phoneEdit.getText().length());
	}
	/**
	 * 动态初始化按钮
	 */
	private void initLoadingView() {
		// Spaces are stripped before validation, so a number shown as "138 1234 5678" is checked
		// as 13812345678.
		if (FormatChecker.isCellPhoneNumber(phoneEdit.getText().toString().replace(" ", ""))) {
			sendCodeButton.setEnabled(true);
		}else {
			sendCodeButton.setEnabled(false);
		}
	}
	/**
	 * 动态初始化下一步按钮
	 */
	private void getContentLayout() {
		String mPhoneNumString = phoneEdit.getText().toString().replace(" ", "");;
		String checkCode = verifyCodeEdit.getText().toString();
		
		// Length above SMS_CODE_LENGTH-1 means at least 6 characters; with max length 6 on the
		// field, that is exactly 6.
		if (FormatChecker.isCellPhoneNumber(mPhoneNumString)
				&& checkCode.length()>SMS_CODE_LENGTH-1) {
			nextButton.setEnabled(true);
		}else {
			nextButton.setEnabled(false);
		}
	}
	/**
	 * Groups digits 3-4-rest, for example "13812345678" becomes "138 1234 5678" and "13812"
	 * becomes "138 12"; fewer than 4 characters are returned unchanged.
	 */
	public CharSequence getFormatedTel(String tel)
	{
		if (tel.length() >= 4)
		{
			if(tel.length()<8){
				tel = tel.substring(0, 3) + " " + tel.substring(3);
			}else {
				tel = tel.substring(0, 3) + " " + tel.substring(3, 7) + " " + tel.substring(7);
			}
		}
		return tel;
	}
	
	@Override
	public void refresh(Message msg) {
		// Every reply closes any open progress dialog first, so no branch below has to remember
		// to.
		dismissProgressDialog();
		switch (msg.what) {
		case 68:
			dismissProgressDialog();
			String loginStr = (String) msg.obj;
			if (!ReturnedStringParser.catchError(loginStr, this)) {
				// The same parsed data string is stored whole and then parsed again only to pull
				// out bill_title; a parse failure leaves billTitle null, and null is still cached.
				ApplicationContext.getInstance().setUserInfo(
						ReturnedStringParser.getData(loginStr, this));

				String billTitle = null;
				try {
					JSONObject jobj = new JSONObject(
							ReturnedStringParser.getData(loginStr, this));//服务器给的字符串
					billTitle = SafeJSONObject
							.getString(jobj, "bill_title", null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ApplicationContext.getInstance().setCache("bill_title",
						billTitle);
				onBackPressed();// 个人信息直接关闭自己
			}
			break;
		case 344:
			String content = (String) msg.obj;
			if (!ReturnedStringParser.catchError(content, this)) {
				// Uses the phone field captured when the send button was clicked, not whatever is
				// in the input now.
				Toast.makeText(this, getResources().getString(R.string.txt_phone_hint) + " (+86) " + phone, Toast.LENGTH_SHORT).show();
				startCountdown(COUNTDOWN_SECONDS); // 这里启动短信重发倒计时
			}else {
				// Status 400 marks the phone input and 500/516 mark the code input; any other
				// status shows nothing.
				switch (ReturnedStringParser.getStatus(msg.obj.toString(), this)) {
				case 400:
					phoneEdit.setTextErrorPrompt("参数错误");
					break;
				case 500:
					verifyCodeEdit.setTextErrorPrompt("服务器错误");
					break;
				case 516:
					verifyCodeEdit.setTextErrorPrompt("验证失败");
					break;
				}
			}
			break;
		case 345:
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		case 346: //验证登录成功后跳转
			if (!ReturnedStringParser.catchError(msg.obj.toString(), this)) {
				handleLoginResult(ReturnedStringParser.getData(msg.obj.toString(),this));
			} else {
				showErrorForCode(ReturnedStringParser.getStatus(msg.obj.toString(), this));
			}
			break;
		case 347:
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		default:
			break;
		}

	}
	/**
	 * 开始短信重发倒计时
	 */
	private void startCountdown(int t)
	{
		countdown = t;
		// Runs the countdown runnable right away on the main-thread handler; calling this again
		// while one is pending queues a second run of the same runnable.
		handler.post(countdownRunnable);
	}
	/**
	 * 处理登录返回结果，保存userId,usertoken
	 * @param content
	 */
	private void handleLoginResult(String content) {
		try {
			JSONObject json = new JSONObject(content);
			// getString and getLong throw if a key is missing, so the token, id and result are
			// stored together or not at all, and the exception is only printed.
			String userToken = json.getString("user_token");
			Long userId = json.getLong("u_id");
			ApplicationContext.getInstance().setUserToken(userToken);
			ApplicationContext.getInstance().setUserId(userId);
			// The result is set before the user-info request, so it is already in place when reply
			// 68 later closes the screen.
			setResult(ResponseIDs.NOPSW_LOGIN_FINISHED);
			//登陆成功后请求用户信息
			saveSystemConfig();
			TalkingDataAppCpa.onLogin(""+userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求加载用户信息
	 */
	private void saveSystemConfig() {
		showProgressDialog("正在加载用户信息，请稍候...");
		JSONObject json = new JSONObject();
		try {
			// Reply 68 is handled in refresh; 67 falls to its default branch.
			json.put(BasicTask.SUCCESSED_ID_FIELD, 68);
			json.put(BasicTask.FAILED_ID_FIELD, 67);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.service.example/v1/api/getUserInfo");
			json.put("u_id", ApplicationContext.getInstance().getUserId());
			json.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 对于登陆错的Code
	 */
	private void showErrorForCode(int errCode) {
		// Only 515 (code input) and 516 (phone input) show a message; any other login error code
		// is ignored here.
		switch (errCode) {
		case 515:
			verifyCodeEdit.setTextErrorPrompt(getString(R.string.err_code_515));
			break;
		case 516:
			phoneEdit.setTextErrorPrompt(getString(R.string.err_code_516));
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			//提交点击
			MobclickAgent.onEvent(this, "NoPasswordActivity_VerifyCode_Login");
			submitLogin();
			break;
		case R.id.btn_send:
			//获取验证码
			MobclickAgent.onEvent(this, "NoPasswordActivity_getVerifyCode");
			// Stored in the field because requestVerificationCode and the 344 toast read it from
			// there.
			phone = phoneEdit.getText().toString().replace(" ", "");
			if (FormatChecker.isCellPhoneNumber(phone)) {
				requestVerificationCode();
			}else{
				phoneEdit.setTextErrorPrompt(getResources().getString(R.string.txt_invalid_phone));
			}
			
			break;
		}
	}
	
	private void submitLogin() {
		phone = phoneEdit.getText().toString().replace(" ", "");
		// Uses isPhoneNumber here, while the button-enabling checks use isCellPhoneNumber.
		if (!FormatChecker.isPhoneNumber(phone)) {
			phoneEdit.setTextErrorPrompt(getResources().getString(R.string.txt_invalid_phone));
		} else {
			verifyCode = verifyCodeEdit.getText().toString();
			// Exact length is required; a shorter code shows the 402 message and sends nothing.
			if (verifyCode.length() == NoPasswordActivity.SMS_CODE_LENGTH) {
				setProgressBarIndeterminateVisibility(true);
				showProgressDialog(getResources().getString(R.string.txt_loading));
				requestLogin(phone, verifyCode);
			} else {//验证错误
				verifyCodeEdit.setTextErrorPrompt(getString(R.string.err_code_402));
			}
		}
	}
	/**
	 * 请求登录
	 * @param phone
	 * @param code
	 */
	private void requestLogin(String phone, String code) {
		JSONObject json = new JSONObject();
		try {
			json.put(BasicTask.SUCCESSED_ID_FIELD, 346);
			json.put(BasicTask.FAILED_ID_FIELD, 347);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.service.example/v1/SpecialCar/noPasswdLogin");
			json.put("phone", phone);
			json.put("code", code);
			json.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registration lasts only from onResume to onPause, so the manager holds this activity
		// only while it is resumed.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
	@Override
	public void onDestroy() {
		// Removes any pending countdown run so it cannot touch views after destroy.
		handler.removeCallbacks(countdownRunnable);
		// The identity check keeps a newer screen's instance from being cleared by an older one
		// being destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	/**
	 * 请求获取验证码
	 */
	private void requestVerificationCode() {
		setProgressBarIndeterminateVisibility(true);
		JSONObject json = new JSONObject();
		try {
			json.put(BasicTask.SUCCESSED_ID_FIELD, 344);
			json.put(BasicTask.FAILED_ID_FIELD, 345);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.service.example/v1/SpecialCar/getVerificationCode");
			// Only this request sets the data access way, asking for data from the server.
			json.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			json.put("phone", phone);
			json.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 短信服务验证码
	 * @param verifyCode
	 */
	public void setSMSCode(String verifyCode) {
		// A null code is ignored; otherwise the code is shown, its input is focused, and the
		// cursor goes to the end, and setText also triggers that input's text watcher.
		if(null!=verifyCode){
			verifyCodeEdit.requestFocus();
			verifyCodeEdit.setText(verifyCode);
			verifyCodeEdit.setSelection(verifyCode.length());
		}
	}
	/**
	 * Post-decrement returns the value before lowering it, so with countdown 60 it returns 60 and
	 * leaves 59.
	 */
	public static int decrementCountdown(NoPasswordActivity no) {
		return no.countdown--;
	}
	public static String setPhone(NoPasswordActivity no, String phone) {
		return no.phone = phone;
	}
	public static int getCountdown(NoPasswordActivity no) {
		return no.countdown;
	}
	public static String setVerifyCode(NoPasswordActivity no, String verifyCode) {
		return no.verifyCode = verifyCode;
	}
	public static Button getSendCodeButton(NoPasswordActivity no) {
		return no.sendCodeButton;
	}
	public static Runnable getCountdownRunnable(NoPasswordActivity no) {
		return no.countdownRunnable;
	}
	public static Handler getHandler(NoPasswordActivity no) {
		return no.handler;
	}
	public static EditTextMat getPhoneEdit(NoPasswordActivity no) {
		return no.phoneEdit;
	}
	public static String getPhone(NoPasswordActivity no) {
		return no.phone;
	}
	/**
	 * Re-runs the send-button enable check from outside the class.
	 */
	public static void callUpdateSendButton(NoPasswordActivity no) {
		no.initLoadingView();
	}
	/**
	 * Re-runs the next-button enable check from outside the class.
	 */
	public static void callUpdateNextButton(NoPasswordActivity no) {
		no.getContentLayout();
	}
	/**
	 * Returns null after the current screen is destroyed and before any is created.
	 */
	public static NoPasswordActivity getInstance() {
		return instance;
	}
}
