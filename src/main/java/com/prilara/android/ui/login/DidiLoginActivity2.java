/*
 * Second step of a no-password phone login: it shows the phone number passed in the "edit_phone"
 * extra, takes a six-digit SMS code, and can ask for a new code. Each request is a JSON parameter
 * object handed to the controller manager's basic task, naming a success ID and a failure ID.
 * Replies come back through refresh, which switches on those IDs. A good login reply stores the
 * token and user ID, sets the activity result and starts a user-info request. The reply to that
 * request (ID 68) stores the user info and leaves the screen. The activity adds itself to the
 * controller manager in onResume and removes itself in onPause.
 */
package com.prilara.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.appcpa.TalkingDataAppCpa;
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

import org.json.JSONObject;

import unnamed.DidiLoginCountdownRunnable;
import unnamed.DidiLoginInputWatcher;

public class DidiLoginActivity2 extends BaseActivity implements View.OnClickListener, IActivity {
	/**
	 * The field is capped to this length in initView, and both the Next-button check and the click
	 * check compare against it.
	 */
	public static final int SMS_CODE_LENGTH = 6;
	private static final int RESEND_INTERVAL = 60;
	private TextView userHint;
	private EditTextMat verifyEdit;
	private Button resendButton;
	private Button nextButton;
	private String phone;
	/**
	 * Sent as activity_flag with every request here. init sets it once from the millisecond clock,
	 * and the int cast keeps only the low 32 bits.
	 */
	private int activityFlag;
	/**
	 * Seconds left before a resend. startCountdown sets it, and the runnable built with this
	 * activity can reach it through the static accessors below.
	 */
	private int countdown = 0;
	private Handler handler = new Handler();
	private Runnable countdownRunnable = new DidiLoginCountdownRunnable(this);
	private String verifyCode;

	/**
	 * Static bridges to private members, for code that holds an instance of this activity. This
	 * one is post-decrement: with countdown at 1 the caller gets 1 and the field becomes 0.
	 */
	public static int decrementCountdown(DidiLoginActivity2 didiLoginActivity2) {
		return didiLoginActivity2.countdown--;
	}

	public static String setVerifyCode(DidiLoginActivity2 didiLoginActivity2,
			String value) {
		return didiLoginActivity2.verifyCode = value;
	}

	public static int getCountdown(DidiLoginActivity2 didiLoginActivity2) {
		return didiLoginActivity2.countdown;
	}

	public static Button getResendButton(DidiLoginActivity2 didiLoginActivity2) {
		return didiLoginActivity2.resendButton;
	}

	public static Runnable getCountdownRunnable(
			DidiLoginActivity2 didiLoginActivity2) {
		return didiLoginActivity2.countdownRunnable;
	}

	public static Handler getHandler(DidiLoginActivity2 didiLoginActivity2) {
		return didiLoginActivity2.handler;
	}

	public static void refreshResendButton(
			DidiLoginActivity2 didiLoginActivity2) {
		didiLoginActivity2.updateResendButton();
	}

	public static void refreshNextButton(DidiLoginActivity2 didiLoginActivity2) {
		didiLoginActivity2.updateNextButton();
	}

