/*
 * Shows the result screen after a quick payment settled with groupons, and lets the user rate the
 * station and optionally share. initView parses the JSON passed through startActivity and fills
 * the price summary. When the payload flags sharing, it also requests a share configuration, whose
 * arrival turns sharing on. A click on the comment/share button validates and submits the rating
 * and opens the share board once sharing is on. Both requests run as controller basic tasks whose
 * success and failure IDs refresh handles. Both the back key and returnToRefuel go to
 * RefuelActivity with the back stack cleared.
 */
package com.prilara.android.ui.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GrouponThumbnailBean;
import com.prilara.android.bean.ShareConfigBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.QuickPayGrouponClickListener;
import unnamed.GrouponRemarkWatcher;

public class QuickPayCompletedViaGrouponsActivity extends BaseActivity implements
		View.OnClickListener, IActivity {
	/**
	 * Holds every view that bindViews looks up; init creates it, so it is null until onCreate
	 * reaches init.
	 */
	private ViewHolder viewHolder;
	/**
	 * Order code from the payload, or an empty string when the key is missing; it is sent with
	 * both the share-config request and the comment.
	 */
	private String orderCode;
	/**
	 * The current time in milliseconds cast to int, so only its low 32 bits survive; it is sent as
	 * activity_flag with the share-config request.
	 */
	private int activityFlag;
	/**
	 * Station id from the intent extra, or -1 when the extra is absent; it is sent as st_id with
	 * the comment.
	 */
	private int gasStationId;
	/**
	 * Set only by handleShareConfigResponse, in the same step that sets shareEnabled, so the share
	 * getters read it only after it is non-null.
	 */
	private ShareConfigBean shareConfig;
	/**
	 * Becomes true once a share config has been parsed; it decides whether share opens the board
	 * and whether the button stays enabled after a comment.
	 */
	boolean shareEnabled = false;

	/**
	 * Static entry for code that holds the activity: it starts RefuelActivity with the back stack
	 * cleared and finishes this screen.
	 */
	public static void returnToRefuel(QuickPayCompletedViaGrouponsActivity activity) {
		activity.saveSystemConfig();
	}
	public static ViewHolder getViewHolder(QuickPayCompletedViaGrouponsActivity activity) {
		return activity.viewHolder;
	}

	/**
	 * dataObj must be the JSON string that initView parses, and gasId becomes gasStationId.
	 */
	public static void startActivity(Context context, String dataObj, int gasId) {
		Intent intent = new Intent(context,
				QuickPayCompletedViaGrouponsActivity.class);
		intent.putExtra("data_object", dataObj);
		intent.putExtra("gas_station_id", gasId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_pay_completed_via_groupons);
		// init must run before initView, because initView writes into the holder that init creates
		// and binds.
		init();
		initView();
	}

	@Override
	public void init() {
		activityFlag = (int) System.currentTimeMillis();
		viewHolder = new ViewHolder();
		bindViews(viewHolder);
		ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		// The left action-bar button gets a listener built on this activity, which can reach it
		// through the static accessors above.
		actionBar.setOnClickListenerLeftFirst(new QuickPayGrouponClickListener(this));
		actionBar.setImageResourceLeftFirst(R.drawable.ic_close_white);
	}

	@Override
	public void initView() {
		// Every read of the payload sits in one try block: a malformed JSON string or a
		// non-numeric price shows an error toast and finishes the screen.
		try {
			JSONObject dataObj = new JSONObject(
					getIntent().getStringExtra("data_object"));
			List<GrouponThumbnailBean> grouponThumbnails = GrouponThumbnailBean
					.getBeansFromJSONArrayString(SafeJSONObject.getJSONArray(
							dataObj, "gpns", new JSONArray()).toString());
			double grouponPayAmount = 0;
			double grouponPayRealAmount = 0;
			// Each price and old price is a decimal string. For example, groupons priced 30 and 20
			// with old prices 35 and 25 give grouponPayAmount 50 and grouponPayRealAmount 60. An
			// empty or missing "gpns" array leaves both sums at 0.
			for (GrouponThumbnailBean grouponThumbnailBean : grouponThumbnails) {
				grouponPayAmount += Double.parseDouble(grouponThumbnailBean
						.getGpn_price());
				grouponPayRealAmount += Double.parseDouble(grouponThumbnailBean
						.getGpn_old_price());
			}
			// total_price falls back to 0 when absent. grouponPayText shows the old-price sum and
			// grouponRealPayText the price sum. The real payment is a fixed 0.0, and the saving is
			// the difference, 60 - 50 = 10 in the example above.
			viewHolder.shouldPayText.setText(Formater.formatNumberKeepTwo(SafeJSONObject
					.getDouble(dataObj, "total_price", 0)) + "元");
			viewHolder.grouponPayText.setText(Formater.formatNumberKeepTwo(grouponPayRealAmount) + "元");
			viewHolder.grouponRealPayText.setText(Formater.formatNumberKeepTwo(grouponPayAmount) + "元");
			viewHolder.realPayText.setText("0.0" + "元");
			viewHolder.realPaySaveText.setText(Formater.formatNumberKeepTwo(grouponPayRealAmount - grouponPayAmount) + "元");

			orderCode = SafeJSONObject.getString(dataObj, "order_code", "");
			gasStationId = getIntent().getIntExtra("gas_station_id", -1);
			// The share config is requested only when is_share is exactly 1; otherwise
			// shareEnabled stays false and the button only comments.
			if (SafeJSONObject.getInt(dataObj, "is_share", 0) == 1) {
				requestShareConfig(orderCode);
			}

			// 支付用时显示
			int usedTime = SafeJSONObject.getInt(dataObj, "used_time", 0);
			// Only times of 1 to 59 seconds show the label; 0, negatives, or 60 and over leave its
			// visibility as the layout set it.
			if (usedTime > 0 && usedTime < 60) {
				viewHolder.payUsedTimeText.setVisibility(View.VISIBLE);
				viewHolder.payUsedTimeText.setText(Html.fromHtml("本次支付用时<font color=#15b374>" + usedTime + "</font>秒"));
			}

			// 原始提示文本
			String[] strs = getResources().getStringArray(R.array.comments_default);
			Random rm = new Random();
			// A random default comment becomes the hint, which validateAndSubmitComment submits
			// when the field is left blank. An empty array would make nextInt throw, and the catch
			// below turns that into the error toast.
			int idx = rm.nextInt(strs.length);
			viewHolder.contentEdit.setHint(strs[idx]);
			viewHolder.contentEdit.addTextChangedListener(new GrouponRemarkWatcher(this));
			// 120字备注
			viewHolder.commentCountText.setText(viewHolder.contentEdit.getText().toString().length() + "/" + 120);

			viewHolder.commentShareButton.setOnClickListener(this);
		} catch (Exception e) {
			ToastUtils.toastShort(this, "服务器返回数据出错");
			finish();
		}

		// Focusing the stat layout keeps initial focus off the comment field; this still runs
		// after the catch block has called finish.
		viewHolder.statLayout.setFocusable(true);
		viewHolder.statLayout.setFocusableInTouchMode(true);
		viewHolder.statLayout.requestFocus();
		
	}

	@Override
	public void refresh(Message msg) {
		// The IDs match those the two requests name: 222/223 for the comment and 306/307 for the
		// share config.
		switch (msg.what) {
		case 222:
			// A false result from catchErrorByDialog counts as success and switches to the result
			// view; on an error the button is re-enabled so the user can retry.
			if (!ReturnedStringParser.catchErrorByDialog(msg.obj.toString(),
					this)) {
				initLoadingView();
			} else {
				viewHolder.commentShareButton.setEnabled(true);
			}
			break;
		// There is no break: a failed comment re-enables the button and then falls through to the
		// same network-failure toast as a failed share-config request.
		case 223:
			viewHolder.commentShareButton.setEnabled(true);
		case 307:
			Toast.makeText(this, R.string.err_netfail,
					Toast.LENGTH_SHORT).show();
			break;
		case 306:
			handleShareConfigResponse(msg.obj.toString());
			break;

		default:
			break;
		}
	}

	private void initLoadingView() {
		// submitComment disabled the button; after a comment is accepted it is enabled again only
		// when sharing is on.
		if (shareEnabled) {
			viewHolder.commentShareButton.setEnabled(true);
			viewHolder.commentShareText.setText("分享");
		} else {
			viewHolder.commentShareText.setText("已评论");
		}
		// Hiding commentLayout also means later clicks on the button skip validation in share and
		// only share.
		viewHolder.commentResultLayout.setVisibility(View.VISIBLE);
		viewHolder.commentResultRating.setRating(getContentLayout());
		viewHolder.commentResultContent.setText(viewHolder.contentEdit.getText());
		viewHolder.commentLayout.setVisibility(View.GONE);

	}

	/**
	 * Returns the mean of the three form ratings, or 0 when any reading is negative; for example,
	 * 4, 5 and 3 stars give 4.0 for the result rating bar.
	 */
	private float getContentLayout() {
		float enviromentStar = viewHolder.environmentRating.getRating();
		float serviceStar = viewHolder.oilRating.getRating();
		float oilStar = viewHolder.serviceRating.getRating();
		if (enviromentStar < 0 || serviceStar < 0 || oilStar < 0) {
			return 0f;
		}
		return (enviromentStar + serviceStar + oilStar) / 3.0f;
	}

	private void handleShareConfigResponse(String result) {
		// Only a response the parser accepts relabels the button, shows the share icon and parses
		// shareConfig before shareEnabled is set; an error response leaves sharing off.
		if (!ReturnedStringParser.catchError(result, this)) {
			viewHolder.commentShareText.setText("评论并分享");
			viewHolder.shareImage.setVisibility(View.VISIBLE);
			viewHolder.shareImage.setImageResource(R.drawable.ic_share);
			String data = ReturnedStringParser.getData(result, this);
			shareConfig = ShareConfigBean.getBeanFromJSONObject(data);
			shareEnabled = true;
		}
	}

	/**
	 * Starts an asynchronous basic task whose result comes back as 306 or 307. A JSON error while
	 * building the request is only printed, and sharing stays off.
	 */
	private void requestShareConfig(String orderCode) {
		try {
			JSONObject object = new JSONObject();
			object.put(BasicTask.SUCCESSED_ID_FIELD, 306);
			object.put(BasicTask.FAILED_ID_FIELD, 307);
			object.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelapp.example/v1/share/getShareConfig");
			object.put("order_code", orderCode);
			object.put("activity_flag", activityFlag);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The activity is registered with the controller manager only between onResume and
		// onPause.
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}
	/**
	 * Performs the same navigation as the back key: starts RefuelActivity with CLEAR_TOP and
	 * finishes this screen; returnToRefuel reaches it.
	 */
	private void saveSystemConfig() {
		Intent intent = new Intent(this, RefuelActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_comment_share:
			share();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open share board and consumes the key. Otherwise it navigates to
		// RefuelActivity and finishes, and the key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (BaseShareFrame.getShareBoardOpenOrClose()) {
				BaseShareFrame.mController.dismissShareBoard();
				return true;
			}
			Intent intent = new Intent(this, RefuelActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One click may do two things: submit the comment while the form is visible and, when sharing
	 * is on, open the share board at once, without waiting for the comment request to finish.
	 */
	private void share() {
		if (viewHolder.commentLayout.getVisibility() == View.VISIBLE) {
			validateAndSubmitComment();
		}
		if (shareEnabled) {
			// The same text, image, title and link go into the default share content and into two
			// separate content objects. Any exception on the way shows its message as a long
			// toast.
			BaseShareFrame.initShareFC(this);
			try {
				// 向ShareFrame中注入需要分享的数据
				BaseShareFrame.mController.setShareContent(getShareContent());
				UMImage shareImage = new UMImage(this, getShareImageUrl());
				BaseShareFrame.mController.setShareMedia(shareImage);

				WeiXinShareContent weixinShareContent = new WeiXinShareContent(
						shareImage);
				weixinShareContent.setShareContent(getShareContent());

				weixinShareContent.setTargetUrl(getShareLink());
				weixinShareContent.setTitle(getShareTitle());
				BaseShareFrame.mController
						.setShareMedia(weixinShareContent);

				CircleShareContent circleShareContent = new CircleShareContent(
						shareImage);
				circleShareContent.setShareContent(getShareContent());
				circleShareContent.setTargetUrl(getShareLink());
				circleShareContent.setTitle(getShareTitle());
				BaseShareFrame.mController
						.setShareMedia(circleShareContent);

				BaseShareFrame.mController.openShare(this, false);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void validateAndSubmitComment() {
		// Blank or whitespace-only text is replaced by the hint, which is also written into the
		// field, so info is empty only when the hint is. The first failing check below wins, and
		// submitComment runs only when text and all three ratings are present.
		String info = viewHolder.contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(info)) {
			info = viewHolder.contentEdit.getHint().toString();
			viewHolder.contentEdit.setText(info);
		}
		float environmentCommentscore = viewHolder.environmentRating.getRating();
		float oilCommentscore = viewHolder.oilRating.getRating();
		float serviceCommentscore = viewHolder.serviceRating.getRating();
		
		// Below 0.1 a rating counts as unset. Ratings are checked in the order environment, oil, service, and each
		// gets its own prompt.
		if ((info.length() == 0) && (environmentCommentscore < 0.1)) {
			Toast.makeText(this, "感谢您的评论帮助其他车主，能打个分再赏点文字么？",
					Toast.LENGTH_SHORT).show();
		} else if (info.length() == 0){
			Toast.makeText(this, "感谢您的评论帮助到其他车主，能再赏点文字么？",
					Toast.LENGTH_SHORT).show();
		} else if (environmentCommentscore < 0.1){
			Toast.makeText(
					this,
					"感谢您的评论帮助到其他车主，能给"
							+ getResources().getString(R.string.txt_comment_oil_enviroment)
							+ "再打个分么？", Toast.LENGTH_SHORT).show();
		} else if (oilCommentscore < 0.1){
			Toast.makeText(
					this,
					"您的评论将帮助到其他车主，能给"
							+ getResources().getString(R.string.txt_comment_oil_quality)
							+ "再打个分么？", Toast.LENGTH_SHORT).show();
		} else if (serviceCommentscore < 0.1){
			Toast.makeText(
					this,
					"感谢您的评论，能给"
							+ getResources().getString(R.string.txt_comment_oil_service)
							+ "再打个分么？", Toast.LENGTH_SHORT).show();
		} else { 
			// The arguments are given as environment, service, oil to match submitComment's
			// parameter order.
			submitComment(environmentCommentscore, serviceCommentscore,
					oilCommentscore, info);
		}
	}

	private void submitComment(float environmentScore, float serviceScore,
			float oilScore, String content) {
		try {
			// The button is disabled before the request and enabled again in initLoadingView when
			// sharing is on, or in refresh when the request fails.
			viewHolder.commentShareButton.setEnabled(false);

			JSONObject object = new JSONObject();
			// The request carries the station, the user and device ids, the three scores, the text
			// and the order code.
			object.put("st_id", gasStationId);
			object.put("u_id", ApplicationContext.getInstance()
					.getUserId());
			object.put("device_id", ApplicationContext.getInstance()
					.getDeviceID());
			object.put("score_environment", environmentScore);
			object.put("score_service", serviceScore);
			object.put("score_oil", oilScore);
			object.put("content", content);
			object.put("order_code", orderCode);

			// Result IDs 222 and 223 bring the response back through refresh, which either shows
			// the result view or re-enables the button.
			object.put(BasicTask.SUCCESSED_ID_FIELD, 222);
			object.put(BasicTask.FAILED_ID_FIELD, 223);
			object.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelapp.example/v1/StComments/submitStationComment");
			object.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to a fixed logo image when the config has no image URL.
	 */
	private String getShareImageUrl() {
		String imageUrl = shareConfig.getImg_url();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = "http://fs.fuelapp.example/images/logo/LOGO_144.png";
		}
		return imageUrl;
	}

	/**
	 * This getter and the two below are reached only from share after shareEnabled is true, so
	 * shareConfig is already set.
	 */
	private String getShareContent() {
		return shareConfig.getContent();
	}

	private String getShareTitle() {
		return shareConfig.getTitle();
	}

	private String getShareLink() {
		return shareConfig.getLink();
	}

	/**
	 * Forwards activity results to the share controller's sign-on handler for that request code,
	 * if one exists, so a login started from the share board can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = BaseShareFrame.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	/**
	 * A plain container for the screen's views; its private constructor means only this activity
	 * creates one, and bindViews fills it.
	 */
	public class ViewHolder {
		public RelativeLayout qpDetailLayout;
		public LinearLayout commentShareLayout;
		public RelativeLayout commentShareButton;
		public ImageView shareImage;
		public TextView commentShareText;
		public LinearLayout statLayout;
		public LinearLayout commentLayout;
		public RatingBar environmentRating;
		public RatingBar oilRating;
		public RatingBar serviceRating;
		public EditText contentEdit;
		public TextView commentCountText;
		public RelativeLayout commentResultLayout;
		public RatingBar commentResultRating;
		public TextView commentResultContent;
		public TextView shouldPayText;
		public TextView grouponPayText;
		public TextView grouponRealPayText;
		public TextView realPayText;
		public TextView realPaySaveText;
		public TextView payUsedTimeText;

		private ViewHolder() {
		}

	}

	/**
	 * Looks up each view by id in the layout set in onCreate; this must run after setContentView,
	 * or findViewById returns null.
	 */
	private void bindViews(ViewHolder viewHolder) {
		viewHolder.qpDetailLayout = (RelativeLayout) findViewById(R.id.rl_qp_detail);
		viewHolder.commentShareLayout = (LinearLayout) findViewById(R.id.ll_comment_share);
		viewHolder.commentShareButton = (RelativeLayout) findViewById(R.id.rl_comment_share);
		viewHolder.shareImage = ((ImageView) findViewById(R.id.iv_share_image));
		viewHolder.commentShareText = ((TextView) findViewById(R.id.tv_comment_share));
		viewHolder.statLayout = (LinearLayout) findViewById(R.id.ll_stat);
		viewHolder.commentLayout = ((LinearLayout) findViewById(R.id.ll_comment));
		viewHolder.environmentRating = ((RatingBar) findViewById(R.id.rb_score));
		viewHolder.oilRating = ((RatingBar) findViewById(R.id.rb_score2));
		viewHolder.serviceRating = ((RatingBar) findViewById(R.id.rb_score3));
		viewHolder.contentEdit = ((EditText) findViewById(R.id.edit_content));
		viewHolder.commentCountText = ((TextView) findViewById(R.id.tv_comment_text_count));
		viewHolder.commentResultLayout = ((RelativeLayout) findViewById(R.id.rl_comment_result));
		viewHolder.commentResultRating = ((RatingBar) findViewById(R.id.rb_comment_result_score));
		viewHolder.commentResultContent = ((TextView) findViewById(R.id.tv_comment_result_content));
		viewHolder.shouldPayText = ((TextView) findViewById(R.id.tv_should_pay_price));
		viewHolder.grouponPayText = ((TextView) findViewById(R.id.tv_groupon_pay_price));
		viewHolder.grouponRealPayText = ((TextView) findViewById(R.id.tv_groupon_realpay_price));
		viewHolder.realPayText = ((TextView) findViewById(R.id.tv_real_pay_price));
		viewHolder.realPaySaveText = ((TextView) findViewById(R.id.tv_real_pay_price_save));
		viewHolder.payUsedTimeText = ((TextView) findViewById(R.id.tv_pay_used_time));
	}

}
