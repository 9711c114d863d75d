/*
 * Lets the user submit an invoice photo against a nearby gas station. Startup checks for a
 * location fix: without one it registers once as a location listener and retries, and with one it
 * starts a background station request whose result comes back to refresh by message id. A
 * non-empty station list binds the first station and shows the upload view and submit button, and
 * a longer list can be switched through a dialog built on first use. Submit stays disabled until
 * the upload view reports an uploaded image, and submission sends coordinates, station id and bill
 * image URL, then opens a success screen. Location listening is dropped in onPause and restored in
 * onResume.
 */
package com.prilara.android.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.UploadImageView;
import com.prilara.android.service.LocationService;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.BigImageShowActivity;
import com.prilara.android.ui.temp.GetPicActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReimbursementInvoiceClickListener;
import unnamed.ReimbursementRefreshClickListener;
import unnamed.ReimbursementStationSelectListener;

/**
 * 发票报销页面
 */
public class ReimbursementActivity extends BaseActivity implements View.OnClickListener, UploadImageView.ImageUploadOutsideListener, UploadImageView.OnViewClickListener, LocationService.LocationListener, IActivity {


	/**
	 * Filled by bindViews from initView, so it must exist before init or any callback touches
	 * views.
	 */
	private ViewRefs viewRefs;
	/**
	 * Only created when the response holds more than one station; stays null otherwise.
	 */
	private StationAdapter stationAdapter;
	/**
	 * Built on the first showStationPicker call and reused afterwards, so the adapter it shows is
	 * fixed at that moment.
	 */
	private AlertDialog stationDialog;
	/**
	 * Currently selected station, set only through bindStation and read by saveSystemConfig for
	 * the station id; null until the first non-empty station response.
	 */
	private GasStationBean station;

	/**
	 * Allows a single location retry: onLocationChanged clears it, so a second missing fix shows
	 * the failure toast instead of registering again.
	 */
	private boolean canRetryLocate = true;

	/**
	 * Set when onPause removes a pending location listener, so onResume knows to register it
	 * again.
	 */
	private boolean waitingForLocation = false;

	/**
	 * 加载附近的加油站
	 */
	public static void requestNearbyStations(ReimbursementActivity act) {
		// Static entry points take the activity as an argument so outside listener classes can
		// reach these private members, here rerunning the whole locate-and-load path.
		act.initLoadingView();
	}

	public static void showStationFor(ReimbursementActivity act,GasStationBean station){
		// Rebinding here also changes the station id that saveSystemConfig sends later.
		act.bindStation(station);
	}

	public static AlertDialog getStationDialog(ReimbursementActivity act){
		// Returns null until showStationPicker has run once.
		return act.stationDialog;
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ReimbursementActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading animation starts before the layout and views exist; init then decides
		// whether to keep it or dismiss it.
		showLoadingAnimation();
		setContentView(R.layout.activity_reimbursement);
		initView();
		init();
	}

	@Override
	public void initView() {
		viewRefs = new ViewRefs();
		bindViews(viewRefs);
		viewRefs.actionBar.setOnClickListenerRightFirst(new ReimbursementInvoiceClickListener(this));
		viewRefs.phoneText.setOnClickListener(this);
	}

	@Override
	public void init() {
		// Runs after initView because both branches of initLoadingView read viewRefs.
		initLoadingView();
	}
	