	/**
	 * Started for result so the caller's onActivityResult gets the code set in
	 * handleLoginResponse. The phone may contain spaces, and initView strips them after displaying
	 * it.
	 */
	public static void startActivity(Activity activity, String phone,
			int requestCode) {
		Intent intent = new Intent(activity, DidiLoginActivity2.class);
		intent.putExtra("edit_phone", phone);
		activity.startActivityForResult(intent, requestCode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.phone = this.getIntent().getStringExtra("edit_phone");
		setContentView(R.layout.activity_didi_login_activity2);
		init();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onDestroy() {
		// Removes pending countdown posts so the runnable does not run after the activity is
		// destroyed.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}
	@Override
	public void init() {
		activityFlag = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {
		verifyEdit = (EditTextMat) findViewById(R.id.edit_verify);
		userHint = (TextView) findViewById(R.id.tv_didi);
		resendButton = (Button) findViewById(R.id.btn_resend);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setEnabled(false);
		// The hint shows the phone as passed in. The next line removes spaces, and that stripped
		// form is what every request sends.
		userHint.setText("滴滴司机用户：" + this.phone);

		phone = phone.replace(" ", "");
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		verifyEdit.addTextChangedListener(new DidiLoginInputWatcher(this));
		verifyEdit.setMaxLength(SMS_CODE_LENGTH);

	}

	/**
	 * Resend is enabled only when the stored, space-free phone passes the cell-phone format check.
	 * Outside code reaches it through refreshResendButton.
	 */
	private void updateResendButton() {
		if (FormatChecker.isCellPhoneNumber(phone)) {
			resendButton.setEnabled(true);
		} else {
			resendButton.setEnabled(false);
		}
	}

	private void updateNextButton() {
		String code = verifyEdit.getText().toString().replace(" ", "");
		// length > 5 means at least SMS_CODE_LENGTH characters once spaces are removed, so "123
		// 456" (six digits) enables Next.
		if (code.length() > SMS_CODE_LENGTH - 1) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_resend:
			getVerifyCode();
			break;
		case R.id.btn_next:
			// This check reads the raw text with spaces kept, so only exactly six characters go on
			// to didiLogin; anything else shows the error prompt.
			this.verifyCode = verifyEdit.getText().toString();
			if (this.verifyCode.length() == DidiLoginActivity2.SMS_CODE_LENGTH) {
				didiLogin(this.verifyCode, phone);
			} else {
				verifyEdit
						.setTextErrorPrompt(this.getString(R.string.err_code_402));
			}
			break;

		default:
			break;
		}
	}

	public void didiLogin(String code, String phone) {
		// refresh dismisses this dialog first, whichever reply arrives.
		showProgressDialog(getResources().getString(R.string.txt_loading));

		try {
			JSONObject param = new JSONObject();
			// refresh receives 352 on success and 353 on failure. getVerifyCode uses 350/351 and
			// saveSystemConfig uses 68/67, so each reply can be told apart.
			param.put(BasicTask.SUCCESSED_ID_FIELD, 352);
			param.put(BasicTask.FAILED_ID_FIELD, 353);
			param.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carapp.example/v1/SpecialCar/noPasswdLogin");
			param.put("phone", phone);
			param.put("code", code);
			param.put("activity_flag", activityFlag);

			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getVerifyCode() {
		try {
			JSONObject param = new JSONObject();
			param.put(BasicTask.SUCCESSED_ID_FIELD, 350);
			param.put(BasicTask.FAILED_ID_FIELD, 351);
			param.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carapp.example/v1/SpecialCar/getVerificationCode");
			param.put("phone", phone);
			param.put("activity_flag", activityFlag);
			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message msg) {
		// Every reply, failure IDs included, first closes any open progress dialog.
		dismissProgressDialog();
		String result = null;
		switch (msg.what) {
		case 350:
			setProgressBarIndeterminateVisibility(false);
			result = (String) msg.obj;
			if (!ReturnedStringParser.catchError(result, this)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.txt_phone_hint)
								+ " (+86) " + phone, Toast.LENGTH_SHORT).show();
				// Only an error-free reply starts the resend countdown, at 60 seconds.
				startCountdown(RESEND_INTERVAL);
			}
			break;
		case 351:
			// The failure status is mapped to a prompt on the code field: 500 and 516 show a
			// message, and any other status is ignored.
			int error = ReturnedStringParser.getStatus(msg.obj.toString(), this);
			switch (error) {
			case 500:
				verifyEdit.setTextErrorPrompt("服务器错误");
				break;
			case 516:
				verifyEdit.setTextErrorPrompt("验证失败");
				break;
			default:
				break;
			}
			break;
		case 352:
			System.out.print(msg.obj.toString());
			// On success the data payload carries user_token and u_id. Otherwise the status goes
			// to handleLoginError, where only 515 shows a prompt.
			if (!ReturnedStringParser.catchError(msg.obj.toString(), this)) {
				handleLoginResponse(ReturnedStringParser.getData(
						msg.obj.toString(), this));
			} else {
				handleLoginError(ReturnedStringParser.getStatus(
						msg.obj.toString(), this));
			}
			break;
		case 353:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		// 68 is the success ID of the user-info request started by saveSystemConfig. Its failure
		// ID, 67, has no case here.
		case 68:
			handleLoginResult(msg);
			break;
		default:
			break;
		}
	}

	private void startCountdown(int interval) {
		// The runnable is posted once with no delay, so the first tick runs on the handler's next
		// pass.
		countdown = interval;
		this.handler.post(countdownRunnable);
	}

	private void handleLoginResult(Message msg) {
		dismissProgressDialog();
		String result = (String) msg.obj;
		if (!ReturnedStringParser.catchError(result, this)) {
			// 获取登陆的用户信息成功
			ApplicationContext.getInstance().setUserInfo(
					ReturnedStringParser.getData(result, this));
			// Leaving by back press hands the caller the result already set in
			// handleLoginResponse.
			onBackPressed();
		}
	}

	private void handleLoginError(int error) {
		switch (error) {
		case 515:
			verifyEdit.setTextErrorPrompt("验证码错误！");
			break;
		default:
			break;
		}
	}

	private void handleLoginResponse(String response) {
		try {
			JSONObject res = new JSONObject(response);
			String token = res.getString("user_token");
			// getString and getLong throw if a key is missing. The catch then skips setting the
			// result and loading user info.
			Long userId = res.getLong("u_id");
			ApplicationContext.getInstance().setUserToken(token);
			ApplicationContext.getInstance().setUserId(userId);

			setResult(ResponseIDs.DIDI_LOGIN_FINISHED);
			// Must come after setUserId, because the request reads the user ID back from
			// ApplicationContext.
			saveSystemConfig();
			TalkingDataAppCpa.onLogin("" + userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void saveSystemConfig() {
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

}
