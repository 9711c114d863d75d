/*
 * Shows the screen that follows a quick fuel payment. It takes an order code from the launching
 * intent, fetches the order detail, and fills in the amount paid, the amount saved, credits and,
 * on a first credit award, a new credit card. Requests go out through the application's controller
 * manager as JSON argument objects carrying a success ID and a failure ID, and replies come back
 * into refresh, which switches on those IDs (266/267 detail, 306/307 share config, 222/223
 * comment). One button submits a three-part station rating with a comment, and it also starts
 * sharing when the order allows sharing or a bonus; sharing uses a config fetched after the detail
 * arrives. Listener classes in another package reach private state through the static accessors.
 */
package com.prilara.android.ui.quickpay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.bean.AddOilLogDetailBean;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CreditCardBean;
import com.prilara.android.bean.GrouponThumbnailBean;
import com.prilara.android.bean.ProductDetailBean;
import com.prilara.android.bean.ShareConfigBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.main.FilterBgWindow;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.DensityUtils;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.Random;

import org.json.JSONObject;

import unnamed.QuickPayCompletedClickListener;
import unnamed.QuickPayRetryClickListener;
import unnamed.RemarkLengthWatcher;
import unnamed.QuickPayPopupDismissListener;
import unnamed.ShareCompletionListener;

/**
 * Implements IActivity so the controller manager can deliver replies to refresh while the activity
 * is registered. Every click, including the share popup buttons, goes through the single onClick
 * dispatcher by view ID.
 */
