/*
 * Shows one gas-station comment as a list header with its replies below it, and lets a logged-in
 * user reply to the comment or to another replier. Three server requests go through the controller
 * manager as JSON task descriptions. Their results come back to refresh() under paired
 * success/failure ids: 278/279 for the comment detail, 280/281 for a page of replies, and 282/283
 * for a submitted reply. The comment is kept in the static commentBeanDeliver, so every instance
 * of this screen shares it, and each detail response replaces it. The reply target, the per-target
 * drafts and the input hint are kept in step by updateReplyHint, which must run after the target
 * changes.
 */
package com.prilara.android.ui.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CommentRepliesAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CommentItemsBean;
import com.prilara.android.bean.CommentItemsReplyBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.customcontrol.pullListView.XListView;
import com.prilara.android.db.BaseDB;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.CommentsDetailLoginDialogListener;

public class CommentsGasStationDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener, BaseDB.DatabaseListener, IActivity {
	private static final String TAG = CommentsGasStationDetailActivity.class.getSimpleName();
	/**
	 * Intent extra key for a parcelable CommentItemsBean. When it is absent, init falls back to
	 * the int extra "c_id".
	 */
	public static String COMMENT_BEAN = "COMMENT_BEAN";
	/**
	 * Intent extra key. When it is true and a token exists, init marks this comment's messages as
	 * read for the current user.
	 */
	public static String SHOULD_MARK_AS_READ = "SHOULD_MARK_AS_READ";
	/**
	 * Static, so the value outlives a single instance. init resets it from the intent on every
	 * launch, and initView and every request read c_id and u_id from it.
	 */
	public static CommentItemsBean commentBeanDeliver = null;
	/**
	 * Only compared against the size of a fetched batch in showReplies.
	 */
	private static int PAGE_SIZE = 10;
	private static int REPLY_LIMIT = 120;
	ActionBarM actionBar;
	public Context context;
	public ViewHolder mainHolder;
	/**
	 * An int cut down from the current time in init. It is handed to the reply adapter and exposed
	 * through getActivityFlag.
	 */
	private int activityFlag;
	private CommentRepliesAdapter replyAdapter;
	private LayoutInflater inflater;
	/**
	 * Every reply loaded so far, in display order. Its size is the start_index for the next page,
	 * and list position minus the header row indexes into it.
	 */
	private ArrayList<CommentItemsReplyBean> replies = new ArrayList<CommentItemsReplyBean>();
	/**
	 * User id, as a string, that the next reply is addressed to. It is also the key under which
	 * the text watcher stores drafts.
	 */
	private String replyToUserId = "";
	public int flag = 0;
	String defaultHint = "评论";
	/**
	 * Default reply target. updateReplyHint shows the plain hint for it, just as it does for the
	 * comment's author.
	 */
	public int ownUserId = 0;
	ViewHolder headerHolder = null;
	/**
	 * Unsent input text per reply target. updateReplyHint restores it whenever the target changes.
	 */
	public HashMap<String, String> replyDrafts = new HashMap<String, String>();

