/*
 * Shows a completed groupon order: first a QR image of the order code from the launching intent,
 * then, once an order response arrives as message 0 through refresh, the order number, password,
 * validity window and a QR of the password. Three buttons go back to the groupon list, open the
 * orders list, or open a share panel configured on the shared BaseShareFrame.mController.
 * onActivityResult hands login results back to that controller's handler. Messages reach refresh
 * only while the activity is registered with the controller manager between onResume and onPause.
 */
package com.prilara.android.ui.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.prilara.android.bean.FuelGrouponOrderCompletedBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.zxing.lib.CreateQRImage;

import org.json.JSONException;
import org.json.JSONObject;

public class FuelGrouponOrderCompleteActivity extends BaseActivity implements
		View.OnClickListener, IActivity {
	private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private FuelGrouponOrderCompleteActivity.OrderCompleteViewHolder viewHolder;
	// class member data
	public static final String GROUPON_ORDER_CODE = "order_code";

	private String orderCode;
	private FuelGrouponOrderCompletedBean orderBean;

	private int requestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_fuel_groupon_order_complete);

		init();
		initView();
	}

	@Override
	public void init() {
		viewHolder = new OrderCompleteViewHolder();
		viewHolder.nameView = (TextView) this
				.findViewById(R.id.groupon_order_com_name);
		viewHolder.passwordView = (TextView) this
				.findViewById(R.id.groupon_order_com_password);
		viewHolder.qrImageView = (ImageView) this
				.findViewById(R.id.groupon_order_com_qr_img);
		viewHolder.validDayView = (TextView) this
				.findViewById(R.id.groupon_order_com_validate_day);
		viewHolder.moreGrouponsButton = (Button) this
				.findViewById(R.id.groupon_order_com_weiche_more_groupons_btn);
		viewHolder.couponButton = (Button) this
				.findViewById(R.id.groupon_order_com_weiche_coupon_btn);
		viewHolder.shareButton = (ImageButton) this
				.findViewById(R.id.groupon_order_com_sharing_ibtn);
		viewHolder.moreGrouponsButton.setOnClickListener(this);
		viewHolder.couponButton.setOnClickListener(this);
		viewHolder.shareButton.setOnClickListener(this);

		requestTime = (int) System.currentTimeMillis();
		// The launching intent must carry extras; the order code read here feeds the first QR
		// image.
		orderCode = this.getIntent().getExtras()
				.getString(FuelGrouponOrderCompleteActivity.GROUPON_ORDER_CODE);
		// This placeholder QR is replaced by the password QR when the order response arrives.
		viewHolder.qrImageView.setImageBitmap(CreateQRImage.create(orderCode));
	}

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupon_order_com_weiche_more_groupons_btn:
			startActivity(new Intent(this, FuelGrouponListActivity.class));
			// Finishing removes this screen, so Back from the list does not return to it.
			finish();
			break;
		case R.id.groupon_order_com_weiche_coupon_btn:
			initLoadingView();
			break;
		case R.id.groupon_order_com_sharing_ibtn:
			getContentLayout();
			break;
		}
	}

	private void initLoadingView() {
		// The intent is built with the context returned by RefuelActivity.getInstance() rather
		// than this activity, so that instance must exist.
		Intent intent = new Intent(RefuelActivity.getInstance(),
				FuelGrouponOrdersListActivity.class);
		startActivity(intent);
		finish();
	}

	/*
	 * 分享：通过 BaseShareFrame.mController 配置分享内容并打开分享编辑页
	 */
	private void getContentLayout() {

		// 获取指定的share配置对象
		BaseShareFrame.initShareWSCE(this);
		try {
			BaseShareFrame.mController.setShareContent("分享 @示例加油 ");
			BaseShareFrame.mController
					.setShareMedia(new UMImage(FuelGrouponOrderCompleteActivity.this,
							"http://fs.fuelapp.example/images/logo/LOGO_144.png"));

			// 微信分享
			UMImage urlImage = new UMImage(
					FuelGrouponOrderCompleteActivity.this,
					"http://fs.fuelapp.example/images/logo/LOGO_144.png");
			WeiXinShareContent weixinContent = new WeiXinShareContent(urlImage);
			weixinContent.setShareContent("分享");
			weixinContent.setTargetUrl("http://www.fuelapp.example/");
			weixinContent.setTitle("加油团购，你想过么");
			BaseShareFrame.mController.setShareMedia(weixinContent);

			// 微信朋友圈分享内容
			CircleShareContent circleMedia = new CircleShareContent(
					new UMImage(FuelGrouponOrderCompleteActivity.this,
							"http://fs.fuelapp.example/images/logo/LOGO_144.png"));
			circleMedia.setShareContent("分享");
			circleMedia.setTargetUrl("http://www.fuelapp.example/");
			circleMedia.setTitle("加油团购，你想过么");
			BaseShareFrame.mController.setShareMedia(circleMedia);
			// 打开分享编辑页
			BaseShareFrame.mController.openShare(
					FuelGrouponOrderCompleteActivity.this, false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(FuelGrouponOrderCompleteActivity.this, "分享失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the login handler registered for this request code, so a share
		// login finished in another app can complete.
		UMSsoHandler ssoHandler = BaseShareFrame.mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		// Every item goes to the superclass, which decides whether it is handled.
		switch (item.getItemId()) {
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void refresh(Message msg) {
		// Only message 0 is handled; every other id is ignored.
		switch (msg.what) {
		case 0:
			handleOrderResponse(msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the data field into an order bean. A null bean leaves the views unchanged, and a JSON
	 * error shows a load-failure toast.
	 */
	private void handleOrderResponse(Object response) {
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			String data = jsonObject.getString(CommonInterface.DATA_FIELD);
			orderBean = FuelGrouponOrderCompletedBean
					.getBeanFromJSONObjectString(data);
			if (orderBean != null) {
				viewHolder.nameView.setText("示例加油-订单编号" + orderBean.getOrder_code());
				viewHolder.passwordView.setText("密码：" + orderBean.getGpn_code());
				// The "15天" text is fixed, while the start and end times come from the bean.
				viewHolder.validDayView.setText("有效期15天(" + orderBean.getStart_time()
						+ "-" + orderBean.getEnd_time() + ")");
				viewHolder.qrImageView.setImageBitmap(CreateQRImage
						.create(orderBean.getGpn_code()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(FuelGrouponOrderCompleteActivity.this, "订单信息加载失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The private constructor means only the enclosing activity creates holders.
	 */
	class OrderCompleteViewHolder {
		public TextView nameView;
		public TextView passwordView;
		public ImageView qrImageView;
		public TextView validDayView;
		public Button moreGrouponsButton;
		public Button couponButton;
		public ImageButton shareButton;

		private OrderCompleteViewHolder() {
		}
	}
}