	private void initLoadingView() {
		// Without a location fix no station request is sent; with one the coordinates and current
		// city are posted.
		if (!MyLocation.getInstance().getHasData()){
			dismissProgressDialog();
			if (canRetryLocate){
				ToastUtils.toastShort(this, "获取定位失败，正在重新获取定位");
				showLoadingAnimation();
				// The resulting onLocationChanged call unregisters and re-enters this method with
				// canRetryLocate false, so at most one retry happens.
				ApplicationContext.getInstance().getLocationService()
						.registerListener(this);
			}else{
				ToastUtils.toastShort(this, "获取定位失败，请稍后再试");
			}
			// Both no-fix cases fall back to the no-stations layout until a later fix loads
			// stations.
			getContentLayout();
		}else{
			try {
				JSONObject params = new JSONObject();
				// These ids come back as msg.what in refresh: 373 for success, 374 for failure.
				params.put(BasicTask.SUCCESSED_ID_FIELD, 373);
				params.put(BasicTask.FAILED_ID_FIELD, 374);
				params.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuel-app.example/v1/InvoiceSubmit/getNearbyStationInSubmitInvoice");
				params.put("latitude", MyLocation.getInstance().getLatitude());
				params.put("longitude", MyLocation.getInstance().getLongitude());
				params.put("city", ApplicationContext.getInstance().getCurrentCity());
				// The controller manager runs the request; this activity is added to it in
				// onResume and removed in onPause.
				ApplicationContext.getInstance().getControllerManager().startTask(
						RequestIDs.REQUEST_BASIC_TASK, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void refresh(Message msg) {
		// 373/374 answer the nearby-station request, 371/372 answer the invoice submission.
		switch (msg.what) {
		case 373:
			dismissProgressDialog();
			handleStationsResponse(msg.obj.toString());
			break;
		case 374:
			dismissProgressDialog();
			showRefreshFailDialog(new ReimbursementRefreshClickListener(this));
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		case 371:
			onSubmitSuccess(msg.obj.toString());
			break;
		case 372:
			// Re-enables the button disabled in onClick so the user can submit again after a
			// network failure.
			viewRefs.submitButton.setEnabled(true);
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		}
	}

	/**
	 * 解析附近的加油站
	 */
	private void handleStationsResponse(final String resultString) {
		// Continues only when catchError reports no error in the returned string.
		if (!ReturnedStringParser.catchError(resultString, this)) {
			try {
				// get stations list
				JSONObject data = new JSONObject(
						ReturnedStringParser.getData(resultString, this));
				// A missing "items" key falls back to an empty array, which leads to the
				// no-stations layout below.
				ArrayList<GasStationBean> stations = GasStationBean
						.getGasStationBeanArray(SafeJSONObject.getJSONArray(data, "items", new JSONArray()));
				if (stations != null && stations.size() > 0) {
					// default use the first one
					bindStation(stations.get(0));

					viewRefs.submitButton.setVisibility(View.VISIBLE);
					viewRefs.submitButton.setOnClickListener(this);
					// Stays disabled until an upload callback finds an uploaded image via
					// updateSubmitButton.
					viewRefs.submitButton.setEnabled(false);
					viewRefs.billUpload.setOnViewClickListener(this);
					viewRefs.billUpload.setVisibility(View.VISIBLE);
					viewRefs.noStationsLayout.setVisibility(View.GONE);
					viewRefs.gasStationLayout.setVisibility(View.VISIBLE);
					// With exactly one station the select row gets no click listener and
					// stationAdapter stays null, so the picker cannot open.
					if (stations.size() > 1) {
						// more than one station: let the user pick another one
						viewRefs.errorText.setVisibility(View.VISIBLE);
						viewRefs.selectStationsLayout.setOnClickListener(this);
						stationAdapter = new StationAdapter(this, stations);
					}
				} else {
					// no stations found
					getContentLayout();
				}
			} catch (JSONException e) {
				// A parse failure leaves the layout as it was, with no message to the user.
				e.printStackTrace();
			}
		}
	}

	private void getContentLayout() {
		// Hides the upload view and station block and shows the no-stations layout; used for a
		// missing fix and for an empty list.
		viewRefs.billUpload.setVisibility(View.GONE);
		viewRefs.noStationsLayout.setVisibility(View.VISIBLE);
		viewRefs.gasStationLayout.setVisibility(View.GONE);
	}

	/**
	 * 绑定加油站信息
	 */
	private void bindStation(GasStationBean station) {
		ImageLoaderUtils.setImage(this,station.getImgUrl(),viewRefs.stationImage);
		viewRefs.stationNameText.setText(station.getStationName());
		// Stored last, after the image and name are shown, so later submissions use this station.
		this.station = station;
	}

	/**
	 * 保存所填写信息 请求
	 */
	private void saveSystemConfig() {
		// Needs station to be non-null; the submit button only gets its click listener after
		// bindStation has run in handleStationsResponse.
		try {
			JSONObject params = new JSONObject();
			params.put(BasicTask.SUCCESSED_ID_FIELD, 371);
			params.put(BasicTask.FAILED_ID_FIELD, 372);
			params.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuel-app.example/v1/InvoiceSubmit/invoiceSubmit");
			params.put("latitude", MyLocation.getInstance().getLatitude());
			params.put("longitude", MyLocation.getInstance().getLongitude());
			params.put("st_id", station.getStationId());
			params.put("bill_image_url", viewRefs.billUpload.getImgUrl());
			ApplicationContext.getInstance().getControllerManager().startTask(
					RequestIDs.REQUEST_BASIC_TASK, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 *提交报销成功
	 */
	private void onSubmitSuccess(final String resultString) {
		if (!ReturnedStringParser.catchError(resultString, this)) {
			// The whole response string is handed to the success screen, and this screen closes so
			// back does not return to the form.
			BillSubmitSuccessActivity.startActivity(this,resultString);
			finish();
		} else {
			// A reported error re-enables submit so the user can retry.
			viewRefs.submitButton.setEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		// Restores the listener that onPause removed while a location retry was pending.
		if (waitingForLocation) {
			waitingForLocation = false;
			ApplicationContext.getInstance().getLocationService().registerListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
		// Only a pending retry listener is removed, and the flag records it for onResume.
		if (ApplicationContext.getInstance().getLocationService().containListener(this)){
			ApplicationContext.getInstance().getLocationService().unregisterListener(this);
			waitingForLocation = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			MobclickAgent.onEvent(this, "ReimbursementActivity_Submit_Button");
			// Disabled before the request to avoid duplicate submissions; 372 or an error response
			// enables it again.
			viewRefs.submitButton.setEnabled(false);
			saveSystemConfig();
			break;
		case R.id.rl_select_stations:
			MobclickAgent.onEvent(this, "ReimbursementActivity_Select_Stations_Button");
			showStationPicker();
			break;
		case R.id.tv_phone_num:
			MobclickAgent.onEvent(this, "ReimbursementActivity_Phone_Dial");
			AndroidSystemUtils.phoneDial("4000000000",this);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示站点选择
	 */
	private void showStationPicker() {
		// The dialog and its list are built once; later calls only show it again.
		if (stationDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.weiche_tv_listview, null);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_title.setText("您在下列那个加油站？");
			ListView listView = (ListView) view.findViewById(R.id.lv_items);
			listView.setAdapter(stationAdapter);
			listView.setOnItemClickListener(new ReimbursementStationSelectListener(this));
			stationDialog = new AlertDialog.Builder(this)
					.setView(view).setCancelable(true).create();
		}
		stationDialog.show();
	}

	/**
	 * Supplies the picker list rows, each a rounded station image with the station name.
	 */
	class StationAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList<GasStationBean> stations;
		/**
		 * Reused as scratch space across getView calls rather than kept per row.
		 */
		private ListItemView itemHolder = null;
		private Context context;

		public StationAdapter(Context context, ArrayList<GasStationBean> stations) {
			super();
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.inflater = inflater;
			this.stations = stations;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of failing.
			return stations != null ? stations.size() : 0;
		}

		public GasStationBean getStation(int position) {
			return stations.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getStation(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GasStationBean station = getStation(position);

			// New rows are inflated and tagged with their holder; recycled rows reuse the holder
			// from their tag so findViewById runs once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.weiche_single_img_with_tv, parent, false);
				itemHolder = new ListItemView();
				bindItemViews(convertView,itemHolder);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ListItemView) convertView.getTag();
			}

			itemHolder.tv_text.setText(station.getStationName());
			ImageLoaderUtils.setImageDefaultRound(context, station.getImgUrl(), itemHolder.iv_head);

			return convertView;
		}

		private void bindItemViews(View convertView, ListItemView itemHolder){
			itemHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			itemHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
		}

		public final class ListItemView {
			public ImageView iv_head; // 加油站图片
			public TextView tv_text; // 加油站名称
		}
	}

	@Override
	public void onImageUploadInit(View v) {
		// Called when the upload view returns to its initial state, which disables submit again.
		updateSubmitButton();
	}

	@Override
	public void onImageUploadSuccess(View v, String result) {
		updateSubmitButton();
	}

	/**
	 * A failed upload leaves the submit button as it already was.
	 */
	@Override
	public void onImageUploadFailed(View v, String errStr) {
	}

	/**
	 * 更新提交按钮状态
	 */
	private void updateSubmitButton() {
		// For example, after a cleared image hasUploadImage is false and submit is disabled; after
		// a successful upload it is true and submit is enabled.
		if (viewRefs.billUpload.hasUploadImage()){
			viewRefs.submitButton.setEnabled(true);
		}else{
			viewRefs.submitButton.setEnabled(false);
		}
	}

	@Override
	public void onReTakeClick(View v) {
		// Request code 20 is handled in onActivityResult, which uploads the picked file into the
		// upload view with the given id.
		GetPicActivity.startActivityForResultWithConfigUI(this, 20, R.id.uiv_bill, 1);
	}

	@Override
	public void onInitStatusClick(View v) {
		GetPicActivity.startActivityForResultWithConfigUI(this, 20, R.id.uiv_bill, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 20 returns a picked or captured file; code 21 returns from the large-image screen.
		if (requestCode == 20) { // 拍摄/相册返回结果
			if (data != null && RESULT_OK == resultCode) {
				String imgPath = data.getStringExtra("return_file_path");
				// Upload path template whose placeholders are passed to uploadBitMap unchanged.
				String mImgUploadPath = "/user_invoices/{year}{mon}{day}/{year}{mon}{day}{hour}{min}_{random}{.suffix}";
				viewRefs.billUpload.uploadBitMap(imgPath, this, mImgUploadPath);
			}
		} else if (requestCode == 21) { // 大图页面返回结果
			// Leaving the large-image screen without data keeps the current image.
			if (data == null) {
				return;
			}
			// Result 1 clears the upload view; result 2 replaces it with an image URL that is
			// marked as already uploaded.
			if (resultCode == 1) { // 图片被清除
				viewRefs.billUpload.setInit();
			} else if (resultCode == 2) { // 返回新图片地址
				String imgPath = data.getStringExtra("return_image_url");
				viewRefs.billUpload.setUploadGetImgUrlSuccess(imgPath);
			}
		}
	}

	@Override
	public void onUploadingStatusClick(View v) {
	}

	@Override
	public void onUploadFailedStatusClick(View v) {
		// A failed upload opens the same large-image preview as a successful one.
		onUploadSuccessStatusClick(v);
	}

	@Override
	public void onUploadSuccessStatusClick(View v) {
		// With no local path the image is shown from its uploaded URL; otherwise the local file is
		// shown, with the same upload path template for any re-upload there.
		if (TextUtils.isEmpty(viewRefs.billUpload.getImgLocal())){ // show succeed uploaded image
			BigImageShowActivity.startActivityForResultFromUrl(this, 21, viewRefs.billUpload.getImgUrl(), viewRefs.billUpload.getId(), viewRefs.billUpload.hasUploadImage()) ;
		}else{ // show succeed uploading image
			BigImageShowActivity.startActivityForResultFromLocal(this, 21, viewRefs.billUpload.getImgLocal(), viewRefs.billUpload.getId(), viewRefs.billUpload.hasUploadImage(),"/user_invoices/{year}{mon}{day}/{year}{mon}{day}{hour}{min}_{random}{.suffix}") ;
		}
	}
	private void bindViews(ViewRefs viewRefs){
		// Every field of ViewRefs is looked up here; a layout missing any of these ids leaves that
		// field null.
		viewRefs.actionBar = (ActionBarM)findViewById(R.id.ab_actionbar);
		viewRefs.submitButton = (Button)findViewById(R.id.btn_submit);
		viewRefs.billUpload = (UploadImageView)findViewById(R.id.uiv_bill);
		viewRefs.noStationsLayout = (LinearLayout)findViewById(R.id.ll_no_stations);
		viewRefs.gasStationLayout = (LinearLayout)findViewById(R.id.ll_gas_station);
		viewRefs.stationImage = (ImageView)findViewById(R.id.iv_gas_station_img);
		viewRefs.stationNameText = (TextView)findViewById(R.id.tv_gas_station_name);
		viewRefs.errorText = (TextView)findViewById(R.id.tv_error);
		viewRefs.selectStationsLayout = (RelativeLayout)findViewById(R.id.rl_select_stations);
		viewRefs.phoneText = (TextView)findViewById(R.id.tv_phone_num);
	}

	/**
	 * Groups the layout views looked up once so the rest of the activity reads them through one
	 * reference.
	 */
	class ViewRefs {
		public ActionBarM actionBar;
		public Button submitButton;
		public UploadImageView billUpload;
		public LinearLayout noStationsLayout;
		public LinearLayout gasStationLayout;
		public ImageView stationImage;
		public TextView stationNameText;
		public TextView errorText;
		public RelativeLayout selectStationsLayout;
		public TextView phoneText;

		private ViewRefs() {
		}
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		// Unregistering first means only this one callback triggers the retry, and clearing
		// canRetryLocate stops another re-registration if the fix is still missing.
		ApplicationContext.getInstance().getLocationService().unregisterListener(this);
		canRetryLocate = false;
		initLoadingView();
	}
}
