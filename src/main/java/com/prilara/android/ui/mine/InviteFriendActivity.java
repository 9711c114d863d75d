/*
 * Loads the current user's invite details from the server, shows the reward, description and
 * invite code, and shares the invite through one of four SHARE_MEDIA targets. onCreate binds the
 * views, then init sends a basic task whose success or failure id comes back as msg.what in
 * refresh. handleInviteInfo fills the labels and the share fields of inviteInfo, and only then
 * attaches the icon click listeners. A tap on an icon leads to shareTo, which loads content for
 * all four media into the shared BaseShareFrame controller and posts to the chosen one. The
 * activity registers with the controller manager in onResume and unregisters in onPause.
 */
package com.prilara.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InviteFriendShareClickListener;
import unnamed.InviteFriendShareListener;

public class InviteFriendActivity extends BaseActivity implements
		View.OnClickListener, IActivity {

	/**
	 * Holds the parsed invite response: the first three fields are shown on screen, the last four
	 * build the share content.
	 */
	class InviteInfo {
		public String couponPrice;
		public String inviteDesc;
		public String inviteCode;
		public String title;
		public String content;
		public String imageUrl;
		public String targetUrl;
	}

	/**
	 * Holds the view references that bindViews looks up from the layout.
	 */
	class InviteViews {
		public ActionBarM actionBar;
		
		public TextView couponPriceText;
		public TextView couponPriceDescText;
		public TextView inviteCodeText;
		
		public ImageView friendIcon;
		public ImageView wechatIcon;
		public ImageView weiboIcon;
		public ImageView messageIcon;
	}

	
	private InviteViews views;
	/**
	 * Created eagerly, so its String fields stay null until handleInviteInfo fills them.
	 */
	private InviteInfo inviteInfo = new InviteInfo();

	/**
	 * Static entry that lets code outside the class reach the private initLoadingView, which opens
	 * the invite web page titled with this activity's title string.
	 */
	public static void launchInviteWebPage(InviteFriendActivity host) {
		host.initLoadingView();
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, InviteFriendActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend);
		// initView runs first so that views is set before any response reaches handleInviteInfo,
		// which writes into it.
		initView();
		init();
	}

	@Override
	public void initView() {
		views = new InviteViews();
		bindViews(views);
		// action bar
		views.actionBar.setOnClickListenerRightFirst(new InviteFriendShareClickListener(this));
	}

	private void initLoadingView() {
		HomePageViewActivity.startActivity(this,
				"http://www.carapp.example/agreement/invite.html",
				getString(R.string.title_activity_invite_friend));
	}

	@Override
	public void init() {
		getContentLayout();
	}

	private void getContentLayout() {
		JSONObject param = new JSONObject();

		try {
			// These two ids come back as msg.what, so they must match the cases in refresh (362
			// success, 361 failure).
			param.put(BasicTask.SUCCESSED_ID_FIELD, 362);
			param.put(BasicTask.FAILED_ID_FIELD, 361);
			param.put(BasicTask.REQUEST_URL_FIELD, "http://203.0.113.10:9529/v1/Coupon/getUserInviteInfo");
			ApplicationContext.getInstance()
					.getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, param);
		} catch (Exception e) {
			// A failure to build or start the request is only logged, with no toast, so the labels
			// stay empty and the icons stay inert.
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message msg) {
		// Any other msg.what is ignored.
		switch (msg.what) {
		case 362:
			handleInviteInfo(msg.obj.toString());
			break;
		case 361:
			ToastUtils.toastShort(this, getString(R.string.err_unknown));
			break;
		}
	}

	private void handleInviteInfo(String data) {
		// On an error response this returns early, so the share icons never get click listeners.
		if (ReturnedStringParser.catchError(data, this)) {
			return;
		}
		try {
			String dataField = ReturnedStringParser.getData(data, this);
			JSONObject dataObject = new JSONObject(dataField);

			inviteInfo.couponPrice = SafeJSONObject.getString(dataObject,
					"invite_award", "");
			inviteInfo.inviteDesc = SafeJSONObject.getString(dataObject, "invite_desc", "");
			inviteInfo.inviteCode = SafeJSONObject.getString(dataObject, "invite_code", "");

			// Each label is set to whatever string the parse returned, with "" passed as the
			// fallback when a key is absent.
			views.couponPriceText.setText(inviteInfo.couponPrice);
			views.couponPriceDescText.setText(inviteInfo.inviteDesc);
			views.inviteCodeText.setText(inviteInfo.inviteCode);
			inviteInfo.title = SafeJSONObject.getString(dataObject, "title", "");
			inviteInfo.content = SafeJSONObject.getString(dataObject, "content", "");
			inviteInfo.imageUrl = SafeJSONObject.getString(dataObject, "img_url", "");
			inviteInfo.targetUrl = SafeJSONObject.getString(dataObject, "link", "");
			// Listeners are attached only after every field has been read, so a share cannot start
			// while inviteInfo still holds nulls; a JSONException thrown earlier leaves all four
			// icons inert.
			views.friendIcon.setOnClickListener(this);
			views.wechatIcon.setOnClickListener(this);
			views.weiboIcon.setOnClickListener(this);
			views.messageIcon.setOnClickListener(this);
		} catch (JSONException e) {
			// A malformed data field is only logged, and the screen keeps its earlier state.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Maps each icon id to its target: iv_friend to WEIXIN_CIRCLE, iv_wechat to WEIXIN,
		// iv_weibo to SINA, iv_message to SMS.
		switch (v.getId()) {
		case R.id.iv_friend:
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.iv_wechat:
			shareTo(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.iv_weibo:
			shareTo(SHARE_MEDIA.SINA);
			break;
		case R.id.iv_message:
			shareTo(SHARE_MEDIA.SMS);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// While the share board is open, Back closes it and the key is consumed; otherwise the
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && BaseShareFrame.getShareBoardOpenOrClose()) {
			BaseShareFrame.mController.dismissShareBoard();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	/**
	 * Sets content for all four media on every call and then posts only to share_media, so each
	 * share uses the current inviteInfo.
	 */
	private void shareTo(SHARE_MEDIA share_media) {
		// The shared controller is initialised again on each share, before any content is set on
		// it.
		BaseShareFrame.initShareWSCS(this);
		BaseShareFrame.mController.setShareContent(getShareContent());
		// 设置分享图片, 参数2为图片的url地址
		UMImage uMImage = new UMImage(this, saveSystemConfig());
		// The image is built from the server's img_url value and reused by both WeChat content
		// objects below.
		BaseShareFrame.mController.setShareMedia(uMImage);

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(uMImage);
		// 设置分享文字
		weixinContent.setShareContent(getShareContent());
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(getShareTargetUrl());
		// 设置title
		weixinContent.setTitle(getShareTitle());
		BaseShareFrame.mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent(uMImage);
		circleMedia.setShareContent(getShareContent());
		circleMedia.setTargetUrl(getShareTargetUrl());
		// 设置朋友圈title
		circleMedia.setTitle(getShareTitle());
		BaseShareFrame.mController.setShareMedia(circleMedia);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(getShareContent() + getShareTargetUrl());
		BaseShareFrame.mController.setShareMedia(sinaContent);

		SmsShareContent smsContent = new SmsShareContent(getShareContent() + getShareTargetUrl());
		BaseShareFrame.mController.setShareMedia(smsContent);

		// Turns off the controller's own toast before posting; InviteFriendShareListener gets the
		// share callbacks.
		BaseShareFrame.mController.getConfig().closeToast();
		BaseShareFrame.mController.postShare(this, share_media, new InviteFriendShareListener(this));
	}

	/**
	 * Returns the image URL from the invite response.
	 */
	private String saveSystemConfig() {
		return inviteInfo.imageUrl;
	}

	private String getShareContent() {
		return inviteInfo.content;
	}

	private String getShareTitle() {
		return inviteInfo.title;
	}

	private String getShareTargetUrl() {
		return inviteInfo.targetUrl;
	}

	/**
	 * Passes activity results to the SSO handler registered for this requestCode, if there is one,
	 * so that sign-in launched during a share can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = BaseShareFrame.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计页面
		// Registration lasts only while the activity is resumed; onPause removes it.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 统计页面，在onPause中调用
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	/**
	 * Each cast assumes the layout declares that view type for the id.
	 */
	private void bindViews(InviteViews views) {
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.couponPriceText = (TextView) findViewById(R.id.tv_coupon_price);
		views.couponPriceDescText = (TextView) findViewById(R.id.tv_coupon_price_desc);
		views.inviteCodeText = (TextView) findViewById(R.id.tv_invite_code);
		views.friendIcon = (ImageView) findViewById(R.id.iv_friend);
		views.wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
		views.weiboIcon = (ImageView) findViewById(R.id.iv_weibo);
		views.messageIcon = (ImageView) findViewById(R.id.iv_message);
	}
}
