/*
 * Lets the user rate a gas station on three bars (environment, oil, service), write a comment and
 * send both to the server. Listener classes reach private state through the static call and get
 * helpers, and rating or text changes refresh the average score and the character counter.
 * Submitting goes through validateAndSubmit, which either shows a toast for the first missing
 * input or builds a task request for the controller manager. Results come back through refresh
 * only while the activity is registered with the controller manager between onResume and onPause.
 * The request's success and failure IDs, 222 and 223, select the refresh branches that handle
 * them.
 */
package com.prilara.android.ui.refuel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.map.baidu.MyLocation;
import com.map.baidu.utils.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.controllers.ControllerManager;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.model.DataManager;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.DialogUtils;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CancelClickListener;
import unnamed.CancelFinishClickListener;
import unnamed.CommentRatingListener;
import unnamed.CommentSubmitClickListener;
import unnamed.CommentTextWatcher;
import unnamed.FinishClickListener;

/**
 * 加油站评论页面
 *
 */
public class SendCommentActivity extends BaseActivity implements IActivity {

	/**
	 * Fetched in init and fetched again in onResume if still null, so that addIActivity always has
	 * a target.
	 */
	private ControllerManager controllerManager = null;
	private RatingBar environmentRating, oilRating, serviceRating;
	private ImageView scoreCircleImage;
	private TextView textCountView;
	private TextView scoreView;

	private EditText commentEdit;
	private int stationId;
	private String fromActivity;
	private int activityFlag;
	/**
	 * Menu item ID compared in onOptionsItemSelected to tell the submit action from other items.
	 */
	private final int submitMenuId = 4096;// 评论提交按钮id
	/**
	 * A station counts as reached only when the computed distance is strictly below this value.
	 */
	private static final double arrivalDistance = 100;// 界定到达加油站的范围
	public static final String ST_ID = "st_id";
	/**
	 * The counter text in initView writes the same limit as the literal 120.
	 */
	public static final int TEXT_MAX_COUNT = 120;
	public static final String FROM_ACTIVITY = "from_activity";
	// 团购加油站页面(GrouponGasStationActivity) 传过来的团购券的消费码字段
	public static final String GROUPON_ORDER_CODE = "order_code";

	// 供外部监听器调用
	public static void callValidateAndSubmit(SendCommentActivity activity) {
		// Static bridges so listeners in another package can reach private members of a given
		// activity.
		activity.validateAndSubmit();
	}

	public static TextView getTextCountView(SendCommentActivity activity) {
		return activity.textCountView;
	}

	public static EditText getCommentEdit(SendCommentActivity activity) {
		return activity.commentEdit;
	}

