/*
 * Shows the signed-in user's profile and lets it be edited, with changes saved to the server when
 * the user leaves with back. Views are bound into a ProfileViews holder first, then filled from
 * the cached profile JSON in ApplicationContext, or from a server request when that cache is
 * empty. Every request goes through the controller manager with a success id and a failure id. The
 * replies come back to refresh(Message) keyed by msg.what. Editing dialogs and sub-activities
 * change userInfo and raise infoChanged, and the static accessors expose that state to the
 * separate listener classes handed to the dialogs. A new avatar is taken or picked, cropped,
 * saved, uploaded as a file, and then its returned url is reported to the server.
 */
package com.prilara.android.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.UserInfoBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.main.ChangeUserNameActivity;
import com.prilara.android.ui.mine.city.ProvinceListActivity;
import com.prilara.android.utils.ImageUploader;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.StringUtils;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.Tools;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserInfoBirthdayListener;
import unnamed.UserInfoCancelDialogListener;
import unnamed.UserInfoDismissListener;
import unnamed.ProfessionCancelListener;
import unnamed.UserInfoPhotoChoiceListener;
import unnamed.GenderOptionMaleListener;
import unnamed.GenderOptionFemaleListener;
import unnamed.NickNameConfirmListener;
import unnamed.SignatureConfirmListener;
import unnamed.ProfessionConfirmListener;

/**
 * Serves as its own click listener for the profile rows; its IActivity side is the initView, init
 * and refresh overrides below.
 */
