/*
 * Runs one screen that serves both new-account signup and password recovery by phone, with the
 * isForgetPswd intent extra choosing the mode. Clicks build JSON request descriptors, each holding
 * a URL, a success id and a failure id, and hand them to the controller manager. Replies come back
 * through refresh under those ids and move the flow on. A phone check or code request starts a
 * 60-second resend countdown, and a verified code triggers registration. A successful signup or
 * reset stores the token and user id, then fetches user info before leaving the screen. Text
 * watchers and the countdown runnable are each given this activity and reach its private state
 * through the static accessors.
 */
package com.prilara.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.FormatChecker;
import com.prilara.android.utils.MD5;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SMSReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SignupCodeWatcher;
import unnamed.SignupPasswordWatcher;
import unnamed.SignupPhoneWatcher;
import unnamed.SignupResendTask;

/**
 * Receives request results through refresh only while it is registered with the controller
 * manager, which happens between onResume and onPause.
 */
public class SignupActivity extends BaseActivity implements View.OnClickListener, IActivity {
	/**
	 * Exact length the next step requires of the code, and the maximum the code field accepts.
	 */
	public static final int SMS_CODE_LENGTH = 6;
	/**
	 * Seconds loaded into countdown when a phone check or code request succeeds.
	 */
	private static final int COUNTDOWN_SECONDS = 60;
	/**
	 * The code and password lengths must exceed this before next is enabled, so each needs at
	 * least 6 characters.
	 */
	private static final int MIN_INPUT_LENGTH = 5;
	/**
	 * Most recently initialized instance, returned by getInstance so an SMS code can be pushed
	 * into it from outside; onDestroy clears it only if it still points here.
	 */
	private static SignupActivity sInstance = null;
	private static final int PHONE_NUMBER_LENGTH = 11;
	/**
	 * Set from outside through setPasswordValid; the next step sends nothing while it is false.
	 */
	private boolean passwordValid = false;

	private TextView hintTextView;
	private EditTextM phoneField;	//手机号
	private EditTextM verifyField;	//验证码
	private Button resendButton;	//重发验证码按钮
	private EditTextM passwordField; //密码
	private TextView formatTipView;
	private TextView phoneHintView;
	private Button backButton;		//返回按钮
	private Button nextButton;		//下一步按钮

	/**
	 * Phone is recaptured with spaces stripped on every resend or next click, and code on every
	 * next click; all three can also be set through the static setters.
	 */
	private String phone = "";		//手机号
	private String verifyCode = "";		//验证码
	private String password = "";		//密码

	/**
	 * Runs countdownTask; startCountdown posts it and onDestroy removes it.
	 */
	private Handler handler = new Handler();
	/**
	 * Seconds left before resend, set by startCountdown and lowered through decrementCountdown.
	 */
	private int countdown = 0;
	/**
	 * Sent as activity_flag with each request and compared with msg.arg2 to drop replies meant for
	 * another instance; the cast keeps only the low 32 bits of the millisecond clock.
	 */
	private int activityFlag;
	/**
	 * Read from the intent in init; it picks the title, the hint, the request sent on resend and
	 * the request sent on next.
	 */
	private boolean forgetPassword;
	/**
	 * Built once with this activity, so every countdown start posts the same runnable.
	 */
	private Runnable countdownTask = new SignupResendTask(this);

	/**
	 * 倒计时减一,返回减之前的值
	 */
	public static int decrementCountdown(SignupActivity activity) {
		// Post-decrement: a countdown of 1 returns 1 and leaves 0.
		return activity.countdown--;
	}

	/**
	 * Each setter returns the value it stored so the caller can use it inline.
	 */
	public static String setPhone(SignupActivity activity, String phone) {
		activity.phone = phone;
		return phone;
	}

	public static boolean setPasswordValid(SignupActivity activity, boolean passwordValid) {
		activity.passwordValid = passwordValid;
		return passwordValid;
	}

	public static int getCountdown(SignupActivity activity) {
		return activity.countdown;
	}

	public static String setVerifyCode(SignupActivity activity, String verifyCode) {
		activity.verifyCode = verifyCode;
		return verifyCode;
	}