	// 供监听器访问的方法
	public static String getReplyToUserId(CommentsGasStationDetailActivity a) { return a.replyToUserId; }
	/**
	 * These static accessors expose private state and behaviour to an outside dialog listener that
	 * holds only the activity reference.
	 */
	public static void setReplyToUserId(CommentsGasStationDetailActivity a, String id) { a.replyToUserId = id; }
	public static void refreshReplyHint(CommentsGasStationDetailActivity a, String noName) { a.updateReplyHint(noName); }
	public static void focusInput(CommentsGasStationDetailActivity a, View input) { a.focusReplyInput(input); }
	public static void requestLoginForReply(CommentsGasStationDetailActivity a, int flag) { a.showLoginAlert(flag); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail);
		// The loading animation starts before init, because init fires the network requests at
		// once.
		showLoadingAnimation();
		init();
		// init calls finish() when no usable comment id was passed, and initView would then
		// dereference a null bean.
		if (!isFinishing()) initView();
	}

	@Override
	public void init() {
		context = this;
		// The long time value is narrowed to int, which keeps only its low 32 bits.
		activityFlag = (int) System.currentTimeMillis();
		inflater = getLayoutInflater();
		Intent intent = getIntent();
		if(intent != null) {
			commentBeanDeliver = intent.getParcelableExtra(COMMENT_BEAN);
			final boolean shouldMarkAsRead = intent.getBooleanExtra(SHOULD_MARK_AS_READ, false);
			// The mark-as-read update only happens for a logged-in user, since it is keyed by that
			// user's id.
			if(shouldMarkAsRead && ApplicationContext.getInstance().isTokenExist()) {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("c_id",String.valueOf(intent.getIntExtra("c_id",-1)));
				map.put("t_uid", String.valueOf(ApplicationContext.getInstance().getUserId()));
				MessageBeanDBOperation.getInstance().markAsRead(map);
			}
		}
		// A comment id of 0 or less (the default when the extra is missing) leaves nothing to
		// load, so the screen closes.
		if(commentBeanDeliver == null) {
			int commentId = intent.getIntExtra("c_id", 0);
			if(commentId > 0) {
				commentBeanDeliver = new CommentItemsBean();
				commentBeanDeliver.c_id = commentId;
			} else {
				finish();
				return;
			}
		}

		// The detail request is issued here, and refresh issues it again after each reply page
		// arrives, so the header ends up bound from server data even when the intent carried only
		// c_id.
		replyToUserId = "" + ownUserId;
		initLoadingView();
		requestReplies(0);
	}

	private void bindCommentItem(ViewHolder holder, CommentItemsBean bean) {
		if(bean != null) {
			// The action bar title needs a non-blank nickname, but the name label is still set
			// with whatever value is present.
			if(bean.nick_name != null && bean.nick_name.trim().length() > 0) actionBar.setTextLeftSecond(bean.nick_name + "的评论");
			holder.nameText.setText("" + bean.nick_name);
			// An empty body is replaced by the prompt string, and the replacement is written into
			// the bean itself.
			if(bean.content == null || bean.content.length() == 0) {
				bean.content = context.getString(R.string.comment_prompt);
			}
			holder.contentText.setText("" + bean.content);
			holder.timeText.setText("" + bean.time);
			if(bean.gender > 0) {
				// A gender value of 1 picks the male icon, and any other positive value picks the
				// female icon. Zero or below hides the icon.
				int icon = (bean.gender == 1 ? R.drawable.ic_sign_male : R.drawable.ic_sign_female);
				holder.genderIcon.setImageResource(icon);
				holder.genderIcon.setVisibility(View.VISIBLE);
			} else {
				holder.genderIcon.setVisibility(View.GONE);
			}
			if(bean.has_official_reply > 0) {
				holder.officialSignIcon.setVisibility(View.VISIBLE);
			} else {
				holder.officialSignIcon.setVisibility(View.GONE);
			}
			if(bean.has_station_reply > 0) {
				holder.stationSignIcon.setVisibility(View.VISIBLE);
			} else {
				holder.stationSignIcon.setVisibility(View.GONE);
			}
			if(bean.has_order > 0) {
				holder.weiguoSignIcon.setVisibility(View.VISIBLE);
			} else {
				holder.weiguoSignIcon.setVisibility(View.GONE);
			}
			// With reply_count 3 the button reads "回复(3)". With zero it shows the bare label.
			if(bean.reply_count > 0) {
				holder.replyButton.setText("回复(" + bean.reply_count + ")");
			} else {
				holder.replyButton.setText("回复");
			}

			holder.environmentText.setText(getString(R.string.txt_comment_oil_enviroment) + bean.score_environment);
			holder.serviceText.setText(getString(R.string.txt_comment_oil_service) + bean.score_service);
			holder.oilQualityText.setText(getString(R.string.txt_comment_oil_quality) + bean.score_oil);
			String head_img_url = bean.head_img_url;
			if(!head_img_url.startsWith("http://")) {
				head_img_url = "http://www.station-app.example/Uploads/" + head_img_url;
			}
			ImageLoaderUtils.setImageDefaultRound(context, head_img_url, holder.headImage);
		}
	}

	@Override
	public void initView() {
		actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		if(commentBeanDeliver.nick_name != null && commentBeanDeliver.nick_name.length() > 0) actionBar.setTextLeftSecond(commentBeanDeliver.nick_name + "的评论");
		mainHolder = new ViewHolder();
		// The no-argument overload fills only the activity-level views (list, send bar, input).
		// The header holder gets the row views from the inflated layout.
		setUiComponent(mainHolder);
		mainHolder.inputEditText.setHint(defaultHint);
		mainHolder.sendButton.setOnClickListener(this);
		headerHolder = new ViewHolder();
		View header = inflater.inflate(R.layout.lv_comment_gasstation_detail, null);
		// The header is bound before it is added, so it shows whatever the intent bean carried
		// until the detail response rebinds it.
		header = setUiComponent(headerHolder, header);
		bindCommentItem(headerHolder, commentBeanDeliver);
		mainHolder.listView.addHeaderView(header);
		headerHolder.replyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Replying to the comment needs a token. Without one, the login dialog is
					// shown with flag 0.
					if(ApplicationContext.getInstance().isTokenExist()) {
						focusReplyInput(mainHolder.inputEditText);
						replyToUserId = "" + commentBeanDeliver.u_id;
						updateReplyHint(defaultHint);
						// Selecting the last header index scrolls the comment back into view above
						// the input.
						mainHolder.listView.setSelection(mainHolder.listView.getHeaderViewsCount() - 1);
					} else {
						showLoginAlert(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		headerHolder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		mainHolder.listView.setOnItemClickListener(this);
		// The adapter receives the comment author's id, read before the detail response can
		// replace the bean.
		replyAdapter = new CommentRepliesAdapter(context, commentBeanDeliver.u_id, activityFlag);
		mainHolder.listView.setAdapter(replyAdapter);
		mainHolder.listView.setOnScrollListener(this);
		// The selection is posted so that it runs after layout, when the list height is known. The
		// offset of height minus 4 pushes the selected row toward the bottom edge. Pre-13 devices
		// use the measured height.
		mainHolder.listView.post(new Runnable() {
			@Override
			public void run() {
				if(android.os.Build.VERSION.SDK_INT < 13) {
					mainHolder.listView.setSelectionFromTop(1, mainHolder.listView.getMeasuredHeight() - 4);
				} else {
					if(android.os.Build.VERSION.SDK_INT <= 18) {
						mainHolder.listView.setSelectionFromTop(1, mainHolder.listView.getHeight() - 4);
					} else {
						mainHolder.listView.setSelectionFromTop(-1, mainHolder.listView.getHeight() - 4);
					}
				}
			}
		});
		// Type 1 in the intent opens the screen with the keyboard already up.
		if(getIntent().getIntExtra("INTENT_KEY_TYPE", 0) == 1) {
			focusReplyInput(mainHolder.inputEditText);
		}
		mainHolder.inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 保存当前回复对象的草稿
				replyDrafts.put(replyToUserId, s.toString());
			}
		});

		Log.i("weiche", "listView的高" + mainHolder.listView.getMeasuredHeight());
	}

	private void focusReplyInput(View inputEditText) {
		// The argument is ignored; focus and the keyboard always go to the main input box.
		mainHolder.inputEditText.requestFocus();
		AndroidSystemUtils.showInputBroad(mainHolder.inputEditText);
	}

	/**
	 * lastIndex is sent as start_index, so the server returns replies after the ones already held.
	 * For example, 10 loaded replies gives start_index 10.
	 */
	private void requestReplies(int lastIndex) {
		try {
			JSONObject jo = new JSONObject();
			jo.put(BasicTask.SUCCESSED_ID_FIELD, 280);
			jo.put(BasicTask.FAILED_ID_FIELD, 281);
			jo.put(BasicTask.REQUEST_URL_FIELD, "https://api.station-app.example/v1/StComments/getStationCommentReplies");
			jo.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jo.put("c_id", commentBeanDeliver.c_id);
			jo.put("start_index", lastIndex);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jo);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.toastShort(this, "出错啦，请稍候再试！");
		}
	}

	private void initLoadingView() {
		try {
			JSONObject jo = new JSONObject();
			jo.put(BasicTask.SUCCESSED_ID_FIELD, 278);
			jo.put(BasicTask.FAILED_ID_FIELD, 279);
			jo.put(BasicTask.REQUEST_URL_FIELD, "https://api.station-app.example/v1/StComments/getStationCommentDetail");
			jo.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jo.put("c_id", commentBeanDeliver.c_id);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jo);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.toastShort(this, "出错啦，请稍候再试！");
		}
	}

	@Override
	public void refresh(Message msg) {
		// The progress dialog is dismissed for every message, whichever request produced it.
		dismissProgressDialog();
		switch (msg.what) {
			case 278:
				handleDetailResponse(msg.obj.toString());
				break;
			case 279:
				Toast.makeText(this, R.string.err_netfail, 0).show();
				break;
			case 280:
				handleRepliesResponse(msg.obj.toString());
				// A successful reply page also triggers a fresh detail request, so counts and
				// flags in the header follow the newest replies.
				initLoadingView();
				break;
			case 281:
				Toast.makeText(this, R.string.err_netfail, 0).show();
				break;
			case 282:
				handleReplySubmitted(msg.obj.toString());
				break;
			case 283:
				Toast.makeText(this, "回复失败，请稍候再试!", 0).show();
				break;
			default:
				break;
		}
	}

	private void handleReplySubmitted(String string) {
		try {
			ResponseBean beanFromSer = ResponseBean.getBeanFromJsonObjectString(string);
			// The follow-up steps only run when handNetResp accepts the response.
			if(ExceptionHandler.handNetResp(this, beanFromSer)) {
				// After a successful post, the next page from replies.size() picks up the new
				// reply and appends it.
				onLoadMore();
				// The input is cleared before the target is reset, so the text watcher stores an
				// empty draft for the old target.
				mainHolder.inputEditText.setText("");
				replyToUserId = "" + ownUserId;
				updateReplyHint(defaultHint); // 回复成功后恢复点评输入框
				replyDrafts.put(replyToUserId, "");// 如果评论回复成功，清除草稿
				Toast.makeText(this, "回复成功!", 0).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleRepliesResponse(String data) {
		try {
			ResponseBean beanFromSer = ResponseBean.getBeanFromJsonObjectString(data);
			if(ExceptionHandler.handNetResp(this, beanFromSer)) {
				String dataInner = beanFromSer.getData().toString();
				JSONObject js = new JSONObject(dataInner);
				// A parse failure in "items" drops the whole batch; the catch below only logs it.
				ArrayList<CommentItemsReplyBean> replies = CommentItemsReplyBean.getBean(js.getString("items"));
				showReplies(replies);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showReplies(ArrayList<CommentItemsReplyBean> newBeans) {
		// New replies are appended to the running list. If any of them has rep_type 1 or 2, the
		// whole list is re-sorted, which can move older replies too.
		if(newBeans != null && newBeans.size() > 0) {
			boolean includeTyped = false;
			for (CommentItemsReplyBean replyBean : newBeans) {
				if(replyBean.rep_type == 1 || replyBean.rep_type == 2) includeTyped = true;
				replies.add(replyBean);
			}
			if(includeTyped) replies = sortReplies(replies);
			replyAdapter.setDataItems(replies);
			try {
				// A batch of one reply, such as the one fetched after posting, jumps the list to
				// the end so the new reply is visible.
				if(newBeans.size() < 2) {
					mainHolder.listView.setSelection(replies.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(newBeans != null && newBeans.size() < PAGE_SIZE) {
		}
	}

	/** 把回复按类型排序,type1放前，type2放中，其余放后 */
	private ArrayList<CommentItemsReplyBean> sortReplies(ArrayList<CommentItemsReplyBean> replies) {
		// Replies with other types keep their relative order, and the typed groups are inserted in
		// front of them.
		ArrayList<CommentItemsReplyBean> sortedReplies = new ArrayList<CommentItemsReplyBean>();
		ArrayList<CommentItemsReplyBean> type2Replies = new ArrayList<CommentItemsReplyBean>();
		ArrayList<CommentItemsReplyBean> type1Replies = new ArrayList<CommentItemsReplyBean>();
		for (CommentItemsReplyBean bean : replies) {
			if(bean.rep_type == 2) {
				type2Replies.add(bean);
			} else if(bean.rep_type == 1) {
				type1Replies.add(bean);
			} else {
				sortedReplies.add(bean);
			}
		}
		if(type2Replies != null && type2Replies.size() > 0) {
			int size = type2Replies.size();
			for (int i = 0; i < size; i++) {
				// Each type-2 reply is inserted at index i, so the group keeps its order ahead of
				// the rest.
				sortedReplies.add(i, type2Replies.get(i));
			}
		}
		if(type1Replies != null && type1Replies.size() > 0) {
			int size = type1Replies.size();
			for (int i = 0; i < size; i++) {
				// The type-1 group is inserted at the front afterwards, pushing type 2 down. For
				// example, [A0, B2, C1, D0] becomes [C1, B2, A0, D0].
				sortedReplies.add(i, type1Replies.get(i));
			}
		}

		return sortedReplies;
	}

	private void handleDetailResponse(String data) {
		try {
			ResponseBean beanFromSer = ResponseBean.getBeanFromJsonObjectString(data);
			if(ExceptionHandler.handNetResp(this, beanFromSer)) {
				CommentItemsBean bean = CommentItemsBean.getBean(beanFromSer.getData().toString());
				if(bean != null) {
					// The shared bean is only replaced when the response parses. On failure, the
					// intent's bean stays in place.
					commentBeanDeliver = bean;
					// The reply target resets to the default, but the input text and hint are left
					// unchanged here.
					replyToUserId = "" + ownUserId;
					bindCommentItem(headerHolder, commentBeanDeliver);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_send:
				sendReply();
				break;
			default:
				break;
		}
	}

	private void sendReply() {
		MobclickAgent.onEvent(context, "ReplyCommetnSend069");
		String inputString = mainHolder.inputEditText.getText().toString().trim();
		// Input that is only whitespace counts as empty, and the trimmed text is what gets posted.
		if(inputString.length() > 0) {
			postReply(inputString);
			AndroidSystemUtils.hideInputBroad(mainHolder.inputEditText);
		} else {
			ToastUtils.toastShort(this, "亲，您忘输文字了！");
		}
	}

	private void postReply(String content) {
		try {
			JSONObject jo = new JSONObject();
			jo.put(BasicTask.SUCCESSED_ID_FIELD, 282);
			jo.put(BasicTask.FAILED_ID_FIELD, 283);
			jo.put(BasicTask.REQUEST_URL_FIELD, "https://api.station-app.example/v1/StComments/submitCommentReply");
			jo.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jo.put("c_id", commentBeanDeliver.c_id);
			// The post carries the current target id as u_id, so the same comment id can address
			// either the comment or a chosen replier.
			jo.put("u_id", replyToUserId);
			jo.put("content", content);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jo);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.toastShort(this, "出错啦，请稍候再试！");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Unregistering here and registering in onResume keeps request results and database
		// callbacks tied to the resumed screen.
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
		MessageBeanDBOperation.getInstance().unregisterListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		MessageBeanDBOperation.getInstance().registerListener(this);

		// Run on every resume, so the send bar appears once the user has logged in from another
		// screen.
		saveSystemConfig();
	}

	private void saveSystemConfig() {
		if(ApplicationContext.getInstance().isTokenExist()) {
			// The send bar is shown only while a login token exists.
			mainHolder.sendLayout.setVisibility(View.VISIBLE);
		} else {
			mainHolder.sendLayout.setVisibility(View.GONE);
		}
	}

	public void setUiComponent(ViewHolder holder) {
		holder.listView = (ListView) findViewById(R.id.lv_items);
		holder.sendLayout = findViewById(R.id.ll_send);
		holder.sendButton = (Button) findViewById(R.id.btn_send);
		holder.inputEditText = (EditText) findViewById(R.id.et_view);
	}

	public View setUiComponent(ViewHolder holder, View convertView) {
		holder.headImage = (ImageView) convertView.findViewById(R.id.iv_item_img_head);
		holder.genderIcon = (ImageView) convertView.findViewById(R.id.item_iv_gender);
		holder.officialSignIcon = (ImageView) convertView.findViewById(R.id.item_iv_sign_official);
		holder.stationSignIcon = (ImageView) convertView.findViewById(R.id.item_iv_sign_station);
		holder.weiguoSignIcon = (ImageView) convertView.findViewById(R.id.item_iv_sign_weiguo);
		holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_name);
		holder.timeText = (TextView) convertView.findViewById(R.id.item_txt_time);
		holder.environmentText = (TextView) convertView.findViewById(R.id.item_txt_enviroment);
		holder.serviceText = (TextView) convertView.findViewById(R.id.item_txt_server);
		holder.oilQualityText = (TextView) convertView.findViewById(R.id.item_txt_oil_quality);
		holder.contentText = (TextView) convertView.findViewById(R.id.item_tv_content);
		holder.replyButton = (Button) convertView.findViewById(R.id.item_btn_reply);
		return convertView;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// start_index is the count of replies already loaded. onItemClick relies on this list
		// staying in step with the adapter.
		requestReplies(replies.size());
	}

	@Override
	public void onBackPressed() {
		// Any non-blank unsent text asks for confirmation. "继续编辑" only closes the dialog, and "退出"
		// hides the keyboard and finishes.
		if(mainHolder.inputEditText.getText().toString().toString().trim().length() > 0) {
			AlertDialogM.Builder builder = new AlertDialogM.Builder(this);
			builder.setTitle("提示").setMessage("您的回复未发出，是否退出？").setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AndroidSystemUtils.hideInputBroad(mainHolder.inputEditText);
					finish();
				}
			}).create().show();
		} else {

			AndroidSystemUtils.hideInputBroad(mainHolder.inputEditText);
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 是列表头
		if(ApplicationContext.getInstance().isTokenExist() && replies != null && replies.size() > 0 && position > 0) {
			CommentItemsReplyBean bean = replies.get(position - 1);
			if(bean != null) {
				// Tapping a reply by the comment's author or by the current user keeps the default
				// target. Any other author becomes the target, with their nickname in the hint.
				if(bean.u_id == commentBeanDeliver.u_id || bean.u_id == ApplicationContext.getInstance().getUserId()) {
					focusReplyInput(mainHolder.inputEditText);
					replyToUserId = "" + ownUserId;
					updateReplyHint(defaultHint);
					scrollToItemDelayed(position, view.getMeasuredHeight());
				} else {
					focusReplyInput(mainHolder.inputEditText);
					replyToUserId = "" + bean.u_id;
					updateReplyHint(bean.nick_name);
					scrollToItemDelayed(position, view.getMeasuredHeight());
				}
				// Only logs row height and layout height.
				Log.i("weiche", "view.getMeasuredHeight()" + view.getMeasuredHeight() + ",getHeight:" + view.getHeight());
			}
		}
	}

	/**
	 * 滚动到评论位置
	 */
	private void scrollToItemDelayed(final int position, final int measuredHeight) {
		// The scroll waits 500 ms after focusing the input. The offset puts the row's bottom at
		// the list's bottom edge: a list 800 tall with a row 120 tall gives a top offset of 680.
		mainHolder.listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The position is shifted back by one before scrolling, in all three branches.
				int pos = position - 1;
				if(android.os.Build.VERSION.SDK_INT < 13) {
					mainHolder.listView.setSelectionFromTop(pos, mainHolder.listView.getMeasuredHeight() - measuredHeight);
				} else {
					if(android.os.Build.VERSION.SDK_INT <= 18) {
						mainHolder.listView.setSelectionFromTop(pos, mainHolder.listView.getHeight() - measuredHeight);
					} else {
						// Above API 18 the move animates over 300 ms instead of jumping.
						mainHolder.listView.smoothScrollToPositionFromTop(pos, mainHolder.listView.getHeight() - measuredHeight, 300);
					}
				}
			}
		}, 500L);
	}

	private void showLoginAlert(final int flag) {
		WCCDialogs.showLoginAlertDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The click is handed to the outside listener with the caller's flag first. Then,
				// after 500 ms, the input is focused with the default target.
				new CommentsDetailLoginDialogListener(CommentsGasStationDetailActivity.this, flag).onClick(dialog, which);
				mainHolder.listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						focusReplyInput(mainHolder.inputEditText);
						replyToUserId = "" + ownUserId;
						updateReplyHint(defaultHint);
						mainHolder.listView.setSelection(mainHolder.listView.getHeaderViewsCount() - 1);
					}
				}, 500L);
			}
		}, getString(R.string.txt_dialog_tip), "你尚未登陆无法进行回复，请问是否登录？");
	}

	private void updateReplyHint(String noName) {
		// A stored non-empty draft for the current target is put back in the box. Otherwise the
		// box is cleared.
		if(replyDrafts != null && replyDrafts.size() > 0 && replyDrafts.get(replyToUserId) != null && replyDrafts.get(replyToUserId).length() > 0) {
			mainHolder.inputEditText.setText(replyDrafts.get(replyToUserId));
		} else {
			mainHolder.inputEditText.setText("");
		}
		// The plain hint is shown when the target is the comment author or ownUserId. Any other
		// target shows "回复" followed by the given name.
		if(replyToUserId.equals(""+commentBeanDeliver.u_id) || replyToUserId.equals(""+ownUserId)) {
			mainHolder.inputEditText.setHint(defaultHint);
		} else {
			mainHolder.inputEditText.setHint("回复" + noName);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Launches the screen with only a comment id. The comment itself is then loaded by init
	 * through the detail request.
	 */
	public static void startActivity(Context context, int commentId, boolean shouldMarkAsRead) {
		Intent intent = new Intent(context, CommentsGasStationDetailActivity.class);
		intent.putExtra("c_id", commentId);
		intent.putExtra(SHOULD_MARK_AS_READ,shouldMarkAsRead);
		context.startActivity(intent);
	}
	
	public class ViewHolder {
		ImageView headImage;
		ImageView genderIcon;
		ImageView officialSignIcon;
		ImageView stationSignIcon;
		ImageView weiguoSignIcon;
		TextView nameText;
		TextView timeText;
		TextView environmentText;
		TextView serviceText;
		TextView oilQualityText;
		TextView contentText;
		Button replyButton;
		/**
		 * Only the list and input are public; the remaining views are reached only from this file.
		 */
		public ListView listView;
		View sendLayout;
		Button sendButton;
		public EditText inputEditText;

		ViewHolder() {
		}
	}

	@Override
	public void onDatabaseChanged(BaseDB baseDB, Message msg) {
		// The message lookup is keyed by the logged-in user, so it is skipped without a token.
		if(ApplicationContext.getInstance().isTokenExist()) {
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("c_id",""+commentBeanDeliver.c_id);
			// The query counts this comment's messages for the current user whose is_read is "2".
			// Any match loads the next reply page and refreshes the header.
			map.put("is_read","2");
			map.put("t_uid",""+ApplicationContext.getInstance().getUserId());
			if(MessageBeanDBOperation.getInstance().getMessageCount(map) >0){
				onLoadMore();
				initLoadingView();
			}
		}
		
	}
}