public class UserInfoActivity extends BaseActivity implements IActivity,
		View.OnClickListener {
	/**
	 * Holds the views found in bindViews. Its constructor is private, so only this activity
	 * creates one, but the public fields let listener classes reach them through getViews.
	 */
	public class ProfileViews {
		public ActionBarM actionBar;
		public RelativeLayout userImageLayout;
		public ImageView userImage;
		public LinearLayout nicknameLayout;
		public TextView nicknameText;
		public RelativeLayout usernameLayout;
		public TextView usernameText;
		public RelativeLayout genderLayout;
		public TextView genderText;
		public RelativeLayout ageLayout;
		public TextView ageText;
		public RelativeLayout districtLayout;
		public TextView districtText;
		public LinearLayout professionLayout;
		public TextView professionText;
		public LinearLayout signatureLayout;
		public TextView signatureText;

		private ProfileViews() {
		}
	}

	// 公用元素
	private ProfileViews views;

	/**
	 * Sent as "activity_flag" with every request this screen starts. It is set once in init from
	 * the clock, cast to int, which keeps only the low 32 bits, so it can be negative.
	 */
	private int activityFlag;

	/**
	 * Stays null until it is filled from the cache or from reply 68. The click handlers, dialogs
	 * and onActivityResult all dereference it, so they depend on a profile having loaded.
	 */
	private UserInfoBean userInfo;

	/**
	 * Raised by the username and district results and through setInfoChanged. onBackPressed reads
	 * it to choose between submitting the profile and closing at once.
	 */
	private boolean infoChanged;
	/**
	 * Kept in a public field so code outside the activity can reach the dialog built in
	 * showGenderDialog.
	 */
	public AlertDialog genderDialog;

	public static UserInfoBean getUserInfoBean(UserInfoActivity activity) {
		return activity.userInfo;
	}

	/**
	 * Returns the value it stores, so a caller can set the flag and use the result in one
	 * expression.
	 */
	public static boolean setInfoChanged(UserInfoActivity activity,
			boolean changed) {
		activity.infoChanged = changed;
		return changed;
	}

	public static ProfileViews getViews(UserInfoActivity activity) {
		return activity.views;
	}

	public static void startAcitivityForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	public static void startAcitivity(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		initView();
		init();
	}

	@Override
	public void initView() {
		views = new ProfileViews();
		bindViews(views);
	}

	@Override
	public void init() {
		// The truncating cast gives each screen instance its own tag value, which is attached to
		// its requests.
		activityFlag = (int) System.currentTimeMillis();
		initLoadingView();
	}

	/**
	 * The cached profile is preferred. The server is asked only when ApplicationContext holds no
	 * profile string (null or empty).
	 */
	private void initLoadingView() {
		String info = ApplicationContext.getInstance().getUserInfo();
		if (TextUtils.isEmpty(info)) {
			getContentLayout();
		} else {
			userInfo = UserInfoBean.getBeanFromJSONObject(info);
			bindUserInfo(userInfo);
		}
	}

	/**
	 * Fetches the profile from the server. A reply arrives in refresh as 68 on success, which
	 * binds and caches it, or as 67 on failure, which only shows a toast.
	 */
	private void getContentLayout() {
		showProgressDialog("正在加载用户信息，请稍候...");
		JSONObject params = new JSONObject();
		try {
			params.put(BasicTask.SUCCESSED_ID_FIELD, 68);
			params.put(BasicTask.FAILED_ID_FIELD, 67);
			params.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.example/v1/api/getUserInfo");
			params.put("u_id", ApplicationContext.getInstance().getUserId());
			params.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Second step of an avatar change: reports the uploaded image url to the server. Its reply
	 * comes back as 232 on success or 233 on failure.
	 */
	private void uploadAvatarUrl(String url) {
		showProgressDialog("正在更新...");
		JSONObject params = new JSONObject();
		try {
			params.put(BasicTask.SUCCESSED_ID_FIELD, 232);
			params.put(BasicTask.FAILED_ID_FIELD, 233);
			params.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.example/v1/reg/updateAvatar");
			params.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			params.put("activity_flag", activityFlag);
			params.put("img_url", url);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An error reply is left to ReturnedStringParser.catchError. Otherwise both image sizes are
	 * stored, with a missing key giving "". The thumbnail is reloaded into the view, and the cache
	 * is rewritten so a later visit shows the new avatar.
	 */
	private void handleAvatarUploaded(String response) {
		if (!ReturnedStringParser.catchError(response, this)) {
			try {
				JSONObject json = new JSONObject(ReturnedStringParser.getData(
						response, this));
				String url = SafeJSONObject.getString(json, "img_url", "");
				String thumbUrl = SafeJSONObject.getString(json, "img_url_s",
						"");
				userInfo.setImg_url_s(thumbUrl);
				userInfo.setImg_url_l(url);
				ImageLoaderUtils.setImageDefaultRound(this, thumbUrl,
						views.userImage);
				ApplicationContext.getInstance().setUserInfo(
						userInfo.getJsonString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The progress dialog is dismissed first for every message, whichever case follows. Ids not
	 * listed here are ignored after that.
	 */
	@Override
	public void refresh(Message msg) {
		dismissProgressDialog();
		String response = null;
		switch (msg.what) {
		// Assigns and binds the new bean in one step. The raw data string becomes the cached
		// profile, so initLoadingView uses it on the next visit.
		case 68:
			response = (String) msg.obj;
			if (!ReturnedStringParser.catchError(response, this)) {
				String data = ReturnedStringParser.getData(response, this);
				bindUserInfo(userInfo = UserInfoBean.getBeanFromJSONObject(data));
				ApplicationContext.getInstance().setUserInfo(data);
			}
			break;
		case 67:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		// Both ids show the same avatar failure toast; 233 is the failure id given in
		// uploadAvatarUrl.
		case 75:
		case 233:
			Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
			break;
		// A reply that carries a "url" leads straight into uploadAvatarUrl. If the key is missing,
		// the JSONException is printed and the avatar change stops there.
		case 76:
			response = msg.obj.toString();
			if (!ReturnedStringParser.catchError(response, this)) {
				try {
					JSONObject json = new JSONObject(
							ReturnedStringParser.getData(response, this));
					uploadAvatarUrl(json.getString("url"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 232:
			response = msg.obj.toString();
			handleAvatarUploaded(response);
			break;
		// A failed submit still closes the screen. The edits were never written to the cache, so
		// the next visit shows the old cached profile.
		case 172:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		// A successful submit writes the edited bean to the cache before finishing, so the cache
		// matches what was sent.
		case 173:
			ApplicationContext.getInstance().setUserInfo(
					userInfo.getJsonString());
			Toast.makeText(this, R.string.txt_update_userinfo_success,
					Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
	}

	/**
	 * Click listeners are attached only here, so the rows do nothing until a profile has been
	 * bound. Gender 0 and 1 map to their own strings, and any other value shows txt_2.
	 */
	private void bindUserInfo(UserInfoBean userInfo) {
		ImageLoaderUtils.setImageDefaultRound(this, userInfo.getImg_url_s(),
				views.userImage);
		views.userImageLayout.setOnClickListener(this);
		views.nicknameLayout.setOnClickListener(this);
		views.usernameLayout.setOnClickListener(this);
		views.genderLayout.setOnClickListener(this);
		views.ageLayout.setOnClickListener(this);
		views.districtLayout.setOnClickListener(this);
		views.professionLayout.setOnClickListener(this);
		views.signatureLayout.setOnClickListener(this);
		views.nicknameText.setText(userInfo.getNick_name());
		views.usernameText.setText(userInfo.getUser_name());
		// The username row accepts taps only when un_editable is 1; the same rule is applied again
		// when request 25 returns.
		if (userInfo.getUn_editable() == 1) {
			views.usernameLayout.setClickable(true);
		} else {
			views.usernameLayout.setClickable(false);
		}
		if (userInfo.getGender() == 0) {
			views.genderText.setText(getString(R.string.txt_0));
		} else if (userInfo.getGender() == 1) {
			views.genderText.setText(getString(R.string.txt_1));
		} else {
			views.genderText.setText(getString(R.string.txt_2));
		}
		views.ageText.setText(StringUtils.getAgeFromString(userInfo
				.getBirthday()));
		// City and district are joined with no separator here. Request 32 stores province plus
		// city in the city field.
		views.districtText.setText(userInfo.getCity() + userInfo.getDistrict());
		views.professionText.setText(userInfo.getProfession());
		views.signatureText.setText(userInfo.getSignature());
	}

	/**
	 * Each row first logs an analytics event with its own name, then opens its editor. Request
	 * codes 25 (username) and 32 (district) are read back in onActivityResult.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_userimage:
			MobclickAgent.onEvent(this, "User_Info_Head_Image");
			saveSystemConfig();
			break;

		case R.id.ll_nickname:
			MobclickAgent.onEvent(this, "User_Info_Nick_Name");
			showNicknameDialog();
			break;

		case R.id.rl_username:
			MobclickAgent.onEvent(this, "User_Info_User_Name");
			ChangeUserNameActivity.startActivityForResult(this, 25,
					userInfo.getUser_name());
			break;

		case R.id.rl_usergender:
			MobclickAgent.onEvent(this, "User_Info_Gender");
			showGenderDialog();
			break;

		case R.id.rl_userage:
			MobclickAgent.onEvent(this, "User_Info_Age");
			showBirthdayPicker();
			break;

		case R.id.rl_district:
			MobclickAgent.onEvent(this, "User_Info_District");
			ProvinceListActivity.startActivityForResult(this, 32, 2);
			break;

		case R.id.ll_profession:
			MobclickAgent.onEvent(this, "User_Info_Profession");
			showProfessionDialog();
			break;

		case R.id.ll_signature:
			MobclickAgent.onEvent(this, "User_Info_Signature");
			showSignatureDialog();
			break;
		}
	}

	/**
	 * Offers the avatar sources in ImageUploader.ITEMS; the choice is handled by
	 * UserInfoPhotoChoiceListener. onActivityResult treats request codes 1, 2 and 20 as image
	 * sources.
	 */
	private void saveSystemConfig() {
		new AlertDialogM.Builder(this)
				.setTitle(R.string.txt_set_avatar)
				.setItems(ImageUploader.ITEMS,
						new UserInfoPhotoChoiceListener(this))
				.setCancelable(true).show();
	}

	/**
	 * The image-source and crop branches need RESULT_OK. The username and district branches check
	 * only that data is non-null, so a cancelled sub-activity with no intent changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode
				&& (1 == requestCode || 2 == requestCode || 20 == requestCode)) {
			// Code 1, and codes 2 or 20 that return no data uri, fall back to the camera output
			// file. For example, requestCode 1 always crops TAKE_PHOTO_PATH.
			String sourcePath = ImageUploader.TAKE_PHOTO_PATH;
			if (requestCode == 2 && data != null && data.getData() != null) {
				sourcePath = Tools.selectImage(this, data);
			}
			if (requestCode == 20 && data != null && data.getData() != null) {
				sourcePath = Tools.getPath(this, data.getData());
			}
			// A null path means the picked image could not be resolved to a file, so no crop is
			// started.
			if (sourcePath == null) {
				ToastUtils.toastShort(this, "发生错误, 请重新上传照片");
			} else {
				Uri uri = Uri.fromFile(new File(sourcePath));
				startPhotoZoom(uri);
			}
		} else if (requestCode == 25 && data != null) {
			String userName = data.getStringExtra("username");
			int unEditable = data.getIntExtra("un_editable", 0);
			views.usernameText.setText(userName);
			if (unEditable == 1) {
				views.usernameLayout.setClickable(true);
			} else {
				views.usernameLayout.setClickable(false);
			}
			userInfo.setUser_name(userName);
			userInfo.setUn_editable(unEditable);
			infoChanged = true;
		} else if (requestCode == 32 && data != null) {
			String province = data.getStringExtra("province");
			String city = data.getStringExtra("city");
			String district = data.getStringExtra("district");
			// Province and city are stored together in one field, and the display puts spaces
			// between the parts. For example, "A", "B" and an empty district store city "AB" and
			// show "A B".
			userInfo.setCity(province + city);
			userInfo.setDistrict(district);
			views.districtText
					.setText(province
							+ " "
							+ city
							+ (TextUtils.isEmpty(district) ? "" : (" " + district)));
			infoChanged = true;
		} else if (Activity.RESULT_OK == resultCode && 3 == requestCode) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = (Bitmap) extras.getParcelable("data");
				String bmpPath = ImageUploader.saveBmp2SD(photo);
				// An empty path from saveBmp2SD marks a failed save; only a real path goes on to
				// upload.
				if (!bmpPath.equals("")) {
					uploadAvatarFile(bmpPath);
				} else {
					Toast.makeText(this, R.string.err_ioerr, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * First step of an avatar change: uploads the saved bitmap file. No success or failure ids are
	 * set here, so which ids reach refresh depends on the UPLOAD_USER_AVATAR task.
	 */
	private void uploadAvatarFile(String file) {
		showProgressDialog("正在上传头像");
		JSONObject params = new JSONObject();
		try {
			params.put("file", file);
			params.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.UPLOAD_USER_AVATAR, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将选取的照片uri传递到裁剪界面
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a square crop scaled to 256 by 256. The bitmap comes back in the result extras,
		// which request 3 reads in onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		// Any failure to start the crop activity shows a short message. In that case no request 3
		// result arrives and no avatar is uploaded.
		try {
			startActivityForResult(intent, 3);
		} catch (Exception e) {
			ToastUtils.toastShort(this, "发生错误, 请重新上传照片");
		}
	}

	@Override
	public void onBackPressed() {
		// With unsaved changes, back does not leave the screen. The activity stays open until
		// reply 173 or 172 reaches refresh, and both of those call finish.
		if (infoChanged) {
			submitUserInfo();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Sends every profile field from userInfo, not only the edited ones, so the server receives
	 * the whole current bean.
	 */
	private void submitUserInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put(BasicTask.SUCCESSED_ID_FIELD, 173);
			params.put(BasicTask.FAILED_ID_FIELD, 172);
			params.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.example/v1/api/updateUserInfo");
			params.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			params.put("activity_flag", activityFlag);
			params.put("nickname", userInfo.getNick_name());
			params.put("username", userInfo.getUser_name());
			params.put("gender", userInfo.getGender());
			params.put("birthday", userInfo.getBirthday());
			params.put("city", userInfo.getCity());
			params.put("district", userInfo.getDistrict());
			params.put("profession", userInfo.getProfession());
			params.put("bill_title", userInfo.getBill_title());
			params.put("signature", userInfo.getSignature());
			params.put("un_editable", userInfo.getUn_editable());
			params.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes this activity from the controller manager, undoing the addIActivity in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(UserInfoActivity.this);
	}

	/**
	 * Registers this activity with the controller manager for as long as it is resumed; onPause
	 * removes it again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(UserInfoActivity.this);
	}

	// 设置昵称
	private void showNicknameDialog() {
		// All the editing dialogs inflate the same layout and make only their own section visible.
		// The nickname field starts with the current value and is capped at 30 characters, and the
		// confirm listener gets the field so it can read the new text.
		View dialogLayout = getLayoutInflater().inflate(
				R.layout.userinfo_alertdialog, null);
		LinearLayout usnicknameLayout = (LinearLayout) dialogLayout
				.findViewById(R.id.us_al_nickname);
		usnicknameLayout.setVisibility(View.VISIBLE);
		final EditTextM nicknameEditText = (EditTextM) dialogLayout
				.findViewById(R.id.us_al_nickname_et1);
		nicknameEditText.setText(userInfo.getNick_name());
		nicknameEditText.setFocusable(true);
		nicknameEditText.requestFocus();
		nicknameEditText.setMaxLength(30);
		nicknameEditText.setType(5);
		new AlertDialogM.Builder(this)
				.setCancelable(true)
				.setView(dialogLayout)
				.setPositiveButton(R.string.btn_confirm,
						new NickNameConfirmListener(this, nicknameEditText))
				.setNegativeButton(R.string.btn_cancel,
						new UserInfoCancelDialogListener(this)).create()
				.show();
	}

	// 性别选择
	private void showGenderDialog() {
		// Pre-marks the current gender: 1 marks the first option, 2 the second, and any other
		// value marks neither. Both option listeners get both marks so they can switch between
		// them, and the dialog is kept in genderDialog.
		View dialogLayout = getLayoutInflater().inflate(
				R.layout.userinfo_alertdialog, null);
		LinearLayout usgenderLayout = (LinearLayout) dialogLayout
				.findViewById(R.id.us_al_usergender);
		usgenderLayout.setVisibility(View.VISIBLE);
		Button manButton = (Button) dialogLayout
				.findViewById(R.id.us_al_usergender_btn1);
		Button sheButton = (Button) dialogLayout
				.findViewById(R.id.us_al_usergender_btn2);
		final ImageView manImageView = (ImageView) dialogLayout
				.findViewById(R.id.us_al_usergender_iv1);
		final ImageView sheImageView = (ImageView) dialogLayout
				.findViewById(R.id.us_al_usergender_iv2);
		if (userInfo.getGender() == 1) {
			manImageView.setVisibility(View.VISIBLE);
		} else if (userInfo.getGender() == 2) {
			sheImageView.setVisibility(View.VISIBLE);
		}
		manButton.setOnClickListener(new GenderOptionMaleListener(this,
				manImageView, sheImageView));
		sheButton.setOnClickListener(new GenderOptionFemaleListener(this,
				manImageView, sheImageView));
		genderDialog = new AlertDialogM.Builder(this).setCancelable(true)
				.setView(dialogLayout).create();
		genderDialog.show();
	}

	// 个性签名
	private void showSignatureDialog() {
		// Pre-fills the field with the current signature. Confirm hands the field to
		// SignatureConfirmListener, and cancel uses UserInfoDismissListener.
		View dialogLayout = getLayoutInflater().inflate(
				R.layout.userinfo_alertdialog, null);
		LinearLayout signatureLayout = (LinearLayout) dialogLayout
				.findViewById(R.id.us_al_signature);
		signatureLayout.setVisibility(View.VISIBLE);
		final EditTextM signatureEditText = (EditTextM) dialogLayout
				.findViewById(R.id.us_al_signature_et1);
		TextView signatureHintTextView = (TextView) dialogLayout
				.findViewById(R.id.us_al_signature_tv1);
		signatureEditText.setText(userInfo.getSignature());
		new AlertDialogM.Builder(this)
				.setCancelable(true)
				.setView(dialogLayout)
				.setPositiveButton(R.string.btn_confirm,
						new SignatureConfirmListener(this, signatureEditText))
				.setNegativeButton(R.string.btn_cancel,
						new UserInfoDismissListener(this)).create().show();
	}

	/**
	 * Pre-fills and focuses the profession field. Confirm hands the field to
	 * ProfessionConfirmListener.
	 */
	private void showProfessionDialog() {
		View dialogLayout = getLayoutInflater().inflate(
				R.layout.userinfo_alertdialog, null);
		LinearLayout userprofessionLayout = (LinearLayout) dialogLayout
				.findViewById(R.id.us_al_profession);
		userprofessionLayout.setVisibility(View.VISIBLE);
		final EditTextM professionEditText = (EditTextM) dialogLayout
				.findViewById(R.id.us_al_profession_et1);
		professionEditText.setText(userInfo.getProfession());
		professionEditText.setFocusable(true);
		professionEditText.requestFocus();
		new AlertDialogM.Builder(this)
				.setCancelable(true)
				.setView(dialogLayout)
				.setPositiveButton(R.string.btn_confirm,
						new ProfessionConfirmListener(this, professionEditText))
				.setNegativeButton(R.string.btn_cancel,
						new ProfessionCancelListener(this)).create().show();
	}

	// 生日日期选择
	private void showBirthdayPicker() {
		// Starts from 1990-01-01 and overwrites each part that parses from the "year-month-day"
		// birthday. A part that fails to parse keeps its default. The month is lowered by one
		// because DatePickerDialog counts months from zero. For example, "1985-07-x" opens at
		// 1985, month index 6, day 1.
		String[] strings = new String[] {};
		int[] value = { 1990, 1, 1 };
		if (!TextUtils.isEmpty(userInfo.getBirthday())) {
			strings = userInfo.getBirthday().split("-");
		}
		for (int i = 0; i < strings.length; i++) {
			try {
				value[i] = Integer.parseInt(strings[i]);
			} catch (NumberFormatException e) {
			}
		}
		View view = getLayoutInflater().inflate(R.layout.userinfo_alertdialog,
				null);
		LinearLayout dateLayout = (LinearLayout) view
				.findViewById(R.id.us_al_userage);
		DatePickerDialog dialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, new UserInfoBirthdayListener(
						this), value[0], value[1] - 1, value[2]);
		dialog.show();
	}

	/**
	 * Must run after setContentView, because every lookup searches the userinfo layout. A missing
	 * id would leave its field null until bindUserInfo uses it.
	 */
	private void bindViews(ProfileViews views) {
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.userImageLayout = (RelativeLayout) findViewById(R.id.rl_userimage);
		views.userImage = (ImageView) findViewById(R.id.iv_userimage);
		views.nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
		views.nicknameText = (TextView) findViewById(R.id.tv_nickname);
		views.genderLayout = (RelativeLayout) findViewById(R.id.rl_usergender);
		views.genderText = (TextView) findViewById(R.id.tv_usergender);
		views.usernameLayout = (RelativeLayout) findViewById(R.id.rl_username);
		views.usernameText = (TextView) findViewById(R.id.tv_username);
		views.ageLayout = (RelativeLayout) findViewById(R.id.rl_userage);
		views.ageText = (TextView) findViewById(R.id.tv_userage);
		views.districtLayout = (RelativeLayout) findViewById(R.id.rl_district);
		views.districtText = (TextView) findViewById(R.id.tv_district);
		views.professionLayout = (LinearLayout) findViewById(R.id.ll_profession);
		views.professionText = (TextView) findViewById(R.id.tv_profession);
		views.signatureLayout = (LinearLayout) findViewById(R.id.ll_signature);
		views.signatureText = (TextView) findViewById(R.id.tv_signature);
	}

}
