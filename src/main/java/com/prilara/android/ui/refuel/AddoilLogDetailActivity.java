/*
 * Loads and shows the detail of one refuelling order, identified by the "order_code" intent extra.
 * initView sends a request through the controller manager with success ID 266 and failure ID 267.
 * The reply comes back through refresh, which hands the success payload to showDetail. showDetail
 * fills the station, fuel, product, coupon and payment views from an AddOilLogDetailBean and may
 * start a thumbnail request. Every request carries activityFlag, and refresh applies a reply only
 * when msg.arg2 equals that flag. Messages reach refresh only while the activity is registered,
 * which is between onResume and onPause.
 */
package com.prilara.android.ui.refuel;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.AddOilLogDetailBean;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ProductDetailBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ReturnedStringParser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddOilLogDetailRetryListener;

public class AddoilLogDetailActivity extends BaseActivity implements IActivity {

	/**
	 * Read from the "order_code" intent extra in initView and sent with the detail request; it
	 * stays null until then.
	 */
	private String orderCode = null;
	/**
	 * Assigned by showDetail; ProductAdapter reads the product list through this field on every
	 * call, so the adapter is only created after it has been set.
	 */
	private AddOilLogDetailBean detailBean = null;

	private DetailViews views;
	/**
	 * The current time in milliseconds cast to int, so it keeps only the low 32 bits. It tags each
	 * request this instance sends and is compared with msg.arg2 in refresh, so replies meant for
	 * another instance are ignored.
	 */
	private int activityFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_oil_log_detail);
		// init must run before initView, because initView sends the request that carries
		// activityFlag, and the reply is drawn into the views bound in init.
		init();
		initView();
	}

	@Override
	public void init() {
		ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionBar.setTextLeftSecond(R.string.title_activity_add_oil_logs);
		activityFlag = (int) System.currentTimeMillis();
		views = new DetailViews();
		bindViews(views);

		// The success layout and share button start hidden, and nothing in this class shows them
		// again.
		views.successLayout.setVisibility(View.GONE);
		views.shareButton.setVisibility(View.GONE);

		views.detailLayout.setBackgroundColor(getResources().getColor(
				R.color.lightgray_t));
	}

	/**
	 * Lets code outside the class call the private initLoadingView, which resends the request with
	 * the current orderCode and activityFlag.
	 */
	public static void loadDetail(AddoilLogDetailActivity activity) {
		activity.initLoadingView();
	}

	@Override
	public void initView() {
		orderCode = this.getIntent().getStringExtra("order_code");
		// A missing or empty order code sends no request, so the bound views stay unfilled.
		if (orderCode == null || orderCode.equals("")) {
			return;
		}

		initLoadingView();
	}

	@Override
	public void refresh(Message msg) {
		// The dialog is dismissed for every message, including replies later dropped by the flag
		// check.
		dismissProgressDialog();
		switch (msg.what) {
		case 267:
			// 267 is the failure ID registered in initLoadingView; the retry dialog gets a
			// listener built with this activity.
			showRefreshFailDialog(new AddOilLogDetailRetryListener(this));
			break;
		case 9:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;

		case 266:
			// 266 is the success ID; the payload is shown only when arg2 carries this instance's
			// flag.
			if (activityFlag == msg.arg2)
				showDetail(msg.obj);
			break;

		case 10:
			if (activityFlag == msg.arg2) {
				// This case expects a Drawable in msg.obj and casts it to BitmapDrawable to get a
				// bitmap for the station image.
				Drawable drawable = (Drawable) msg.obj;
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				try {
					views.stationImage.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	private void showDetail(Object data) {
		// catchError receives the raw reply and this activity; when it returns true, nothing else
		// on the screen is filled.
		if (ReturnedStringParser.catchError(data.toString(), this)) {
			return;
		}
		String result = data.toString();

		double origMax = 0;

		try {
			JSONObject obj = new JSONObject(result);
			// The bean is parsed from the string stored under the DATA_FIELD key of the reply
			// object.
			detailBean = AddOilLogDetailBean.getBeanFromJSONObject(obj
					.getString(CommonInterface.DATA_FIELD));

			String thumbnail = detailBean.getThumbnail();
			// An empty thumbnail string sends no image request.
			if (!thumbnail.equals("")) {
				loadThumbnail(thumbnail);
			}

			views.stationName.setText(detailBean.getSt_name());

			// Only bill type 1 changes the icon; any other value keeps the layout's default image.
			if (detailBean.getBill_type() == 1) {
				views.payTypeIcon.setImageResource(R.drawable.ic_dot_group_on);
			}
			views.oilType.setText(detailBean.getOil_type() + "号油");
			views.origPrice.setText(detailBean.getOrig_price() + "元");
			// OR-ing the strike-through flag into the existing paint flags keeps any flags already
			// set, so the original price appears crossed out.
			views.origPrice.getPaint().setFlags(views.origPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			views.curPrice
					.setText(Formater.formatNumberKeepTwo(Double
							.parseDouble(detailBean.getCurr_price()))
							+ "元");

			// With no products, the whole product section is hidden and the products add nothing
			// to origMax.
			if (detailBean.getProducts() == null
					|| detailBean.getProducts().size() == 0) {
				views.productsLayout.setVisibility(View.GONE);
			} else {
				views.productList.setAdapter(new ProductAdapter());
				Utility.setListViewHeightBasedOnChildren(views.productList);

				// Each product's original total is added to origMax before the fuel's own original
				// price is added below.
				for (int i = 0; i < detailBean.getProducts().size(); i++) {
					origMax += Double.parseDouble(detailBean.getProducts()
							.get(i).getProd_orig_total());
				}
			}

			// The coupon row is hidden for a null, empty or "0" value. Any other text, such as
			// "0.00", is parsed and shown with a leading minus.
			if (detailBean.getCoupon_price() == null
					|| detailBean.getCoupon_price().equals("")
					|| detailBean.getCoupon_price().equals("0")) {
				views.couponLayout.setVisibility(View.GONE);
			} else {
				views.couponPrice
						.setText("-"
								+ Formater.formatNumberKeepTwo(Double
										.parseDouble(detailBean
												.getCoupon_price())));
			}

			views.realPayPrice.setText(Formater
					.formatNumberKeepTwo(Double.parseDouble(detailBean
							.getPay_money())));

			// The saving is the sum of original prices minus what was paid. For example, a fuel
			// original price of 300 plus products at 20 and 10 gives 330; with pay_money 280,
			// totalSave shows 50.00.
			origMax += Double.parseDouble(detailBean.getOrig_price());

			double right = Double.parseDouble(detailBean.getPay_money());
			double save = origMax - right;

			views.totalSave.setText("" + Formater.formatNumberKeepTwo(save));

			views.payType.setText(detailBean.getPayment_type());

			views.orderDate.setText(detailBean.getOrder_time());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void loadThumbnail(String url) {
		// The request carries the image URL and activityFlag, so the reply can be matched to this
		// instance.
		try {
			JSONObject obj = new JSONObject();
			obj.put("url", url);
			obj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_IMAGE, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The IDs 266 and 267 set here are the ones refresh switches on for success and failure.
	 */
	private void initLoadingView() {
		showLoadingAnimation();
		try {
			JSONObject obj = new JSONObject();
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 266);
			obj.put(BasicTask.FAILED_ID_FIELD, 267);
			obj.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.refuel.example/v1/user/getOilRecordDetails");

			obj.put("order_code", orderCode);
			obj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch (Exception e) {
			// If building or starting the request throws, the progress dialog is taken down so the
			// screen does not stay in loading.
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Unregistering on pause and registering again on resume ties message delivery to the
		// resumed period.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Holds the detail screen's widgets; bindViews fills it once from the content layout.
	 */
	private class DetailViews {

		public RelativeLayout detailLayout;
		public LinearLayout successLayout;

		public ImageView payTypeIcon;

		public ImageView stationImage;
		public TextView stationName;
		public TextView oilType;
		public TextView origPrice;
		public TextView curPrice;

		public LinearLayout productsLayout;
		public ListView productList;

		public LinearLayout couponLayout;
		public TextView couponPrice;
		public TextView realPayPrice;

		public TextView totalSave;

		public TextView payType;
		public TextView orderDate;

		public Button shareButton;
	}

	private void bindViews(DetailViews views) {

		views.detailLayout = (RelativeLayout) findViewById(R.id.rl_qp_detail);
		views.successLayout = (LinearLayout) findViewById(R.id.ll_qp_success);
		views.payTypeIcon = (ImageView) findViewById(R.id.iv_pay_type);
		views.stationImage = (ImageView) findViewById(R.id.iv_gas_station_img);
		views.stationName = (TextView) findViewById(R.id.tv_gas_station_name);
		views.oilType = (TextView) findViewById(R.id.tv_oil_type);
		views.origPrice = (TextView) findViewById(R.id.tv_oil_type_orig_price);
		views.curPrice = (TextView) findViewById(R.id.tv_oil_type_cur_price);

		views.productsLayout = (LinearLayout) findViewById(R.id.ll_products);
		views.productList = (ListView) findViewById(R.id.lv_product_list);

		views.couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
		views.couponPrice = (TextView) findViewById(R.id.tv_coupon_price);
		views.realPayPrice = (TextView) findViewById(R.id.tv_real_pay_price);
		views.totalSave = (TextView) findViewById(R.id.tv_total_save);
		views.payType = (TextView) findViewById(R.id.tv_pay_type);
		views.orderDate = (TextView) findViewById(R.id.tv_order_date);
		views.shareButton = (Button) findViewById(R.id.btn_share_to_friend);
	}

	/**
	 * Reads detailBean's product list directly on each call instead of keeping a copy, so the
	 * counts and rows follow that list.
	 */
	private class ProductAdapter extends BaseAdapter {

		private ProductViewHolder holder;

		@Override
		public Object getItem(int position) {
			return getProduct(position);
		}

		@Override
		public long getItemId(int position) {
			// The row ID is the product's prod_id, not its position.
			return detailBean.getProducts().get(position).getProd_id();
		}

		public ProductDetailBean getProduct(int position) {
			return detailBean.getProducts().get(position);
		}

		@Override
		public int getCount() {
			return detailBean.getProducts().size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row layout is inflated only when no recycled view is passed in; its holder is
			// stored as the view's tag and read back when the view is reused.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.lv_qp_product, null);
				holder = new ProductViewHolder();
				holder.descText = (TextView) convertView
						.findViewById(R.id.tv_prod_desc);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tv_prod_price);
				holder.curPriceText = (TextView) convertView
						.findViewById(R.id.tv_prod_cur_price);
				convertView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
			}

			// The description is rendered as the product name, " * ", and the count.
			holder.descText.setText(getProduct(position).getProd_name() + " * "
					+ getProduct(position).getProd_count());
			holder.priceText.setText(getProduct(position).getProd_orig_total()
					+ "元");
			holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The current total is parsed and formatted to two decimals, while the original total
			// above is shown as the raw string.
			holder.curPriceText.setText(Formater
					.formatNumberKeepTwo(Double.parseDouble(getProduct(
							position).getProd_curr_total()))
					+ "元");

			return convertView;
		}

		class ProductViewHolder {
			private TextView descText;
			private TextView priceText;
			private TextView curPriceText;
		}

	}

}