	public static Button getResendButton(SignupActivity activity) {
		return activity.resendButton;
	}

	public static String setPassword(SignupActivity activity, String password) {
		activity.password = password;
		return password;
	}

	public static Runnable getCountdownTask(SignupActivity activity) {
		return activity.countdownTask;
	}

	public static Handler getHandler(SignupActivity activity) {
		return activity.handler;
	}

	public static EditTextM getPhoneField(SignupActivity activity) {
		return activity.phoneField;
	}

	public static String getPhone(SignupActivity activity) {
		return activity.phone;
	}

	/**
	 * Re-evaluates the resend button through initLoadingView.
	 */
	public static void updateResendButton(SignupActivity activity) {
		activity.initLoadingView();
	}

	/**
	 * Re-evaluates the next button through getContentLayout.
	 */
	public static void updateNextButton(SignupActivity activity) {
		activity.getContentLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signup);
		
		// init runs first because initView reads forgetPassword, which init sets.
		init();
		initView();
	}

	@Override
	public void init() {
		sInstance = SignupActivity.this;
		activityFlag = (int) System.currentTimeMillis();
		// Falls back to signup mode when the extra is absent.
		forgetPassword = getIntent().getBooleanExtra("isForgetPswd", false);
		ActionBarM actionbar = (ActionBarM) findViewById(R.id.ab_actionbar);
		if (forgetPassword) {
			actionbar.setTextLeftSecond(getResources().getString(R.string.title_forgetpswd_1));
		} else {
			actionbar.setTextLeftSecond(getResources().getString(R.string.title_signup));
		}
	}

	@Override
	public void initView() {
		phoneField = (EditTextM) findViewById(R.id.edit_phone);
		phoneField.setType(6);
		hintTextView = (TextView) findViewById(R.id.txt_hint_inputphone);
		formatTipView = (TextView) findViewById(R.id.txt_format_tel);
		phoneHintView = (TextView) findViewById(R.id.txt_hint_phone);
		
		verifyField = (EditTextM) findViewById(R.id.edit_verify);
		resendButton = (Button) findViewById(R.id.btn_resend);
		passwordField = (EditTextM) findViewById(R.id.edit_password);
		backButton = (Button) findViewById(R.id.btn_back);
		nextButton = (Button) findViewById(R.id.btn_next);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		
		if (forgetPassword) {
			hintTextView.setText(R.string.btn_forgetpswd_phone);
			hintTextView.setVisibility(View.VISIBLE);
		} else {
			hintTextView.setVisibility(View.GONE);
		}
		
		// The watchers are attached before the saved phone is filled in, so the setText below
		// already passes through the phone watcher.
		phoneField.addTextChangedListener(new SignupPhoneWatcher(this));
		verifyField.addTextChangedListener(new SignupCodeWatcher(this));
		verifyField.setMaxLength(SMS_CODE_LENGTH);
		passwordField.addTextChangedListener(new SignupPasswordWatcher(this));
		
		// 填入SMSReceiver保存的手机号
		String loadPhone = SMSReceiver.loadPhoneNumber();
		phoneField.setText(loadPhone);
		// Puts the cursor after the filled number so typing continues at the end.
		phoneField.setSelection(phoneField.getText().length());
	}
	
	/**
	 * Enables resend only when the phone text, with spaces removed, passes the cell-number check.
	 */
	private void initLoadingView() {
		String phone = phoneField.getText().toString().replace(" ", "");
		if (FormatChecker.isCellPhoneNumber(phone)) {
			resendButton.setEnabled(true);
		} else {
			resendButton.setEnabled(false);
		}
	}
	
	/**
	 * Enables next only when the phone is a valid cell number and code and password are each
	 * longer than MIN_INPUT_LENGTH; a 5-character code keeps it disabled, a 6-character one allows
	 * it.
	 */
	private void getContentLayout() {
		String phone = phoneField.getText().toString().replace(" ", "");
		String code = verifyField.getText().toString();
		String pswd = passwordField.getText().toString();
		if (FormatChecker.isCellPhoneNumber(phone) && code.length() > MIN_INPUT_LENGTH 
				&& pswd.length() > MIN_INPUT_LENGTH) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	/**
	 * Groups digits 3-4-rest with spaces: "13812345678" becomes "138 1234 5678", "1381234" becomes
	 * "138 1234", and anything shorter than 4 characters is returned unchanged.
	 */
	public CharSequence getFormatedTel(String tel) {
		if (tel.length() >= 4) {
			if (tel.length() < 8) {
				tel = tel.substring(0, 3) + " " + tel.substring(3);
			} else {
				tel = tel.substring(0, 3) + " " + tel.substring(3, 7) + " "
						+ tel.substring(7);
			}
		}
		return tel;
	}

	@Override
	public void refresh(Message msg) {
		// msg.what is one of the success or failure ids that the requests below put in their
		// descriptors; every failure id lands in the first group, which only clears the progress
		// indicators and shows a network error.
		switch (msg.what) {
		case 1: // 手机号校验失败
		case 3: // 校验码校验失败
		case 43: // 注册失败
		case 67: // 获取用户信息失败
		case 168: // 请求验证码失败
		case 170: // 找回密码失败
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			setProgressBarIndeterminateVisibility(false);
			dismissProgressDialog();
			break;
		case 2: // 手机号校验成功
			// Replies tagged for another instance are ignored.
			if (activityFlag != msg.arg2) {
				break;
			}
			setProgressBarIndeterminateVisibility(false);
			String data = (String) msg.obj;
			// After the parser's error check, catchErrorM sets field prompts, and the hint and
			// countdown follow only when catchError returns 5.
			if (!ReturnedStringParser.catchError(data, this)) {
				catchErrorM(data);
				int success = catchError(data);
				if (success == 5) {
					phoneHintView.setText(getResources().getString(
							R.string.txt_phone_hint)
							+ " (86) " + phone);
					phoneHintView.setVisibility(View.VISIBLE);
					startCountdown(COUNTDOWN_SECONDS);
				}
			}
			break;
		// This reply is not matched against activityFlag; when catchError returns 5 it chains
		// straight into the registration request.
		case 4: // 校验码校验成功
			setProgressBarIndeterminateVisibility(false);
			dismissProgressDialog();
			String s = (String) msg.obj;
			catchErrorM(s);
			int success = catchError(s);
			if (success == 5) {
				// 注册
				requestRegistration();
			}
			break;
		case 44: // 注册成功
			if (activityFlag != msg.arg2) {
				break;
			}
			setProgressBarIndeterminateVisibility(false);
			dismissProgressDialog();
			// Stores the token and id, then requests user info.
			handleSignupResult((String) msg.obj);
			break;
		case 68: // 获取用户信息success
			handleUserInfoResult(msg);
			break;
		// Recovery-mode code request: unlike case 2, it shows the hint and starts the countdown as
		// soon as the parser reports no error.
		case 169: // 请求验证码成功
			if (activityFlag != msg.arg2) {
				break;
			}
			setProgressBarIndeterminateVisibility(false);
			data = (String) msg.obj;
			if (!ReturnedStringParser.catchError(data, this)) {
				phoneHintView.setText(getResources().getString(R.string.txt_phone_hint) + " (86) " + phone);
				phoneHintView.setVisibility(View.VISIBLE);
				startCountdown(COUNTDOWN_SECONDS);
			}
			break;
		case 171: // 找回密码成功
			if (activityFlag != msg.arg2) {
				break;
			}
			setProgressBarIndeterminateVisibility(false);
			dismissProgressDialog();
			// Status 402 is reported as a wrong code; any other reply goes to handleSignupResult,
			// which shows a network error if the reply is an error.
			if (ReturnedStringParser.getStatus((String) msg.obj, this) == 402) {
				Toast.makeText(SignupActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
			} else {
				handleSignupResult((String) msg.obj);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Final step of both flows: an error reply clears all cached data; otherwise the data field is
	 * stored as the user info and the screen closes.
	 */
	private void handleUserInfoResult(Message msg) {
		dismissProgressDialog();
		String json = (String) msg.obj;

		if (ReturnedStringParser.catchError(json, this)) {
			ApplicationContext.getInstance().clearAllCache();
		} else {
			ApplicationContext.getInstance().setUserInfo(ReturnedStringParser.getData(json, this));
			// 返回上一页
			onBackPressed();
		}
	}
	/**
	 * Acts only when the status is not success and the data field equals the error string; it then
	 * maps 402 to the code field, 403 to the phone field and 515 to the password field. Other
	 * statuses and unparsable JSON leave the fields untouched.
	 */
	public void catchErrorM(String string){
		try {
			JSONObject jsonobject = new JSONObject(string);
			String data = jsonobject.getString(CommonInterface.DATA_FIELD);
			int status = jsonobject.getInt(CommonInterface.STATUS_FIELD);
			if (status != ReturnedStringParser.StatusCode.SUCCESS
					&& data.equals(getResources().getString(R.string.error)
							.toString())) {
				switch (status) {
				case 402:
					verifyField.setTextErrorPrompt(getString(R.string.err_code_402));
					break;
				case 403:
					phoneField.setTextErrorPrompt(getString(R.string.err_code_403));
					break;
				case 515:
					passwordField.setTextErrorPrompt(getString(R.string.err_code_515));
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The data field is itself a JSON string and is parsed a second time to read user_token and
	 * u_id; any parsing failure is printed and skips both the storing and the user info request.
	 */
	private void handleSignupResult(String result) {
		// 1. 判断是否成功
		if (!ReturnedStringParser.catchError(result, this, false)) {
			// 2. 保存UToken
			try {
				JSONObject object = new JSONObject(result);
				String data = object.getString(CommonInterface.DATA_FIELD);
				JSONObject dataObject = new JSONObject(data);
				String utoken = dataObject.getString("user_token");
				long userId = dataObject.getLong("u_id");

				ApplicationContext.getInstance().setUserToken(utoken);
				ApplicationContext.getInstance().setUserId(userId);
				// Tells the caller signup or reset finished, before user info has loaded.
				setResult(ResponseIDs.SIGNUP_FINISHED);
				saveSystemConfig();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(SignupActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Shows a progress dialog and requests user info for the id just stored; the reply arrives in
	 * refresh as 68 or 67.
	 */
	private void saveSystemConfig() {
		// 请求用户信息
		showProgressDialog("正在加载用户信息，请稍候...");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 68);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 67);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carapp.example/v1/api/getUserInfo");
			jsonObject.put("u_id", ApplicationContext.getInstance().getUserId());
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重发验证码
		case R.id.btn_resend:
			// Spaces are stripped so a number with spaces still passes the check.
			phone = phoneField.getText().toString().replace(" ", "");
			// 1. 判断手机号是否正确
			if (FormatChecker.isCellPhoneNumber(phone)) {
				// 2. 正确,判断注册/忘记密码
				if (forgetPassword) {
					// 忘记密码,请求验证码
					requestSmsCode();
				} else {
					// 注册流程的手机号校验
					requestPhoneCheck();
				}
			} else {
				phoneField.setTextErrorPrompt(getResources().getString(R.string.txt_invalid_phone));
			}
			break;
		// 下一步
		case R.id.btn_next:
			phone = phoneField.getText().toString().replace(" ", "");
			// This step uses isPhoneNumber, not the cell-number check used by resend and by the
			// button enabling.
			if (!FormatChecker.isPhoneNumber(phone)) {
				phoneField.setTextErrorPrompt(getResources().getString(R.string.txt_invalid_phone));
				return;
			}
			verifyCode = verifyField.getText().toString();
			// The code must be exactly 6 characters and then the password flag must be set; each
			// failing check puts an error prompt on its field instead of sending.
			if (verifyCode.length() == SMS_CODE_LENGTH) {
				if (passwordValid) {
					if (forgetPassword) {
						// 忘记密码找回密码流程
						requestPasswordReset();
					} else {
						// 注册流程
						requestCodeVerification();
					}
				} else {
					passwordField.setTextErrorPrompt(getString(R.string.txt_hint_pswd));
				}
			} else {
				verifyField.setTextErrorPrompt(getString(R.string.err_code_402));
			}
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 忘记密码,重发验证码
	 */
	private void requestSmsCode() {
		// Replies come back as 169 on success and 168 on failure.
		setProgressBarIndeterminateVisibility(true);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 169);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 168);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carapp.example/v1/myCar/getCodeByPhone");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put("phone", phone);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册流程,手机号码校验
	 */
	private void requestPhoneCheck() {
		// Replies come back as 2 and 1; only the signup flow checks the phone before a code is
		// sent.
		setProgressBarIndeterminateVisibility(true);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 2);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 1);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carapp.example/v1/reg/checkPhoneNumber");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put("phone", phone);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 忘记密码步骤
	 */
	private void requestPasswordReset() {
		// Replies come back as 171 and 170.
		showProgressDialog(getResources().getString(R.string.txt_loading));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 171);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 170);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carapp.example/v1/myCar/getPasswordByPhoneCode");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("phone", phone);
			jsonObject.put("code", verifyCode);
			// The password is hashed twice, first with the 16-character MD5 variant and then with
			// full MD5.
			jsonObject.put("password", MD5.getMD5(MD5.getMD5_16(password)));
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器请求验证码校验
	 */
	private void requestCodeVerification() {
		// 显示等待框
		showProgressDialog(getResources().getString(R.string.txt_loading));
		// Replies come back as 4 and 3; a success then triggers requestRegistration from refresh.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 4);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 3);
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carapp.example/v1/reg/verifyCode");
			jsonObject.put("phone", phone);
			jsonObject.put("code", verifyCode);
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证码校验成功,注册提交
	 */
	private void requestRegistration() {
		// Fills the new account with a generated user name, sex 0, an empty email and the channel
		// read from app metadata, with the password hashed as in the reset request; replies come
		// back as 44 and 43.
		setProgressBarIndeterminateVisibility(true);
		showProgressDialog(getResources().getString(R.string.txt_loading));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 44);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 43);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carapp.example/v1/reg/fillUserInfo");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("phone", phone);
			jsonObject.put("user_name", generateUserName());
			jsonObject.put("password", MD5.getMD5(MD5.getMD5_16(password)));
			jsonObject.put("sex", 0);
			jsonObject.put("email", "");
			// 对应U盟上的渠道号
			jsonObject.put("channel", AndroidSystemUtils.getMetaData(SignupActivity.this, "UMENG_CHANNEL"));
			jsonObject.put("activity_flag", activityFlag);

			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home item behaves like back.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds "w" plus rand padded to three digits plus the phone characters at index 5 to 10; rand
	 * 7 and phone 13812345678 give w007345678. The phone needs at least 11 characters, or
	 * substring throws.
	 */
	private String generateUserName() {
		// Math.random lies in [0,1), so rand falls between 0 and 999.
		int rand = (int) Math.abs(Math.random() * 1000) % 1000;
		String str = "w";
		if (rand < 10) {
			str += "00";
		} else if (rand < 100) {
			str += "0";
		}
		str += Integer.toString(rand);
		str += phone.substring(5, 11);
		return str;
	}

	private void startCountdown(int timeout) {
		countdown = timeout;
		// Posts at once, so the first tick starts from the full timeout.
		handler.post(countdownTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registers for refresh callbacks only while resumed; onPause removes the registration.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so the runnable stops running once the activity is
		// destroyed.
		handler.removeCallbacks(countdownTask);
		// A newer instance may already have replaced sInstance, so it is cleared only if it still
		// points here.
		if (sInstance == this) {
			sInstance = null;
		}
		super.onDestroy();
	}

	public static SignupActivity getInstance() {
		return sInstance;
	}

	public void setSMSCode(String code) {
		// Ignores null; otherwise focuses the code field, fills it and puts the cursor after the
		// code, which also fires the code watcher.
		if (code != null) {
			verifyField.requestFocus();
			verifyField.setText(code);
			verifyField.setSelection(code.length());
		}
	}
	/**
	 * 打开忘记密码页面
	 * @param context 上下文
	 */
	public static void startFindPasswordActivity(Context context) {
		// Opens this same activity in recovery mode; init reads the flag with false as its
		// default.
		Intent intent = new Intent(context, SignupActivity.class);
		intent.putExtra("isForgetPswd", true);
		context.startActivity(intent);
	}

}
