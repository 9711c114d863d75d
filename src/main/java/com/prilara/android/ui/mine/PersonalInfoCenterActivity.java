/*
 * Shows the member's profile summary and links from it to groupons, coupons, favorites, messages,
 * settings, the invoice (bill) title and logout. Each onResume works out the login state from
 * whether a token exists, shows or hides the member-only views, registers with the controller
 * manager and the message database, refreshes the unread badge and asks the server for the user
 * menu. Requests carry the completed and failed message ids, and replies arrive in
 * refresh(Message) keyed on msg.what. showMemberInfo fills the views and only then wires the
 * clicks that need memberInfo. The public static helpers let outside listener classes reach this
 * screen's private state and actions, and onPause undoes the onResume registrations.
 */
package com.prilara.android.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.BriefMemberInfoBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.CreditCardQRCodeExhibitionPage;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.db.BaseDB;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.coupon.CouponListActivity;
import com.prilara.android.ui.creditcard.CreditCardsListActivity;
import com.prilara.android.ui.groupon.FuelGrouponOrdersListActivity;
import com.prilara.android.ui.login.LoginActivity;
import com.prilara.android.ui.main.MainImgActivity;
import com.prilara.android.ui.main.SettingsActivity;
import com.prilara.android.ui.notification.NotificationCenterActivity;
import com.prilara.android.ui.refuel.AddOilLogsListActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.DrawRoundCorner;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.ReturnedStringParser;

import org.json.JSONObject;

import unnamed.BillTitleConfirmListener;
import unnamed.LogoutConfirmListener;
import unnamed.LoginAlertListener;
import unnamed.ShareClickListener;

