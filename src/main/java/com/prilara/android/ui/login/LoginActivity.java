/*
 * Sign-in screen offering password login, WeChat authorization, and links to the password-reset,
 * no-password and phone-code login screens. Password login picks a login type from the username's
 * format, hashes the password and sends a request. WeChat login runs an OAuth verify through the
 * social SDK with a listener built on this activity, and checkRegisteredUser asks the server
 * whether an openid already has a user. Requests go as JSON parameter objects to the controller
 * manager's basic task, and refresh dispatches replies by the success or failure ID each request
 * named. A successful login stores the token and user ID, sets LOGIN_FINISHED and loads user info;
 * sub-screens that finish with a matching result code also close this one.
 */
package com.prilara.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;
import com.umeng.login.BaseLoginFrame;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.WeChatInfoBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.FormatChecker;
import com.prilara.android.utils.MD5;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SMSReceiver;

import org.json.JSONObject;

import unnamed.LoginEditorActionListener;
import unnamed.LoginEnterKeyListener;
import unnamed.LoginSignupClickListener;
import unnamed.WeChatAuthListener;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		IActivity {
	private ScrollView scrollLayout;
	private Button forgetPasswordButton;
	private Button noPasswordButton;
	private Button signinButton;
	private Button wechatLoginButton;
	private Button didiLoginButton;
	private EditTextMat usernameEdit;
	private EditTextMat passwordEdit;
	private ActionBarM actionBar;
	/**
	 * Sent as activity_flag with each request. The int cast of the millisecond clock keeps only
	 * its low 32 bits.
	 */
	private int activityFlag;
	/**
	 * Null until set through setWeChatInfo. It is passed to the phone-binding screen when an
	 * openid has no user yet.
	 */
	private WeChatInfoBean weChatInfo = null;

	/**
	 * Static bridges to private members, for code that holds an instance of this activity.
	 */
	public static WeChatInfoBean setWeChatInfo(LoginActivity loginActivity,
			WeChatInfoBean value) {
		return loginActivity.weChatInfo = value;
	}

	public static void triggerLogin(LoginActivity loginActivity) {
		loginActivity.submitLogin();
	}

	public static void checkRegisteredUser(LoginActivity loginActivity,
			String openid) {
		loginActivity.requestRegisteredUserCheck(openid);
	}

	public static WeChatInfoBean getWeChatInfo(LoginActivity loginActivity) {
		return loginActivity.weChatInfo;
	}

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin);
		init();
		initView();
	}

	@Override
	public void init() {
		activityFlag = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {
		actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		scrollLayout = (ScrollView) findViewById(R.id.sv_layout);
		forgetPasswordButton = (Button) findViewById(R.id.btn_forget_password);
		signinButton = (Button) findViewById(R.id.btn_signin);
		wechatLoginButton = (Button) findViewById(R.id.btn_wechatlogin);
		didiLoginButton = (Button) findViewById(R.id.btn_didilogin);
		noPasswordButton = (Button) findViewById(R.id.btn_no_password);
		usernameEdit = (EditTextMat) findViewById(R.id.edit_username);
		// Focus starts on the username field, which onResume may prefill.
		usernameEdit.setFocusable(true);
		usernameEdit.requestFocus();
		passwordEdit = (EditTextMat) findViewById(R.id.edit_password);

		noPasswordButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		signinButton.setOnClickListener(this);
		wechatLoginButton.setOnClickListener(this);
		didiLoginButton.setOnClickListener(this);
		actionBar
				.setOnClickListenerRightFirst(new LoginSignupClickListener(this));
		// The Enter key, the IME Done action and the action bar's first right button are each
		// handled by a listener given this activity.
		passwordEdit.setOnKeyListener(new LoginEnterKeyListener(this));
		passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordEdit
				.setOnEditorActionListener(new LoginEditorActionListener(this));

		AndroidSystemUtils.addPhoneNumberMonitor(this,
				this.usernameEdit.getEditText());

	}

	@Override
	public void refresh(Message msg) {
		// Closes any progress dialog before handling any reply.
		dismissProgressDialog();
		String result = null;
		switch (msg.what) {
		// 46/45 belong to requestLogin, 268/269 to the openid check, and 68/67 to the user-info
		// load.
		case 46:
			handleLoginResult(msg);
			break;
		case 268:
			result = msg.obj.toString();
			int status=ReturnedStringParser
					.getStatus(result, this);
			// SUCCESS means the openid already has a user, so the data is handled like a login
			// reply. Status 518 opens phone binding, and any other status goes to catchError with
			// its third flag set.
			if (status == ReturnedStringParser.StatusCode.SUCCESS) {
				handleLoginResponse(ReturnedStringParser.getData(result, this));
			} else if (status == 518) {
				// the WeChat account has no registered user yet
				startBindingPhone();
			} else {
				ReturnedStringParser.catchError(result, this, true);
			}
			break;
		case 45:
		case 67:
		case 269:
			// All three failure IDs share the same network-failure toast.
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 68:
			handleUserInfoResult(msg);
			break;
		default:
			break;
		}

	}

	private void handleUserInfoResult(Message msg) {
		dismissProgressDialog();
		String result = (String) msg.obj;
		// On an error the application cache is cleared instead of leaving, so the user stays on
		// the sign-in form.
		if (!ReturnedStringParser.catchError(result, this)) {
			ApplicationContext.getInstance().setUserInfo(
					ReturnedStringParser.getData(result, this));
			onBackPressed();
		} else {
			ApplicationContext.getInstance().clearAllCache();
		}
	}

	private void handleLoginResult(Message msg) {
		// The status sets field prompts first: 515 marks the password and 516 the username. Only
		// an error-free reply then goes on to handleLoginResponse.
		int error = ReturnedStringParser.getStatus(msg.obj.toString(), this);
		showLoginError(error);
		if (!ReturnedStringParser.catchError(msg.obj.toString(), this)) {
			handleLoginResponse(ReturnedStringParser.getData(
					msg.obj.toString(), this));
		}

	}

	private void startBindingPhone() {
		Intent intent = new Intent(this, BindingPhoneActivity.class);
		// The binding screen's result returns to onActivityResult under SIGNUP_FROM_LOGIN.
		intent.putExtra("WECHATBEAN", weChatInfo);
		startActivityForResult(intent, RequestIDs.SIGNUP_FROM_LOGIN);
	}

	private void handleLoginResponse(String response) {
		try {
			JSONObject res = new JSONObject(response);
			String token = res.getString("user_token");
			// A missing user_token or u_id makes getString or getLong throw. The catch then skips
			// setting the result and loading user info.
			Long userId = res.getLong("u_id");
			ApplicationContext.getInstance().setUserToken(token);
			ApplicationContext.getInstance().setUserId(userId);
			setResult(ResponseIDs.LOGIN_FINISHED);

			// Must follow setUserId, because the request reads the ID back from
			// ApplicationContext.
			loadUserInfo();
			TalkingDataAppCpa.onLogin("" + userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadUserInfo() {
		showProgressDialog("正在加载用户信息，请稍候...");
		JSONObject param = new JSONObject();
		try {
			param.put(BasicTask.SUCCESSED_ID_FIELD, 68);
			param.put(BasicTask.FAILED_ID_FIELD, 67);
			param.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carapp.example/v1/api/getUserInfo");
			param.put("u_id", ApplicationContext.getInstance().getUserId());
			param.put("activity_flag", activityFlag);
			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showLoginError(int error) {
		switch (error) {
		case 515:
			passwordEdit.setTextErrorPrompt(this.getString(R.string.err_code_515));
			break;
		case 516:
			usernameEdit.setTextErrorPrompt(this.getString(R.string.err_code_516));
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void requestLogin(String username, String password, int type) {
		JSONObject param = new JSONObject();

		try {
			param.put(BasicTask.SUCCESSED_ID_FIELD, 46);
			param.put(BasicTask.FAILED_ID_FIELD, 45);
			param.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carapp.example/v1/reg/login");
			param.put("user_name", username);
			// The output of MD5.getMD5_16 is hashed again with MD5.getMD5, so the typed password
			// is not put into the parameters as entered.
			param.put("password", MD5.getMD5(MD5.getMD5_16(password)));
			param.put("type", type);
			param.put("activity_flag", activityFlag);
			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, param);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_signin:
			// Each button logs an analytics event under its own name before acting.
			MobclickAgent.onEvent(this, "LoginActivity_Login");
			submitLogin();
			break;
		case R.id.btn_forget_password:
			MobclickAgent.onEvent(this, "LoginActivity_open_Forgetpassword_Login");
			// Password reset reuses the sign-up screen, with isForgetPswd set to true.
			Intent intent = new Intent(this, SignupActivity.class);
			intent.putExtra("isForgetPswd", true);
			startActivityForResult(intent, RequestIDs.FORGETPSWD_SMS);
			break;    
	    case R.id.btn_no_password:
	    	MobclickAgent.onEvent(this, "LoginActivity_open_Nopassword_Login");
	    	Intent noPasswordIntent = new Intent(this, NoPasswordActivity.class);
	    	startActivityForResult(noPasswordIntent, RequestIDs.NOPSW_LOGIN);
			break;  
		case R.id.btn_wechatlogin:
			MobclickAgent.onEvent(this, "LoginActivity_open_openWeChat_Login");
			wechatLogin();
			break;
		case R.id.btn_didilogin:
			MobclickAgent.onEvent(this, "LoginActivity_open_Didi_Login");
			Intent didiIntent = new Intent(this, DidiLoginActivity.class);
			startActivityForResult(didiIntent, RequestIDs.DIDI_lOGIN1);
			break;
		default:
			break;
		}
	}

	private void wechatLogin() {
		// WeChat login is initialized on the shared frame before its mController starts the OAuth
		// verify.
		BaseLoginFrame.initWeChatLogin(this);
		BaseLoginFrame.mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN,
				new WeChatAuthListener(this));
	}

	private void requestRegisteredUserCheck(String openid) {
		try {
			showProgressDialog(this.getString(R.string.txt_loading));
			JSONObject param = new JSONObject();

			param.put(BasicTask.SUCCESSED_ID_FIELD, 268);
			param.put(BasicTask.FAILED_ID_FIELD, 269);
			param.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carapp.example/v1/WxLogin/checkIsRegisteredUser");
			param.put("openid", openid);
			param.put("activity_flag", activityFlag);
			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, param);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void submitLogin() {
		String username = this.usernameEdit.getText().toString();
		String password = this.passwordEdit.getText().toString();
		// The raw username is stored even if it fails validation, so onResume puts it back into
		// the field.
		ApplicationContext.getInstance().setUsername(username);
		// login type: 3 e-mail, 1 Weizhu number, 2 phone number, 0 invalid
		int loginType = 0;
		// Checks run in the order email, Weizhu number, phone, so the first match wins. For
		// example, input accepted by both isWeizhuNum and isPhoneNumber is sent as type 1.
		if (FormatChecker.isEmail(username)) {
			loginType = 3;
		} else if (FormatChecker.isWeizhuNum(username)) {
			loginType = 1;
		} else if (FormatChecker.isPhoneNumber(username)) {
			loginType = 2;
		}
		if (loginType != 0) {
			requestLogin(username, password, loginType);
		} else {
			Toast.makeText(this, R.string.txt_invalid_username,
					Toast.LENGTH_SHORT).show();
			usernameEdit
					.setTextErrorPrompt(this.getString(R.string.txt_invalid_username));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes with LOGIN_FINISHED only when a launched sub-screen returns SIGNUP_FINISHED,
		// DIDI_LOGIN_FINISHED1 or NOPSW_LOGIN_FINISHED. Any other result, such as a back press,
		// keeps this screen open.
		if ((requestCode == RequestIDs.DIDI_lOGIN1
				|| requestCode == RequestIDs.NOPSW_LOGIN
				|| requestCode == RequestIDs.SIGNUP_FROM_LOGIN
				|| requestCode == RequestIDs.FORGETPSWD_SMS || requestCode == RequestIDs.SIGNUP_FROM_LOGIN)
				&& (resultCode == ResponseIDs.SIGNUP_FINISHED
						|| resultCode == ResponseIDs.DIDI_LOGIN_FINISHED1 || resultCode == ResponseIDs.NOPSW_LOGIN_FINISHED)) {
			setResult(ResponseIDs.LOGIN_FINISHED);
			this.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
		// Prefill prefers the username held in ApplicationContext and falls back to
		// SMSReceiver.loadPhoneNumber(). Nothing is set when both are null or empty.
		String username = ApplicationContext.getInstance().getUsername();
		if (username == null || username.equals("")) {
			username = SMSReceiver.loadPhoneNumber();
		}
		if (username != null && !username.equals("")) {
			this.usernameEdit.setText(username);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}
}