	public static void callInitLoadingView(SendCommentActivity activity) {
		activity.initLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_gas_station);
		init();
	}

	@Override
	public void init() {
		controllerManager = ApplicationContext.getInstance()
				.getControllerManager();
		// Truncating the millisecond clock to int keeps only its low 32 bits, so the value can be
		// negative. It is sent unchanged as activity_flag with every submit from this screen.
		activityFlag = (int) System.currentTimeMillis();

		Intent intent = getIntent();
		// Defaults to -1 when the launching intent gives no station ID, and that value is then
		// sent as st_id.
		stationId = intent.getIntExtra(ST_ID, -1);
		fromActivity = intent.getStringExtra(FROM_ACTIVITY);
		initView();
	}

	@Override
	public void initView() {
		ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionBar
				.setOnClickListenerRightFirst(new CommentSubmitClickListener(
						this));

		environmentRating = (RatingBar) findViewById(R.id.rb_score);
		oilRating = (RatingBar) findViewById(R.id.rb_score2);
		serviceRating = (RatingBar) findViewById(R.id.rb_score3);
		commentEdit = (EditText) findViewById(R.id.edit_content);
		textCountView = (TextView) findViewById(R.id.tv_text_count);
		scoreCircleImage = (ImageView) findViewById(R.id.iv_circle);
		scoreView = (TextView) findViewById(R.id.tv_score);

		// All three bars start at 0, which validateAndSubmit treats as unrated because it is below
		// 0.1.
		environmentRating.setRating(0);
		oilRating.setRating(0);
		serviceRating.setRating(0);
		environmentRating.setOnRatingBarChangeListener(ratingListener);
		oilRating.setOnRatingBarChangeListener(ratingListener);
		serviceRating.setOnRatingBarChangeListener(ratingListener);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		// Sets the initial count as current length over 120, so an empty box shows 0/120.
		textCountView
				.setText(commentEdit.getText().toString().length() + "/120");
	}

	private void initLoadingView() {
		// Rebuilt from the three bars each time a listener calls it. The score text changes only
		// when all three are rated.
		float rates, contentlayoutRate;
		rates = environmentRating.getRating();
		contentlayoutRate = oilRating.getRating();
		float service = serviceRating.getRating();

		// With one bar still at 0 the score text is left as it was.
		if (rates > 0 && contentlayoutRate > 0 && service > 0) {
			scoreCircleImage.setImageResource(R.drawable.ic_circle_point);
			scoreView.setText("" + Formater.formatNumberKeepOne(getContentLayout()));
		} else {
			scoreCircleImage.setImageResource(R.drawable.ic_circle_point);
		}
	}

	/**
	 * Returns the mean of the three ratings only when every bar is above zero, otherwise 0. For
	 * example, 4, 3 and 5 give 12 / 3 = 4.0, while 4, 0 and 5 give 0.
	 */
	private float getContentLayout() {
		float rates, contentlayoutRate;
		rates = environmentRating.getRating();
		contentlayoutRate = oilRating.getRating();
		float orderResult = serviceRating.getRating();
		if (rates > 0 && contentlayoutRate > 0 && orderResult > 0) {
			return (rates + contentlayoutRate + orderResult) / 3;
		} else {
			return 0;
		}
	}

	/**
	 * 是否到达加油站
	 */
	public static boolean isArrivedGasStation() {
		// Stays false when no current station is stored.
		boolean isArrived = false;
		GasStationBean gasStationBean = DataManager.getCurrentGasStationData()
				.getCurrentGasStationBean();

		if (gasStationBean != null) {
			GeoPoint gasStationpoint = gasStationBean.getGeoPoint();
			GeoPoint currentPoint = MyLocation.getInstance()
					.getRealtimeGeoPoint();
			// The fallback of 200 is above the 100 threshold, so a missing current or station
			// position counts as not arrived. A measured 80 counts as arrived, while exactly 100
			// does not.
			double distance = 200;// 默认为大于界定的范围
			if (currentPoint != null && gasStationpoint != null) {
				distance = Formater.getDistance(gasStationpoint, currentPoint);
			}

			if (distance < arrivalDistance) {
				isArrived = true;
			}
		}
		return isArrived;
	}

	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
		case 134:// 评论失败
			Toast.makeText(SendCommentActivity.this, R.string.err_netfail, 0)
					.show();
			break;

		case 135:
			// catchError on the returned string picks the branch. Code 5 reads comment_state from
			// the data part, code 10 opens login, and any other code only closes the progress
			// dialog.
			String returnedString = (String) msg.obj;
			switch (catchError(returnedString)) {
			case 5:
				int commentState;
				try {
					JSONObject data = new JSONObject(
							ReturnedStringParser.getData(returnedString, this));
					commentState = SafeJSONObject.getInt(data,
							"comment_state", 0);
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparseable data is treated as comment_state 0, which takes the failure
					// toast and result.
					commentState = 0;
				}

				if (commentState == 1) {
					Toast.makeText(SendCommentActivity.this,
							R.string.txt_comment_success, Toast.LENGTH_SHORT)
							.show();
					setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS);
				} else {
					Toast.makeText(SendCommentActivity.this,
							R.string.txt_comment_again, Toast.LENGTH_SHORT)
							.show();
					setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_FAIL);
				}
				break;
			case 10:
				startLoginActivity();
				break;
			default:

				break;
			}
			// Runs after every catchError outcome, including the login branch.
			dismissProgressDialog();
			break;
		case 222:
			// Response to the request built in submitComment, whose success ID is 222.
			returnedString = msg.obj.toString();
			// The bean is parsed and shown only when catchErrorByDialog returns false.
			if (!ReturnedStringParser.catchErrorByDialog(returnedString, this)) {
				ResponseBean bean = ResponseBean
						.getBeanFromJsonObjectString(msg.obj.toString());
				DialogUtils
						.showDialogPrompt(this, "温馨提示", bean.getInfo(),
								new FinishClickListener(this));
				// The result carries the average rating under "Rate", and it is 0 unless all three
				// bars are rated.
				setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS, new Intent().putExtra("Rate",
						getContentLayout()));
			}
			break;
		case 223:
			// Failure ID 223 from submitComment.
			Toast.makeText(SendCommentActivity.this, R.string.err_netfail, 0)
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * One shared listener instance is attached to all three rating bars in initView.
	 */
	private RatingBar.OnRatingBarChangeListener ratingListener = new CommentRatingListener(
			this);

	private void saveSystemConfig() {
	}

	/**
	 * The scores are written as score_environment, score_service and score_oil in argument order,
	 * and validateAndSubmit passes service before oil to match.
	 */
	private void submitComment(float environment, float operationServ,
			float orderResult, String content) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ST_ID, this.stationId);
			jsonObject.put("u_id", ApplicationContext.getInstance()
					.getUserId());
			jsonObject.put("device_id", ApplicationContext.getInstance()
					.getDeviceID());
			jsonObject.put("score_environment", environment);
			jsonObject.put("score_service", operationServ);
			jsonObject.put("score_oil", orderResult);
			jsonObject.put("content", content);
			jsonObject.put("activity_flag", activityFlag);
			try {
				String orderCodePointSt = getIntent().getStringExtra(
						GROUPON_ORDER_CODE);
				// A missing or empty order code is still sent, as an empty string, so the key is
				// always present unless reading the extra throws.
				if (orderCodePointSt != null && orderCodePointSt.length() > 0)
					jsonObject.put(GROUPON_ORDER_CODE, orderCodePointSt);
				else
					jsonObject.put(GROUPON_ORDER_CODE, "");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// These IDs come back in msg.what to refresh, which handles 222 as success and 223 as
			// failure.
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 222);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 223);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.app.example/v1/StComments/submitStationComment");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);

			// Any JSON error above skips this call, so nothing is sent and the exception is only
			// printed.
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 页面在后台，移除监听
		if (controllerManager != null) {
			// Pairs with addIActivity in onResume.
			controllerManager.removeIActivity(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (controllerManager == null) {
			controllerManager = ApplicationContext.getInstance()
					.getControllerManager();
		}
		// Called on every resume, so each return to the foreground registers again after onPause
		// removed it.
		controllerManager.addIActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		(menu.add(0, submitMenuId, 1,
				R.string.btn_submit_comment)).setIcon(R.drawable.ic_action_done)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == submitMenuId) {
			validateAndSubmit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// 验证输入数据，提交评论
	private void validateAndSubmit() {
		// The analytics event is recorded on every attempt, including ones that fail validation.
		MobclickAgent.onEvent(SendCommentActivity.this,
				"SubmitPageSubmitBtn068");
		// Trimmed, so text made only of whitespace counts as empty.
		String commentContent = commentEdit.getText().toString().trim();

		float rates = environmentRating.getRating();
		float contentlayoutRate = oilRating.getRating();
		float serviceRate = serviceRating.getRating();

		// Checks run in a fixed order and only the first failing one shows a toast. Text is
		// checked together with the environment bar, then the text alone, then environment, oil
		// and service, and a rating below 0.1 counts as not given.
		if (commentContent.length() == 0 && rates < 0.1) {
			Toast.makeText(SendCommentActivity.this,
					"感谢您的评论帮助其他车主，能打个分再赏点文字么？", Toast.LENGTH_SHORT).show();
		} else if (commentContent.length() == 0) {
			Toast.makeText(SendCommentActivity.this, "感谢您的评论帮助到其他车主，能再赏点文字么？",
					Toast.LENGTH_SHORT).show();
		} else if (rates < 0.1) {
			Toast.makeText(SendCommentActivity.this,
					"感谢您的评论帮助到其他车主，能给"
							+ getResources().getString(
									R.string.txt_comment_oil_enviroment)
							+ "再打个分么？", Toast.LENGTH_SHORT).show();
		} else if (contentlayoutRate < 0.1) {
			Toast.makeText(SendCommentActivity.this,
					"您的评论将帮助到其他车主，能给"
							+ getResources().getString(
									R.string.txt_comment_oil_quality) + "再打个分么？",
					Toast.LENGTH_SHORT).show();
		} else if (serviceRate < 0.1) {
			Toast.makeText(SendCommentActivity.this,
					"感谢您的评论，能给"
							+ getResources().getString(
									R.string.txt_comment_oil_service)
							+ "再打个分么？", Toast.LENGTH_SHORT).show();
		} else {
			// Reached only with non-empty text and all three bars at 0.1 or above.
			submitComment(rates, serviceRate, contentlayoutRate,
					commentContent);
		}
	}

	@Override
	public void onBackPressed() {
		// Uses the untrimmed text, so even whitespace brings up the discard confirmation instead
		// of going back.
		if (commentEdit.getText().toString().length() > 0) {
			AlertDialogM dialog = new AlertDialogM.Builder(
					SendCommentActivity.this)
					.setTitle("温馨提示")
					.setMessage("请问你是否放弃编辑评论？")
					.setPositiveButton("否",
							new CancelClickListener(
									SendCommentActivity.this))
					.setNegativeButton("是",
							new CancelFinishClickListener(
									SendCommentActivity.this)).create();
			
			dialog.show();
		} else {
			// 隐藏键盘
			AndroidSystemUtils.hideInputBroad(commentEdit);
			// Hides the keyboard before the default back handling runs.
			super.onBackPressed();
		}
	}
}
