/*
 * Shows another user's profile read-only. The user id comes from the u_id extra, and init binds
 * the views and then requests the profile through the controller manager. refresh fills the text
 * views from the reply and then requests the small head image. When that image arrives it is
 * rounded and shown, and tapping it opens the large image. The controller manager is kept in a
 * field and fetched again on resume if it is still null.
 */
package com.prilara.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.controllers.ControllerManager;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.main.MainImgActivity;
import com.prilara.android.utils.DrawRoundCorner;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientDataImageClickListener;

public class ClientDataActivity extends BaseActivity implements IActivity {
	/**
	 * Log tag for the raw profile response in refresh.
	 */
	private final static String USER_DATA_TAG = "com.prilara.android.ui.mine.UserDataActivity";
	private ImageView headImageView;
	private TextView nicknameView;
	private TextView districtView;
	private TextView signatureView;
	private TextView professionView;
	private TextView userNameView;
	private TextView genderView;
	private TextView ageView;
	private String gender;
	private String smallImageUrl;
	private String largeImageUrl;
	private String userName;
	private String nickName;
	private String birthday;
	private String district;
	private String profession;
	private String signature;
	private String city;
	/**
	 * userId is -1 when the u_id extra is missing.
	 */
	private int userId;
	private int activityFlag;
	private ControllerManager controllerManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userdata);
		init();
	}

	@Override
	public void init() {
		controllerManager = ApplicationContext.getInstance().getControllerManager();
		// The millisecond time is narrowed to int, which keeps only the low 32 bits, so the value
		// can be negative. It is sent as activity_flag with the profile request.
		activityFlag = (int) System.currentTimeMillis();
		Intent intent = getIntent();
		userId = intent.getIntExtra("u_id", -1);
		// A missing id only shows a toast; the screen still binds its views and sends the request
		// with u_id -1.
		if (userId == -1) {
			Toast.makeText(this, getString(R.string.err_code_400), Toast.LENGTH_SHORT).show();
		}
		initView();
		initLoadingView();
	}

	/**
	 * Opens the large image URL. This is null before the profile has loaded, or empty when the
	 * profile has no large image.
	 */
	public void onImageItemClick() {
		Intent intent = new Intent(ClientDataActivity.this, MainImgActivity.class);
		intent.putExtra("url", largeImageUrl);
		startActivity(intent);
	}

	/**
	 * SafeJSONObject supplies "" for missing keys, and the literal text "null" is then also mapped
	 * to "". Gender "0" and "1" select txt_0 and txt_1; anything else, including empty, selects
	 * txt_2. The district view shows city and district joined by a space, the age is derived from
	 * birthday, and the small image is requested last.
	 */
	private void bindUserData(JSONObject jsonObject) {

		userName = SafeJSONObject.getString(jsonObject, "user_name", "");
		nickName = SafeJSONObject.getString(jsonObject, "nick_name", "");
		gender = SafeJSONObject.getString(jsonObject, "gender", "");
		birthday = SafeJSONObject.getString(jsonObject, "birthday", "");
		city = SafeJSONObject.getString(jsonObject, "city", "");
		district = SafeJSONObject.getString(jsonObject, "district", "");
		profession = SafeJSONObject.getString(jsonObject, "profession", "");
		signature = SafeJSONObject.getString(jsonObject, "signature", "");
		smallImageUrl = SafeJSONObject.getString(jsonObject, "img_url_s", "");
		largeImageUrl = SafeJSONObject.getString(jsonObject, "img_url_l", "");

		if (userName.equals("null")) {
			userName = "";
		}
		if (nickName.equals("null")) {
			nickName = "";
		}
		if (gender.equals("null")) {
			gender = "";
		}
		if (gender.equals("0")) {
			gender = getString(R.string.txt_0);
		} else if (gender.equals("1")) {
			gender = getString(R.string.txt_1);
		} else {
			gender = getString(R.string.txt_2);
		}
		if (profession.equals("null")) {
			profession = "";
		}
		if (city.equals("null")) {
			city = "";
		}
		if (district.equals("null")) {
			district = "";
		}
		if (signature.equals("null")) {
			signature = "";
		}
		if (birthday.equals("null")) {
			birthday = "";
		}
		if (smallImageUrl.equals("null")) {
			smallImageUrl = "";
		}
		if (largeImageUrl.equals("null")) {
			largeImageUrl = "";
		}

		userNameView.setText(getString(R.string.txt_userid) + " " + userName);
		nicknameView.setText(nickName);
		genderView.setText(gender);
		professionView.setText(profession);
		districtView.setText(city + " " + district);
		signatureView.setText(signature);
		ageView.setText(StringUtils.getAgeFromString(birthday));
		loadHeadImage(smallImageUrl);

	}

	@Override
	public void initView() {
		ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionBar.setTextLeftSecond(R.string.title_userinfo);
		nicknameView = (TextView) findViewById(R.id.btntxt_nickname);
		districtView = (TextView) findViewById(R.id.btntxt_district);
		signatureView = (TextView) findViewById(R.id.btntxt_signature);
		professionView = (TextView) findViewById(R.id.btntxt_profession);
		userNameView = (TextView) findViewById(R.id.btntxt_username);
		genderView = (TextView) findViewById(R.id.btntxt_usergender);
		ageView = (TextView) findViewById(R.id.btntxt_userage);
		headImageView = (ImageView) findViewById(R.id.iv_item_img_head);
		headImageView.setOnClickListener(new ClientDataImageClickListener(this));
	}

	/**
	 * Closes the progress dialog first, then dispatches: 67 is a network failure, 68 is the
	 * profile reply, and 10 carries the loaded head image as a Drawable. Inside 68, catchError
	 * code 5 binds the data object, code 10 opens the login screen, and other codes are ignored.
	 */
	@Override
	public void refresh(Message message) {
		dismissProgressDialog();
		switch (message.what) {
		case 67:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		case 68:
			String strData = (String) message.obj;
			Log.i(USER_DATA_TAG, strData);
			int errorCode = catchError(strData);
			switch (errorCode) {
			case 5:
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(strData);
					JSONObject jo = SafeJSONObject.getJSONObject(jsonObject, "data", null);
					bindUserData(jo);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.err_unknown, Toast.LENGTH_SHORT).show();
				}
				break;
			case 10:
				startLoginActivity();
				break;
			default:
				break;
			}
			break;
		case 10:
			Drawable drawable = (Drawable) message.obj;
			if (drawable != null) {
				// The radius is half the bitmap height, computed with integer division before it
				// becomes a float, so a height of 101 gives 50.0.
				float roundPx = ((BitmapDrawable) drawable).getBitmap().getHeight() / 2;
				Bitmap rb = DrawRoundCorner.toRoundCorner(this, (BitmapDrawable) drawable, roundPx);
				headImageView.setImageBitmap(rb);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the image through REQUEST_IMAGE. refresh handles a Drawable arriving under what 10.
	 */
	private void loadHeadImage(String strImgUrl) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("url", strImgUrl);
			controllerManager.startTask(RequestIDs.REQUEST_IMAGE, jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	/**
	 * Requests the profile; success comes back as 68 and failure as 67. Any exception, not only a
	 * JSONException, is printed and swallowed.
	 */
	private void initLoadingView() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(BasicTask.SUCCESSED_ID_FIELD, 68);
			jsonObj.put(BasicTask.FAILED_ID_FIELD, 67);
			jsonObj.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example/v1/api/getUserInfo");
			jsonObj.put("u_id", userId);
			jsonObj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (controllerManager != null) {
			controllerManager.removeIActivity(this);
		}
	}

	/**
	 * Fetches the controller manager again if it is null before adding this activity; onPause
	 * checks for null before removing it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (controllerManager == null) {
			controllerManager = ApplicationContext.getInstance().getControllerManager();
		}
		controllerManager.addIActivity(this);
	}

	/**
	 * The id travels as the u_id extra, which init reads with -1 as the default.
	 */
	public static void startActivity(Context context, int userId) {
		Intent intent = new Intent(context, ClientDataActivity.class);
		intent.putExtra("u_id", userId);
		context.startActivity(intent);
	}
}