public class PersonalInfoCenterActivity extends BaseActivity implements View.OnClickListener, BaseDB.DatabaseListener,
		IActivity
{
	/**
	 * Points at the most recently initialised screen. init sets it, and onDestroy clears it only
	 * when it still points here, so a newer screen's reference survives an older screen being
	 * destroyed.
	 */
	private static PersonalInfoCenterActivity instance;
	/**
	 * Sent as activity_flag in every task request. Only equality with msg.arg2 matters, so the int
	 * cast of the clock may give any value, negative ones included.
	 */
	private int activityFlag;

	private ViewHolder views;
	private BriefMemberInfoBean memberInfo;
	/**
	 * Holds the latest title from the user menu or from setBillTitle. A successful update reply
	 * (237) shows this field, not anything parsed from the reply.
	 */
	private String billTitle;
	/**
	 * Starts as true and is recomputed on every onResume, so screens opened before the first
	 * resume treat the user as logged out.
	 */
	private boolean notLoggedIn = true;

	/**
	 * Created on first use in showQRCode and reused afterwards.
	 */
	private CreditCardQRCodeExhibitionPage qrCodePage;

	/**
	 * Lets callers outside this class set the private billTitle. The value is shown only when
	 * refresh handles id 237 or showMemberInfo runs.
	 */
	public static void setBillTitle(PersonalInfoCenterActivity context,String billTitle)
	{
		context.billTitle = billTitle;
	}
	
	public static String getBillTitle(PersonalInfoCenterActivity context)
	{
		return context.billTitle;
	}
	
	/**
	 * Hands out the live holder, so any caller can change this screen's views.
	 */
	public static ViewHolder getViewHolder(PersonalInfoCenterActivity context)
	{
		return context.views;
	}

	/**
	 * Returns null before the first init or after the current screen is destroyed.
	 */
	public static PersonalInfoCenterActivity getInstance()
	{
		return instance;
	}

	/**
	 * Needs views, so it is usable only after onCreate has run init.
	 */
	public void setNickName(String nickName)
	{
		views.nickName.setText(nickName);
	}

	public void setUserAvater(Bitmap bmp)
	{
		views.userHead.setImageBitmap(bmp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The content view must be set before init, because bindViews looks the views up with
		// findViewById. init must run before initView, which attaches listeners to those views.
		setContentView(R.layout.personal_info_center);

		init();
		initView();

	}

	@Override
	public void init()
	{
		instance = this;
		// tags this activity's task requests so responses can be matched
		activityFlag = (int) System.currentTimeMillis();
		views = new ViewHolder();
		bindViews(views);
	}

	@Override
	public void initView()
	{
		// The first right-hand action bar button opens the share flow through ShareClickListener.
		views.actionBar.setOnClickListenerRightFirst(new ShareClickListener(this));
		views.backgroundImg.setOnClickListener(this);
		views.userGroupons.setOnClickListener(this);
		views.userCoupons.setOnClickListener(this);
		views.myMsgs.setOnClickListener(this);
		views.myFavors.setOnClickListener(this);
		views.settings.setOnClickListener(this);
		views.addBillTitle.setOnClickListener(this);
		views.editBillTitle.setOnClickListener(this);
		views.logout.setOnClickListener(this);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// A missing token counts as logged out. The visibility toggles below and every notLoggedIn
		// check in onClick depend on this value.
		notLoggedIn = !ApplicationContext.getInstance().isTokenExist();

		if (notLoggedIn)
		{
			// Logged out: hide the record rows, QR code, savings text, bill title row and logout,
			// and show the login prompt instead.
			views.userRecord.setVisibility(View.GONE);
			views.creditCardQrCode.setVisibility(View.GONE);
			views.wecSaveText.setVisibility(View.GONE);
			views.billTitleRow.setVisibility(View.GONE);
			views.logout.setVisibility(View.GONE);
			views.clickLogin.setVisibility(View.VISIBLE);

		}
		else
		{
			views.userRecord.setVisibility(View.VISIBLE);
			views.creditCardQrCode.setVisibility(View.VISIBLE);
			views.wecSaveText.setVisibility(View.VISIBLE);
			views.billTitleRow.setVisibility(View.VISIBLE);
			views.logout.setVisibility(View.VISIBLE);
			views.clickLogin.setVisibility(View.GONE);

		}
		// Registers with the controller so task replies reach refresh. onPause removes this
		// registration along with the database listener.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		MessageBeanDBOperation.getInstance().registerListener(this);
		updateNotificationCenterView();
		// Runs only when logged in. The reply arrives in refresh as message 235 or 234.
		requestUserMenu();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
		MessageBeanDBOperation.getInstance().unregisterListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static reference only if no newer screen has replaced it.
		if (instance == this)
		{
			instance = null;
		}
	}

	private void requestUserMenu()
	{
		if (!notLoggedIn)
		{
			try
			{
				JSONObject jsonObj = new JSONObject();
				// Message ids for success and failure. refresh switches on these same numbers, so
				// the two places must change together.
				jsonObj.put(BasicTask.COMPLETED_ID_FIELD, 235);
				jsonObj.put(BasicTask.FAILED_ID_FIELD, 234);
				jsonObj.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example/v1/user/usermenu");
				jsonObj.put("activity_flag", activityFlag);
				ApplicationContext.getInstance().getControllerManager()
						.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObj);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void refresh(Message msg)
	{
		// Runs for every message, including ones sent while no progress dialog was showing.
		this.dismissProgressDialog();
		switch (msg.what)
		{
		case 235:
			// Status 200 fills the screen. Status 401 opens login and closes this screen, and any
			// other status is silently ignored.
			switch (ReturnedStringParser.getStatus(msg.obj.toString(), this))
			{
			case 200:
				this.showMemberInfo(msg.obj.toString());
				break;
			case 401:
				Intent login = new Intent(this, LoginActivity.class);
				this.startActivity(login);
				finish();
				break;
			default:
				break;
			}

			break;
		case 10:
			// only images requested by this activity
			if (activityFlag == msg.arg2)
			{
				try
				{
					Drawable draw = (Drawable) msg.obj;
					// The radius is half the bitmap height, computed with integer division before
					// it becomes a float. A 121-pixel-tall avatar gives radius 60, and a square
					// image becomes a circle.
					float radius = ((BitmapDrawable) draw).getBitmap().getHeight() / 2;
					views.userHead.setImageBitmap(DrawRoundCorner.toRoundCorner(this, (BitmapDrawable) draw,
							radius));

				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			break;
		// Success of the bill title update. If catchError finds no error, the stored billTitle
		// field is redisplayed.
		case 237:	
			if (!ReturnedStringParser.catchError(msg.obj.toString(), this))
			{
				showBillTitle(billTitle);
			}
			break;
		// Failure ids 234 (menu) and 236 (bill title), plus 9, all show the same network failure
		// toast.
		case 9:
		case 234:
		case 236:	
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * The image comes back as message 10. refresh accepts it only if msg.arg2 equals activityFlag.
	 */
	private void loadAvatar(String imgURL)
	{
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("url", imgURL);
			jsonObj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_IMAGE, jsonObj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showMemberInfo(String responseStr)
	{
		// Does nothing when catchError reports an error, so the views keep their earlier content.
		if (!ReturnedStringParser.catchError(responseStr, this))
		{
			memberInfo = BriefMemberInfoBean.getBeanFromJSONObject(ReturnedStringParser.getData(responseStr, this));

			// The avatar request is skipped when the small image URL is null or empty.
			if (memberInfo.getImg_url_s() != null && !memberInfo.getImg_url_s().equals(""))
			{
				this.loadAvatar(memberInfo.getImg_url_s());
			}
			this.views.nickName.setText(memberInfo.getNick_name());
			this.views.totalPayText.setText(Formater.formatNumberKeepTwo(memberInfo.getTotal_pay()) + "元");
			this.views.cardSumText.setText(memberInfo.getCard_sum() + "张");
			// Parsed as HTML so that only the saved amount is drawn in the given colour.
			this.views.wecSaveText.setText(Html.fromHtml("示例已累计为你省钱" + "<font color=#ff693b>"
					+ memberInfo.getTotal_save() + "</font>" + "元"));
			// A count of zero or less hides the badge, and any other count shows it as text. The
			// favorites badge below follows the same rule.
			if (memberInfo.getN_coupons() <= 0)
			{
				this.views.couponsNumber.setVisibility(View.GONE);
			}
			else
			{
				this.views.couponsNumber.setVisibility(View.VISIBLE);
				this.views.couponsNumber.setText(memberInfo.getN_coupons() + "");
			}

			if (memberInfo.getN_favorites() <= 0)
			{
				this.views.favorsNumber.setVisibility(View.GONE);
			}
			else
			{
				this.views.favorsNumber.setVisibility(View.VISIBLE);
				this.views.favorsNumber.setText(memberInfo.getN_favorites() + "");
			}
			
			billTitle = memberInfo.getBill_title();
			showBillTitle(memberInfo.getBill_title());
			// These listeners are attached only after member data exists. Until then, taps on
			// these views do nothing, which keeps showQRCode and the avatar click from reading a
			// null memberInfo.
			this.views.userHead.setOnClickListener(this);
			this.views.creditCardQrCode.setOnClickListener(this);
			this.views.totalPayRow.setOnClickListener(this);
			this.views.cardSumRow.setOnClickListener(this);
		}
	}
	
	/**
	 * A null or empty title shows the add button. Any other title is shown as text along with its
	 * edit button.
	 */
	private void showBillTitle(String billTitle)
	{
		if (billTitle == null || billTitle.equals("")) 
		{
			views.addBillTitle.setVisibility(View.VISIBLE);
			views.billTitleShow.setVisibility(View.GONE);
		}
		else
		{
			views.billTitleText.setText(billTitle);
			views.addBillTitle.setVisibility(View.GONE);
			views.billTitleShow.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_background_img:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_Userinfo");
			// Login opened from here uses request code 4. onActivityResult has no case for 4, so
			// nothing opens automatically after logging in.
			if (notLoggedIn)
			{
				Intent logIn = new Intent(this, LoginActivity.class);
				this.startActivityForResult(logIn, 4);
			}
			else
			{
				openUserInfo();
			}
			break;
		case R.id.iv_user_head:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_User_Image");
			if (!notLoggedIn)
			{
				String imgurl = this.memberInfo.getImg_url_l();
				// A null large-image URL is treated as empty, so only a non-empty URL opens the
				// full-size image screen.
				if (imgurl == null)
				{
					imgurl = "";
				}

				if (!imgurl.equals(""))
				{
					Intent mainimg = new Intent(this, MainImgActivity.class);
					mainimg.putExtra("url", this.memberInfo.getImg_url_l());
					startActivity(mainimg);
				}
			}
			break;
		case R.id.iv_credit_card_qrcode:
			showQRCode();
			break;
		case R.id.rl_total_pay:
			openOilLogs();
			break;
		case R.id.rl_card_sum:
			openCreditCards();
			break;
		case R.id.ll_usergroupons:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_My_Groupons");
			// Codes 5, 6 and 7 go through the login alert. After a LOGIN_FINISHED result,
			// onActivityResult uses them to open groupons, coupons or favorites respectively.
			if (notLoggedIn)
			{
				showLoginAlert(5);
			}
			else
			{
				openGroupons();
			}
			break;
		case R.id.ll_usercoupons:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_My_Coupons");
			if (notLoggedIn)
			{
				showLoginAlert(6);
			}
			else
			{
				openCoupons();
			}
			break;
		case R.id.ll_my_msgs:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_Msg_Center");
			startActivity(new Intent(this, NotificationCenterActivity.class));
			break;
		case R.id.ll_my_favors:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_My_Favors");
			if (notLoggedIn)
			{
				showLoginAlert(7);
			}
			else
			{
				openFavorites();
			}
			break;
		case R.id.ll_settings:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_Setting_Page");
			startActivity(new Intent(this, SettingsActivity.class));
			break;					
		case R.id.ib_add_bill_title:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_Add_Bill_Title");
			// Adding starts from an empty field, while editing pre-fills the dialog with the title
			// currently shown.
			showEditBillTitleDialog("");
			break;
		case R.id.btn_edit_bill_title:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_Edit_Bill_Title");
			showEditBillTitleDialog(views.billTitleText.getText().toString());
			break;
		case R.id.ll_logout:
			MobclickAgent.onEvent(this, "PersonalInfoCenter_Login_Out");
			confirmLogout();
			break;

		}
	}

	private void openCreditCards()
	{
		startActivity(new Intent(this, CreditCardsListActivity.class));
	}

	private void showQRCode()
	{
		// Created once and reused. Each call passes the current memberInfo values again.
		if (qrCodePage == null)
		{
			qrCodePage = new CreditCardQRCodeExhibitionPage(this);
		}
		qrCodePage.showQRCodeDialog(memberInfo.getImg_url_s(), memberInfo.getNick_name(),
				"示例号：" + memberInfo.getUser_name(), memberInfo.getCard_qrcode());
	}

	private void openFavorites()
	{
		this.startActivity(new Intent(this, MyFavoritesActivity.class));
	}

	private void openCoupons()
	{
		this.startActivity(new Intent(this, CouponListActivity.class));
	}

	private void openGroupons()
	{
		this.startActivity(new Intent(this, FuelGrouponOrdersListActivity.class));
	}

	private void openOilLogs()
	{
		this.startActivity(new Intent(this, AddOilLogsListActivity.class));
	}

	private void openUserInfo()
	{
		this.startActivity(new Intent(this, UserInfoActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a LOGIN_FINISHED result resumes the page the user first tapped. Other result codes
		// skip straight to the share handling.
		if (resultCode == ResponseIDs.LOGIN_FINISHED)
		{
			switch (requestCode)
			{
			case 5:
				openGroupons();
				break;
			case 6:
				openCoupons();
				break;
			case 7:
				openFavorites();
				break;
			}
		}
		// Every result is also offered to the share controller's sign-on handler for this request
		// code, if one is registered, so share authorisation can complete.
		UMSsoHandler ssoHandler = BaseShareFrame.mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDatabaseChanged(BaseDB db, Message msg)
	{
		// Any change in the message database updates the unread badge.
		this.updateNotificationCenterView();

	}

	public void updateNotificationCenterView()
	{
		int nUnReadMsg = MessageBeanDBOperation.getInstance().getUnReadMsgCount();
		// Zero unread hides the badge. Any other count is shown as its decimal string.
		if (nUnReadMsg == 0)
		{
			views.msgNumber.setVisibility(View.GONE);
		}
		else
		{
			views.msgNumber.setVisibility(View.VISIBLE);
			views.msgNumber.setText(String.valueOf(nUnReadMsg));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the share board is open, Back only closes it and the key is consumed. Otherwise
		// normal Back handling runs.
		if (BaseShareFrame.getShareBoardOpenOrClose() && keyCode == KeyEvent.KEYCODE_BACK)
		{
			BaseShareFrame.mController.dismissShareBoard();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}

	}

	public static void share(PersonalInfoCenterActivity activity)
	{
		activity.doShare();
	}

	private void doShare()
	{
		// The share frame is initialised first, then content for each platform is registered on
		// the shared controller, and finally the board is opened. Any exception along the way is
		// printed and its message shown in a long toast.
		BaseShareFrame.initShareWSCE(this);
		try
		{
			UMImage image = new UMImage(this, "http://fs.app.example/images/logo/LOGO_144.png");
			SinaShareContent sinaShareContent = new SinaShareContent();
			sinaShareContent.setShareContent("加油团购，岂止便宜？加油省钱，从 @示例 开始。戳这里：www.app.example");
			sinaShareContent.setShareImage(new UMImage(this,
					"http://fs.app.example/images/promo/cheap.png"));

			BaseShareFrame.mController.setShareMedia(sinaShareContent);

			// WeChat and Moments content both use the same logo image object. The Weibo content
			// uses its own promotional image.
			WeiXinShareContent weixinContent = new WeiXinShareContent(image);
			weixinContent
					.setShareContent("忽如一夜春风来，油价回到五年前；改革之风吹满地，示例送你大便宜。");
			weixinContent.setTargetUrl("http://www.app.example/");
			weixinContent.setTitle("加油团购，岂止便宜？");
			BaseShareFrame.mController.setShareMedia(weixinContent);

			CircleShareContent circleMedia = new CircleShareContent(image);
			circleMedia.setTargetUrl("http://www.app.example/");
			circleMedia.setTitle("加油团购，岂止便宜？");
			circleMedia.setShareContent("加油团购，岂止便宜？");
			BaseShareFrame.mController.setShareMedia(circleMedia);

			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent("忽如一夜春风来，油价回到五年前；改革之风吹满地，示例送你大便宜。戳这里：www.app.example，带你装壕带你飞。");
			qqShareContent.setTitle("加油团购，岂止便宜？");
			qqShareContent.setShareImage(image);
			qqShareContent.setTargetUrl("http://www.app.example/");

			BaseShareFrame.mController.setShareMedia(qqShareContent);

			BaseShareFrame.mController.openShare(this, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void showEditBillTitleDialog(String billTitle)
	{
		// Inflates the edit layout, sets the tip text, pre-fills the field and focuses it.
		// BillTitleConfirmListener receives the field so it can read the text when the user
		// confirms.
		View customView = PersonalInfoCenterActivity.this.getLayoutInflater().inflate(
				R.layout.weiche_edit_info, null);

		TextView tips = (TextView) customView.findViewById(R.id.edit_tip);
		EditTextM text = (EditTextM) customView.findViewById(R.id.edit_info_et);
		
		tips.setText("修改发票抬头");
		text.setText(billTitle);
		text.setFocusable(true);
		text.requestFocus();

		new AlertDialogM.Builder(PersonalInfoCenterActivity.this).setCancelable(true)
				.setView(customView)
				.setPositiveButton(R.string.btn_confirm, new BillTitleConfirmListener(this, text))
				.setNegativeButton(R.string.btn_cancel, null).create().show();
	}
	
	/**
	 * Entry point for outside listeners to submit a new title through the private sendBillTitle.
	 */
	public static void updateBillTitle(PersonalInfoCenterActivity activity,String billTitle)
	{
		activity.sendBillTitle(billTitle);
	}
	
	private void sendBillTitle(String billTitle)
	{
		// refresh dismisses this dialog when reply 237 or 236 arrives. A JSON error below sends no
		// request, so the dialog stays open.
		showProgressDialog("正在提交信息");
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put(BasicTask.COMPLETED_ID_FIELD, 237);
			jsonObj.put(BasicTask.FAILED_ID_FIELD, 236);
			jsonObj.put(BasicTask.REQUEST_URL_FIELD,	"https://api.app.example/v1/user/updateBillTitle");
			// The server receives the new title. The displayed title changes only through
			// billTitle on a 237 reply.
			jsonObj.put("bill_title", billTitle);			
			jsonObj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void confirmLogout()
	{
		// The final false is passed through to openDialog. Confirming runs LogoutConfirmListener,
		// and Cancel has no listener.
		AndroidSystemUtils.openDialog(this, this.getString(R.string.txt_dialog_tip),
				this.getString(R.string.txt_dialog_reminder_logout),
				this.getString(R.string.btn_confirm), this.getString(R.string.btn_cancel),
				new LogoutConfirmListener(this), null, false);
	}
	
	/**
	 * Entry point for outside listeners to send the push unbind request.
	 */
	public static void unbindPush(PersonalInfoCenterActivity activity)
	{
		activity.sendUnbindPush();
	}
	
	
	private void sendUnbindPush()
	{		
		try
		{
			JSONObject jsonObj = new JSONObject();			
			// refresh has no case for 296 or 297, so either reply only dismisses the progress
			// dialog.
			jsonObj.put(BasicTask.COMPLETED_ID_FIELD,
					296);
			jsonObj.put(BasicTask.FAILED_ID_FIELD,
					297);
			jsonObj.put(BasicTask.REQUEST_URL_FIELD,	"https://api.app.example//v1/push/unbindUserJPushRegId");
			// Sends the device id and the push registration id held by the application context, so
			// the server can drop that pairing.
			jsonObj.put("device_id", ApplicationContext.getInstance().getDeviceID());
			jsonObj.put("reg_id", ApplicationContext.getInstance().getJPushRegID());
			jsonObj.put("type", "Android");		
			jsonObj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The code is passed to LoginAlertListener and later comes back as the requestCode that
	 * onActivityResult matches.
	 */
	private void showLoginAlert(int loginBringTo)
	{
		WCCDialogs.showLoginAlertDialog(this, new LoginAlertListener(this, loginBringTo));
	}

	/**
	 * One field per layout view, filled once by bindViews. Inner and non-static, so each holder
	 * belongs to one screen instance.
	 */
	public class ViewHolder
	{
		private ActionBarM actionBar;
		public RelativeLayout backgroundImg;
		public ImageView userHead;
		public TextView nickName;
		public TextView clickLogin;
		public ImageView creditCardQrCode;
		public LinearLayout userRecord;
		public RelativeLayout totalPayRow;
		public RelativeLayout cardSumRow;
		public TextView totalPayText;
		public TextView cardSumText;
		public TextView wecSaveText;
		public LinearLayout userGroupons;
		public LinearLayout userCoupons;
		public TextView couponsNumber;
		public LinearLayout myMsgs;
		public TextView msgNumber;
		public LinearLayout myFavors;
		public TextView favorsNumber;
		public LinearLayout settings;
		public LinearLayout billTitleRow;
		public ImageButton addBillTitle;
		public LinearLayout billTitleShow;
		public TextView billTitleText;
		public Button editBillTitle;
		public LinearLayout logout;
	}

	/**
	 * Each cast must match the view type declared in the layout, or a ClassCastException is
	 * thrown. It must run after setContentView.
	 */
	private void bindViews(ViewHolder holder)
	{
		holder.actionBar = (ActionBarM) this.findViewById(R.id.ab_actionbar);	
		holder.backgroundImg = (RelativeLayout) this.findViewById(R.id.rl_background_img);
		holder.userHead = (ImageView) this.findViewById(R.id.iv_user_head);
		holder.nickName = (TextView) this.findViewById(R.id.tv_nickname);
		holder.clickLogin = (TextView) this.findViewById(R.id.tv_click_login);
		holder.creditCardQrCode = (ImageView) this.findViewById(R.id.iv_credit_card_qrcode);	
		holder.userRecord = (LinearLayout) this.findViewById(R.id.ll_user_record);
		holder.totalPayRow = (RelativeLayout) this.findViewById(R.id.rl_total_pay);
		holder.cardSumRow = (RelativeLayout) this.findViewById(R.id.rl_card_sum);
		holder.totalPayText = (TextView) this.findViewById(R.id.tv_total_pay);
		holder.cardSumText = (TextView) this.findViewById(R.id.tv_card_sum);
		holder.wecSaveText = (TextView) this.findViewById(R.id.tv_wec_save);
		holder.userGroupons = (LinearLayout) this.findViewById(R.id.ll_usergroupons);
		holder.userCoupons = (LinearLayout) this.findViewById(R.id.ll_usercoupons);
		holder.couponsNumber = (TextView) this.findViewById(R.id.txt_usercoupons_number);
		holder.myMsgs = (LinearLayout) this.findViewById(R.id.ll_my_msgs);
		holder.msgNumber = (TextView) this.findViewById(R.id.tv_msg_number);
		holder.myFavors = (LinearLayout) this.findViewById(R.id.ll_my_favors);
		holder.favorsNumber = (TextView) this.findViewById(R.id.tv_my_favors_number);
		holder.settings = (LinearLayout) this.findViewById(R.id.ll_settings);		
		holder.billTitleRow = (LinearLayout) this.findViewById(R.id.ll_bill_title);
		holder.addBillTitle = (ImageButton) this.findViewById(R.id.ib_add_bill_title);
		holder.billTitleShow = (LinearLayout) this.findViewById(R.id.ll_bill_title_show);
		holder.billTitleText = (TextView) this.findViewById(R.id.txt_bill_title);
		holder.editBillTitle = (Button) this.findViewById(R.id.btn_edit_bill_title);
		holder.logout = (LinearLayout) this.findViewById(R.id.ll_logout);
	}
}