public class QuickPayCompletedActivity extends BaseActivity implements IActivity,
		View.OnClickListener {

	/**
	 * Used by getShareImageUrl only when the share config carries no image URL.
	 */
	private final static String WX_DEFAULT_ICON_URL = "http://fs.fuelpay.example/images/logo/LOGO_144.png";

	/**
	 * Created together with sharePopWindow on the first bonus share. onKeyDown and the close
	 * button check whether it is showing to decide what back or close dismisses.
	 */
	private FilterBgWindow bgWindow;

	/**
	 * Built lazily on the first bonus share and reused by later shares.
	 */
	private PopupWindow sharePopWindow = null;

	/**
	 * 订单号
	 */
	private String orderCode = null;

	// 商品的总原价
	double productTotal = 0;

	// 团购活动的总原价
	double grouponOldTotal = 0;// 团购的原价

	// 团购活动的总现价
	double grouponTotal = 0;// 团购的实际支付价格

	// 实际支付金额的原价
	double originalTotal = 0;

	// 节省的金额
	double savedAmount = 0;

	/**
	 * Stays null until a 266 reply parses. showOrderDetailPanel checks for null, but submitComment
	 * and ProductAdapter use it directly.
	 */
	private AddOilLogDetailBean detailBean;

	/**
	 * Set from has_bonus == 1 and checked before isShare, so a bonus order never takes the plain
	 * share path even if is_share is also 1.
	 */
	boolean hasBonus = false;// 能否分享领红包

	boolean isShare = false;// 能否分享(即:单纯的分享)

	/**
	 * Stays null until a 306 reply parses without error. The four share getters dereference it, so
	 * onCommentShareClick refuses to share while it is null.
	 */
	private ShareConfigBean shareConfig;

	/**
	 * Assigned in initView before any request is sent, so refresh can always write into its views.
	 */
	private ViewHolder v;

	/**
	 * These static accessors let listener objects built with this activity call private methods or
	 * read private fields.
	 */
	public static void callBackToRefuel(QuickPayCompletedActivity activity) {
		activity.backToRefuel();
	}

	public static void callRequestOrderDetail(QuickPayCompletedActivity activity) {
		activity.requestOrderDetail();
	}

	public static ViewHolder getViewHolder(QuickPayCompletedActivity activity) {
		return activity.v;
	}

	public static PopupWindow getSharePopWindow(QuickPayCompletedActivity activity) {
		return activity.sharePopWindow;
	}

	public static FilterBgWindow getBgWindow(QuickPayCompletedActivity activity) {
		return activity.bgWindow;
	}

	/**
	 * Launch helper; the "order_code" extra key must match the one init reads back.
	 */
	public static void startActivity(Context context, String orderCode) {
		Intent intent = new Intent(context, QuickPayCompletedActivity.class);
		intent.putExtra("order_code", orderCode);
		context.startActivity(intent);
	}

	/**
	 * Caches every view lookup once after setContentView, so later code never calls findViewById
	 * for the main layout.
	 */
	public class ViewHolder {
		public RelativeLayout qpDetailLayout;
		public LinearLayout commentShareLayout;
		public RelativeLayout commentShareButton;
		public ImageView shareImage;
		public TextView commentShareText;
		public LinearLayout statLayout;
		public TextView realPayText;
		public TextView realPaySaveText;
		public RelativeLayout creditCardLayout;
		public TextView creditAddText;
		public TextView creditTotalText;
		public ViewStub creditCardStub;
		public View creditCardView;
		public LinearLayout commentLayout;
		public RatingBar environmentRating;
		public RatingBar oilRating;
		public RatingBar serviceRating;
		public EditText contentEdit;
		public TextView commentCountText;
		public RelativeLayout commentResultLayout;
		public RatingBar commentResultRating;
		public TextView commentResultContent;
		public ViewStub orderDetailStub;
		public TextView seeDetailText;
		public TextView payUsedTimeText;

		/**
		 * Private, so only the enclosing activity creates holders.
		 */
		private ViewHolder() {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because bindViews looks every view up in it.
		setContentView(R.layout.activity_quick_pay_completed_new);

		// initView runs before init because init may start the detail request, whose reply writes
		// into the holder's views.
		initView();
		init();
	}

	@Override
	public void initView() {
		v = new ViewHolder();
		bindViews(v);
		ActionBarM ab = (ActionBarM) findViewById(R.id.ab_actionbar);
		ab.setOnClickListenerLeftFirst(new QuickPayCompletedClickListener(this));
		ab.setImageResourceLeftFirst(R.drawable.ic_close_white);
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		orderCode = intent.getStringExtra("order_code");
		// A missing or empty code ends the screen with an error toast, and no request is sent.
		if (orderCode == null || orderCode.equals("")) {
			ToastUtils.toastShort(this, R.string.err_code_500);
			this.finish();
		} else {
			requestOrderDetail();
		}
	}

	/**
	 * 获取某一订单的详细信息
	 * 
	 */
	private void requestOrderDetail() {
		// The loading indicator is cleared in refresh on any reply, or right here if building the
		// request throws.
		showLoadingAnimation();
		try {
			JSONObject argus = new JSONObject();
			// These IDs come back as msg.what in refresh; 266 routes to handleOrderDetail and 267
			// to the retry dialog.
			argus.put(BasicTask.SUCCESSED_ID_FIELD, 266);
			argus.put(BasicTask.FAILED_ID_FIELD, 267);
			argus.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelpay.example/v1/user/getOilRecordDetailsWithAds");
			argus.put("order_code", orderCode);
			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, argus);
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message msg) {
		// Runs for every reply, including share-config and comment replies that never showed a
		// loader.
		dismissProgressDialog();
		switch (msg.what) {
		// 获取详细的加油订单信息
		case 266:
			handleOrderDetail(msg.obj);
			break;
		// 获取订单信息失败
		case 267:
			// The retry listener holds this activity, and callRequestOrderDetail lets it send the
			// detail request again.
			showRefreshFailDialog(new QuickPayRetryClickListener(this));
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;

		// 请求评论提交数据失败
		case 223:
			// submitComment disabled the button, so a network failure must re-enable it or the
			// user could never resubmit.
			v.commentShareButton.setEnabled(true);
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;

		// 评论提交成功
		case 222:
			// catchErrorByDialog returns true when the reply holds a server error. In that case
			// the button is re-enabled instead of showing the result.
			if (!ReturnedStringParser.catchErrorByDialog(msg.obj.toString(),
					this)) {
				showCommentResult();
			} else {
				v.commentShareButton.setEnabled(true);
			}
			break;

		// 获取分享配置成功
		case 306:
			handleShareConfig(msg.obj.toString());
			break;
		// 获取分享配置失败
		case 307:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示评论的结果
	 */
	private void showCommentResult() {
		// After a comment, the button keeps working only if sharing is still possible. Its label
		// then switches to the share wording.
		if (hasBonus) {
			v.commentShareButton.setEnabled(true);
			v.commentShareText.setText("分享领红包");
		} else if (isShare) {
			v.commentShareButton.setEnabled(true);
			v.commentShareText.setText("分享");
		} else {
			// No share option: the button stays disabled from submitComment and reads as already
			// commented.
			v.commentShareText.setText("已评论");
		}
		v.commentResultLayout.setVisibility(View.VISIBLE);
		v.commentResultRating.setRating(getAverageRating());
		// contentEdit holds the submitted text, which may be the random hint copied in by
		// checkAndSubmitComment.
		v.commentResultContent.setText(v.contentEdit.getText());
		// Hiding the form also makes later clicks on the shared button skip submission in
		// onCommentShareClick.
		v.commentLayout.setVisibility(View.GONE);
	}

	private float getAverageRating() {
		float environmentScore = v.environmentRating.getRating();
		float oilScore = v.oilRating.getRating();
		float serviceScore = v.serviceRating.getRating();
		// Any negative bar collapses the result to 0 rather than averaging.
		if (environmentScore < 0 || oilScore < 0 || serviceScore < 0) {
			return 0;
		} else {
			// Plain mean of the three bars; ratings 4, 5 and 3 give 12 / 3 = 4.0.
			return (environmentScore + oilScore + serviceScore) / 3;
		}
	}

	// 处理分享配置
	private void handleShareConfig(String jsonString) {
		// On a server error shareConfig keeps its previous value, null on first use, so share
		// clicks keep showing the network-failure toast.
		if (!ReturnedStringParser.catchError(jsonString, this)) {
			shareConfig = ShareConfigBean.getBeanFromJSONObject(
					ReturnedStringParser.getData(jsonString, this));
		}
	}

	/**
	 * 请求分享配置
	 */
	private void requestShareConfig(String orderCode) {
		// Success and failure come back as 306 and 307. Only onCommentShareClick's null check
		// depends on the result.
		try {
			JSONObject argus = new JSONObject();
			argus.put(BasicTask.SUCCESSED_ID_FIELD, 306);
			argus.put(BasicTask.FAILED_ID_FIELD, 307);
			argus.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelpay.example/v1/share/getShareConfig");
			argus.put("order_code", orderCode);
			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, argus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理加油订单详细信息
	 * 
	 * @param obj
	 *            返回的订单详情
	 */
	private void handleOrderDetail(Object obj) {
		// Does nothing when the reply carries a server error. Any parse or number-format exception
		// is caught below and leaves the screen only partly filled.
		if (!ReturnedStringParser.catchError(obj.toString(), this)) {
			String jsonString = obj.toString();
			try {
				detailBean = AddOilLogDetailBean.getBeanFromJSONObject(
						ReturnedStringParser.getData(jsonString, this));
				if (null != detailBean.getProducts()
						&& detailBean.getProducts().size() > 0) {
					for (int i = 0; i < detailBean.getProducts().size(); i++) {
						// Product totals arrive as strings and are summed into productTotal, which
						// starts at its field value of zero.
						productTotal += Double
								.parseDouble(detailBean.getProducts().get(i)
										.getProd_orig_total());
					}
				}

				// Original total = fuel original price + product originals; for example, 300 + (20
				// + 10) = 330.
				originalTotal = Double.parseDouble(detailBean.getOrig_price())
						+ productTotal;

				if (null != detailBean.getGpns()
						&& detailBean.getGpns().size() > 0) {
					for (GrouponThumbnailBean bean : detailBean.getGpns()) {
						// Both the old and the actual group-buy prices are summed. Only
						// grouponTotal affects the saving, while grouponOldTotal is shown only in
						// the detail panel.
						grouponOldTotal += Double
								.parseDouble(bean.getGpn_old_price());
						grouponTotal += Double.parseDouble(bean.getGpn_price());
					}
				}

				// Saving = original total − amount paid − group-buy actual price. With 330
				// original, 290 paid and 25 group-buy, this gives 15.
				savedAmount = originalTotal
						- Double.parseDouble(detailBean.getPay_money())
						- grouponTotal;

				v.realPayText.setText("￥"
						+ Formater.formatNumberKeepTwo(Double
								.parseDouble(detailBean.getPay_money())));

				v.realPaySaveText.setText("省￥"
						+ Formater.formatNumberKeepTwo(savedAmount));

				// 是否显示新加入的积分信息
				if (detailBean.getCurrent_credit() > 0) {
					// The credit block appears only when this order earned credits (current_credit
					// > 0).
					v.creditCardLayout.setVisibility(View.VISIBLE);
					// 本次加油获得的积分
					v.creditAddText.setText("+" + detailBean.getCurrent_credit());
					// 已有的积分总数
					v.creditTotalText.setText("共" + detailBean.getTotal_credit());
					// 如果这是首次加入积分行列，则显示新开通的积分卡信息
					if (detailBean.getCurrent_credit() == detailBean
							.getTotal_credit()) {
						// credit_info is read again from the raw reply data, because the detail
						// bean does not expose it. A missing key defaults to an empty string.
						CreditCardBean bean = CreditCardBean
								.getBeanFromJSONObjectString(SafeJSONObject
										.getString(
												new JSONObject(
														ReturnedStringParser
																.getData(
																		jsonString,
																		QuickPayCompletedActivity.this)),
												"credit_info", ""));
						if (null != bean) {
							v.creditTotalText.setVisibility(View.GONE);
							// A ViewStub can be inflated only once. This runs once per parsed
							// reply.
							View cardView = v.creditCardStub.inflate();
							v.creditCardView.setVisibility(View.VISIBLE);
							TextView newCreditCardTitle = (TextView) cardView
									.findViewById(R.id.tv_credit_title);
							ImageView image = (ImageView) cardView
									.findViewById(R.id.iv_item_img_head);
							TextView groupName = (TextView) cardView
									.findViewById(R.id.group_name);
							TextView totalCredit = (TextView) cardView
									.findViewById(R.id.total_credit);
							RelativeLayout article = (RelativeLayout) cardView
									.findViewById(R.id.credit_card_rl);
							TextView cardDesc = (TextView) cardView
									.findViewById(R.id.tv_card_desc);
							newCreditCardTitle.setText("已为您免费开通"
									+ bean.getGroup_name() + "积分卡");
							int bgColor = getResources().getColor(
									R.color.green_main);
							// An empty bg_color falls back to the theme green. Any other value
							// goes to Color.parseColor, which throws on a malformed string.
							article.setBackgroundColor(TextUtils
									.isEmpty(bean.getBg_color()) ? bgColor : Color
									.parseColor(bean.getBg_color()));
							groupName.setText(bean.getGroup_name());
							totalCredit.setText("现有积分 ： "
									+ detailBean.getTotal_credit());
							cardDesc.setText(bean.getCard_desc());
							ImageLoaderUtils.setImageDefaultRound(
									QuickPayCompletedActivity.this,
									bean.getGroup_img_url(), image);
						}
					}
				}

				// 评论框Hint加上随机语句
				String[] defaultComments = getResources().getStringArray(
						R.array.comments_default);
				// Picks one default comment at random as the hint. checkAndSubmitComment submits
				// that hint when the user types nothing.
				int index = new Random().nextInt(defaultComments.length);
				v.contentEdit.setHint(defaultComments[index]);
				// The watcher is added here rather than in initView, so it is attached only after
				// a successful detail load.
				v.contentEdit.addTextChangedListener(new RemarkLengthWatcher(this));
				// Shows the starting length against the 120-character counter.
				v.commentCountText.setText(v.contentEdit.getText().toString().length() + "/120");
				v.seeDetailText.setOnClickListener(this);

				// Bonus wins over plain sharing. The cast requires the bonus drawable to be an
				// animation list; otherwise the exception falls into the catch below.
				if (detailBean.getHas_bonus() == 1) {
					hasBonus = true;
					v.commentShareText.setText("评论分享领红包");
					v.shareImage.setVisibility(View.VISIBLE);
					v.shareImage.setImageResource(R.drawable.hongbao);
					((AnimationDrawable) v.shareImage.getDrawable()).start();
				} else if (1 == detailBean.getIs_share()) {
					// Plain-share mode: same button, share wording and share icon, with no popup.
					isShare = true;
					v.commentShareText.setText("评论并分享");
					v.shareImage.setVisibility(View.VISIBLE);
					v.shareImage.setImageResource(R.drawable.ic_share);
				}

				// The share config is fetched only when some share mode is on, so shareConfig
				// stays null for orders that cannot be shared.
				if (hasBonus || isShare) {
					// 请求分享信息
					requestShareConfig(detailBean.getOrder_code());
				} else {
					v.commentShareText.setText("评论");
					v.shareImage.setVisibility(View.GONE);
				}

				// The button gets its listener only after a successful parse, so it ignores clicks
				// before that point.
				v.commentShareButton.setOnClickListener(this);

				// 获得当前Activity的焦点
				v.statLayout.setFocusable(true);
				// Gives focus to the stats area so the comment box does not start focused when the
				// screen opens.
				v.statLayout.setFocusableInTouchMode(true);
				v.statLayout.requestFocus();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查评论的信息并提交（如果用户没有评论，使用默认的评论内容）
	 */
	private void checkAndSubmitComment() {
		// Blank or whitespace-only input is replaced by the hint, and the hint is also written
		// into the box so the result view shows what was sent.
		String commentString = v.contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(commentString)) {
			commentString = v.contentEdit.getHint().toString();
			v.contentEdit.setText(commentString);
		}
		float scoreQuality = v.environmentRating.getRating();
		// 油品
		float scoreOil = v.oilRating.getRating();

		float scoreService = v.serviceRating.getRating();

		// A bar below 0.1 counts as unrated. Checks run in the order environment, oil, service,
		// and the first missing one decides the toast. Submission happens only when all three are
		// rated and the text is non-empty.
		if (commentString.length() == 0 && scoreQuality < 0.1) {
			Toast.makeText(this, "感谢您的评论帮助其他车主，能打个分再赏点文字么？",
					Toast.LENGTH_SHORT).show();
		} else if (commentString.length() == 0) {
			Toast.makeText(this, "感谢您的评论帮助到其他车主，能再赏点文字么？",
					Toast.LENGTH_SHORT).show();
		} else if (scoreQuality < 0.1) {
			Toast.makeText(
					this,
					"感谢您的评论帮助到其他车主，能给"
							+ getResources().getString(
									R.string.txt_comment_oil_enviroment)
							+ "再打个分么？", Toast.LENGTH_SHORT).show();
		} else if (scoreOil < 0.1) {
			Toast.makeText(
					this,
					"您的评论将帮助到其他车主，能给"
							+ getResources().getString(
									R.string.txt_comment_oil_quality) + "再打个分么？",
					Toast.LENGTH_SHORT).show();
		} else if (scoreService < 0.1) {
			Toast.makeText(
					this,
					"感谢您的评论，能给"
							+ getResources().getString(
									R.string.txt_comment_oil_service) + "再打个分么？",
					Toast.LENGTH_SHORT).show();
		} else {
			// The argument order matches submitComment's signature: environment, service, then
			// oil.
			submitComment(scoreQuality, scoreService, scoreOil, commentString);
		}
	}

	/**
	 * 提交评论
	 * 
	 * @param environmentScore
	 *            环境评分
	 * @param serviceScore
	 *            服务评分
	 * @param oilScore
	 *            油品评分
	 * @param commentString
	 *            评论内容
	 */
	private void submitComment(final float environmentScore,
			final float serviceScore, final float oilScore,
			final String commentString) {
		try {
			// The button is disabled before the request so repeated taps cannot send duplicate
			// comments. refresh re-enables it on failure or server error.
			v.commentShareButton.setEnabled(false);
			JSONObject argus = new JSONObject();
			// detailBean is not null-checked here. This path is reachable only after the button
			// listener was set in handleOrderDetail.
			argus.put("st_id", detailBean.getSt_id());
			argus.put("u_id", ApplicationContext.getInstance().getUserId());
			argus.put("device_id", ApplicationContext.getInstance()
					.getDeviceID());
			argus.put("score_environment", environmentScore);// 环境评分
			argus.put("score_service", serviceScore);// 服务评分
			argus.put("score_oil", oilScore);// 油品评分
			argus.put("content", commentString);
			argus.put("order_code", detailBean.getOrder_code());
			// The reply comes back to refresh as 222 on success and 223 on failure.
			argus.put(BasicTask.SUCCESSED_ID_FIELD, 222);
			argus.put(BasicTask.FAILED_ID_FIELD, 223);
			argus.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelpay.example/v1/StComments/submitStationComment");
			argus.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			ApplicationContext.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, argus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Registration is paired with addIActivity in onResume, so refresh callbacks target this
		// activity only between resume and pause.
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

	private void backToRefuel() {
		Intent intent = new Intent(this, RefuelActivity.class);
		// CLEAR_TOP removes activities above an existing RefuelActivity instead of stacking a new
		// one on top of them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The parameter shadows the ViewHolder field v inside this method; only the clicked view's
		// ID is used.
		switch (v.getId()) {
		// 显示订单详情
		case R.id.tv_see_detail:
			showOrderDetailPanel();
			break;
		// 评论部分的点击事件
		case R.id.rl_comment_share:
			onCommentShareClick();
			break;

		case R.id.btn_pop_close:
			// The close button dismisses only the background window; its dismiss listener receives
			// this activity.
			if (null != bgWindow && bgWindow.isShowing()) {
				bgWindow.dismiss();
			}
			break;

		case R.id.btn_share_group: // 分享到好友
			shareToWeixin(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.btn_share_circle: // 微信朋友圈
			shareToWeixin(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示红包分享弹窗
	 */
	private void showSharePopWindow() {
		// The popup, its buttons and the background window are built together on the first call.
		// Later calls only show them again.
		if (null == sharePopWindow) {
			View shareView = getLayoutInflater().inflate(
					R.layout.quick_pay_share_pop_window, null);

			// The fixed 295 × 362 dp size is converted to pixels for the current screen density.
			sharePopWindow = new PopupWindow(shareView,
					DensityUtils.dp2px(this, 295),
					DensityUtils.dp2px(this, 362));

			ImageButton close = (ImageButton) shareView
					.findViewById(R.id.btn_pop_close);
			Button shareGroup = (Button) shareView
					.findViewById(R.id.btn_share_group);
			Button shareCircle = (Button) shareView
					.findViewById(R.id.btn_share_circle);

			close.setOnClickListener(this);
			shareGroup.setOnClickListener(this);
			shareCircle.setOnClickListener(this);

			bgWindow = new FilterBgWindow(this);
			bgWindow.setOnDismissListener(new QuickPayPopupDismissListener(this));
		}
		// The background window is shown first so the share popup shows on top of it. Both are
		// centred on the detail layout.
		bgWindow.showAtLocation(v.qpDetailLayout, Gravity.CENTER, 0, 0);
		sharePopWindow.showAtLocation(v.qpDetailLayout, Gravity.CENTER, 0, 0);
	}

	private void shareToWeixin(SHARE_MEDIA type) {
		/**
		 * 初始化ShareController相关参数
		 */
		BaseShareFrame.initShareFC(this);

		// Every share getter dereferences shareConfig. This is reachable only from popup buttons,
		// which appear after onCommentShareClick's null check.
		BaseShareFrame.mController.setShareContent(getShareContent());

		// One image object is reused as the standalone media and as the image for both
		// platform-specific contents.
		UMImage mixImage = new UMImage(this, getShareImageUrl());
		BaseShareFrame.mController.setShareMedia(mixImage);

		// 支持微信的参数
		WeiXinShareContent weixinContent = new WeiXinShareContent(mixImage);
		// The same content, link and title fill both the friend and the circle variants, so the
		// chosen target gets complete data.
		weixinContent.setShareContent(getShareContent());
		weixinContent.setTargetUrl(getShareLink());
		weixinContent.setTitle(getShareTitle());
		BaseShareFrame.mController.setShareMedia(weixinContent);

		// 支持微信朋友圈的参数
		CircleShareContent circleMedia = new CircleShareContent(mixImage);
		circleMedia.setShareContent(getShareContent());
		circleMedia.setTargetUrl(getShareLink());
		circleMedia.setTitle(getShareTitle());
		BaseShareFrame.mController.setShareMedia(circleMedia);

		// Posts straight to the chosen target without opening the share board, and reports the
		// outcome to the completion listener.
		BaseShareFrame.mController.postShare(this, type,
				new ShareCompletionListener(QuickPayCompletedActivity.this));
	}

	private void showOrderDetailPanel() {
		if (null != detailBean) {
			// Inflating a ViewStub twice fails, so the "see detail" link is hidden right after to
			// block a second call.
			View parent = v.orderDetailStub.inflate();
			v.seeDetailText.setVisibility(View.GONE);
			LinearLayout totalCredit = (LinearLayout) parent
					.findViewById(R.id.ll_total_credit);
			TextView currentCredit = (TextView) parent
					.findViewById(R.id.tv_current_credit);
			TextView shouldPayPrice = (TextView) parent
					.findViewById(R.id.tv_should_pay_price);
			LinearLayout grouponPayLayout = (LinearLayout) parent
					.findViewById(R.id.ll_groupon_pay);
			TextView grouponPayPrice = (TextView) parent
					.findViewById(R.id.tv_groupon_pay_price);
			LinearLayout grouponRealPayLayout = (LinearLayout) parent
					.findViewById(R.id.ll_groupon_realpay);
			TextView grouponRealPayPrice = (TextView) parent
					.findViewById(R.id.tv_groupon_realpay_price);
			TextView realPayPrice = (TextView) parent
					.findViewById(R.id.tv_real_pay_price);
			TextView realPayPriceSave = (TextView) parent
					.findViewById(R.id.tv_real_pay_price_save);
			TextView oilType = (TextView) parent.findViewById(R.id.tv_oil_type);
			TextView oilTypeCurPrice = (TextView) parent
					.findViewById(R.id.tv_oil_type_cur_price);
			ListView lvProductList = (ListView) parent
					.findViewById(R.id.lv_product_list);
			// The total credit shows the current gain in brackets inside a coloured font tag,
			// rendered through Html.fromHtml.
			if (detailBean.getTotal_credit() > 0) {
				totalCredit.setVisibility(View.VISIBLE);
				currentCredit.setText(Html.fromHtml(detailBean.getTotal_credit()
						+ "<font color=#15b374>(+"
						+ detailBean.getCurrent_credit() + ")</font>"));
			}
			// Reuses the totals computed in handleOrderDetail rather than recomputing them.
			shouldPayPrice.setText(Formater.formatNumberKeepTwo(originalTotal)
					+ "元");
			// The group-buy rows appear only when the order has group-buy items; otherwise both
			// rows are hidden.
			if (null != detailBean.getGpns()
					&& detailBean.getGpns().size() > 0) {
				grouponPayPrice.setText(Formater
						.formatNumberKeepTwo(grouponOldTotal) + "元");
				grouponRealPayPrice.setText(Formater
						.formatNumberKeepTwo(grouponTotal) + "元");
			} else {
				grouponPayLayout.setVisibility(View.GONE);
				grouponRealPayLayout.setVisibility(View.GONE);
			}
			realPayPrice.setText(Formater.formatNumberKeepTwo(Double
					.parseDouble(detailBean.getPay_money()))
					+ "元");
			realPayPriceSave.setText(Formater.formatNumberKeepTwo(savedAmount)
					+ "元");
			oilType.setText(detailBean.getOil_type() + "号油");
			oilTypeCurPrice.setText(Formater.formatNumberKeepTwo(Double
					.parseDouble(detailBean.getCurr_price()))
					+ "元");
			// The product list is shown only when products exist. Its adapter reads detailBean
			// directly.
			if (null != detailBean.getProducts()
					&& detailBean.getProducts().size() != 0) {
				lvProductList.setVisibility(View.VISIBLE);
				ProductAdapter adapter = new ProductAdapter();
				lvProductList.setAdapter(adapter);
				// Called after setAdapter so the utility can work from the list's rows.
				Utility
						.setListViewHeightBasedOnChildren(lvProductList);
			} else {
				lvProductList.setVisibility(View.GONE);
			}
			// Payment time is shown only for values from 1 to 59 seconds; otherwise the row keeps
			// its layout visibility.
			if (detailBean.getUsed_time() > 0 && detailBean.getUsed_time() < 60) {
				v.payUsedTimeText.setVisibility(View.VISIBLE);
				v.payUsedTimeText.setText(Html.fromHtml("本次支付用时<font color=#15b374>"
						+ detailBean.getUsed_time() + "</font>秒"));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes layers in order: the share board, then the background window, and only then
		// leaves for RefuelActivity like backToRefuel does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (BaseShareFrame.getShareBoardOpenOrClose()) {
				BaseShareFrame.mController.dismissShareBoard();
				return true;
			}
			if (null != bgWindow && bgWindow.isShowing()) {
				bgWindow.dismiss();
				return true;
			} else {
				Intent intent = new Intent(this, RefuelActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 评论分享区点击事件
	 */
	private void onCommentShareClick() {
		// 是否提交了评论
		if (v.commentLayout.getVisibility() == View.VISIBLE) {
			// A visible form means no comment has been accepted yet, so this click validates and
			// submits first.
			checkAndSubmitComment();
		}

		// In a share mode the config is required; without it the click stops here with a
		// network-failure toast.
		if ((hasBonus || isShare) && null == shareConfig) {
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (hasBonus) { // 打开红包分享

			// Bonus mode opens the custom popup, whose buttons call shareToWeixin for a specific
			// target.
			showSharePopWindow();

		} else if (isShare) {

			// Plain-share mode fills the same contents as shareToWeixin but opens the library's
			// share board so the user picks the target.
			BaseShareFrame.initShareFC(this);
			BaseShareFrame.mController.setShareContent(getShareContent());

			UMImage mixImage = new UMImage(this, getShareImageUrl());
			BaseShareFrame.mController.setShareMedia(mixImage);

			WeiXinShareContent weixinContent = new WeiXinShareContent(mixImage);

			weixinContent.setShareContent(getShareContent());

			weixinContent.setTargetUrl(getShareLink());

			weixinContent.setTitle(getShareTitle());

			BaseShareFrame.mController.setShareMedia(weixinContent);

			CircleShareContent circleMedia = new CircleShareContent(mixImage);
			circleMedia.setShareContent(getShareContent());
			circleMedia.setTargetUrl(getShareLink());
			circleMedia.setTitle(getShareTitle());
			BaseShareFrame.mController.setShareMedia(circleMedia);

			BaseShareFrame.mController.openShare(this, false);
		}
	}

	private String getShareImageUrl() {
		String imageUrl = shareConfig.getImg_url();
		// Falls back to the default icon URL when the config gives a null or empty image URL.
		return TextUtils.isEmpty(imageUrl) ? WX_DEFAULT_ICON_URL : imageUrl;
	}

	private String getShareContent() {
		return shareConfig.getContent();
	}

	private String getShareTitle() {
		return shareConfig.getTitle();
	}

	private String getShareLink() {
		return shareConfig.getLink();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the share library's SSO handler registered for this request code, if
		// there is one.
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 使用SSO授权必须添加如下代码
		 */
		UMSsoHandler ssoHandler = BaseShareFrame.mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Each ID must exist in the layout with the cast type. creditCardView is looked up here,
	 * before its stub is inflated.
	 */
	private void bindViews(ViewHolder v) {
		v.qpDetailLayout = (RelativeLayout) findViewById(R.id.rl_qp_detail);
		v.commentShareLayout = (LinearLayout) findViewById(R.id.ll_comment_share);
		v.commentShareButton = (RelativeLayout) findViewById(R.id.rl_comment_share);
		v.shareImage = (ImageView) findViewById(R.id.iv_share_image);
		v.commentShareText = (TextView) findViewById(R.id.tv_comment_share);
		v.statLayout = (LinearLayout) findViewById(R.id.ll_stat);
		v.realPayText = (TextView) findViewById(R.id.tv_real_pay);
		v.realPaySaveText = (TextView) findViewById(R.id.tv_real_pay_save);
		v.creditCardLayout = (RelativeLayout) findViewById(R.id.rl_credit_card);
		v.creditAddText = (TextView) findViewById(R.id.tv_credit_add);
		v.creditTotalText = (TextView) findViewById(R.id.tv_credit_total);
		v.creditCardStub = (ViewStub) findViewById(R.id.vs_credit_card);
		v.creditCardView = findViewById(R.id.view_credit_card);
		v.commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		v.environmentRating = (RatingBar) findViewById(R.id.rb_score);
		v.oilRating = (RatingBar) findViewById(R.id.rb_score2);
		v.serviceRating = (RatingBar) findViewById(R.id.rb_score3);
		v.contentEdit = (EditText) findViewById(R.id.edit_content);
		v.commentCountText = (TextView) findViewById(R.id.tv_comment_text_count);
		v.commentResultLayout = (RelativeLayout) findViewById(R.id.rl_comment_result);
		v.commentResultRating = (RatingBar) findViewById(R.id.rb_comment_result_score);
		v.commentResultContent = (TextView) findViewById(R.id.tv_comment_result_content);
		v.orderDetailStub = (ViewStub) findViewById(R.id.vs_orders_detail);
		v.seeDetailText = (TextView) findViewById(R.id.tv_see_detail);
		v.payUsedTimeText = (TextView) findViewById(R.id.tv_pay_used_time);
	}

	/**
	 * Backed directly by detailBean's product list; it is created only when that list is
	 * non-empty.
	 */
	class ProductAdapter extends BaseAdapter {

		private ProductItemHolder holder;

		@Override
		public Object getItem(int position) {
			return getProduct(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard row reuse: the holder is stored as the view's tag on creation and read back
			// when Android passes a recycled view.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.lv_qp_product, parent, false);
				holder = new ProductItemHolder();
				holder.descText = (TextView) convertView
						.findViewById(R.id.tv_prod_desc);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tv_prod_price);
				holder.curPriceText = (TextView) convertView
						.findViewById(R.id.tv_prod_cur_price);

				convertView.setTag(holder);
			} else {
				holder = (ProductItemHolder) convertView.getTag();
			}
			holder.descText.setText(getProduct(position).getProd_name() + " * "
					+ getProduct(position).getProd_count());

			// The original total is shown as its raw string with strike-through, while the current
			// total is parsed and formatted to two decimals.
			holder.priceText.setText(getProduct(position).getProd_orig_total()
					+ "元");
			// The strike flag is OR-ed into the existing paint flags so other flags are kept.
			holder.priceText.getPaint().setFlags(
					holder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.curPriceText.setText(Formater
					.formatNumberKeepTwo(Double.parseDouble(getProduct(position)
							.getProd_curr_total()))
					+ "元");
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Uses the product's own ID as the row ID.
			return detailBean.getProducts().get(position).getProd_id();
		}

		class ProductItemHolder {
			private TextView descText;
			private TextView priceText;
			private TextView curPriceText;

		}

		public ProductDetailBean getProduct(int position) {
			return detailBean.getProducts().get(position);
		}

		@Override
		public int getCount() {
			return detailBean.getProducts().size();
		}

	}

}
