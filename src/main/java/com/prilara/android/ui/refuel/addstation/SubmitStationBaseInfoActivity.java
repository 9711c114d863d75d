/*
 * Collects the basic details of a new gas station (name, type, city, address, phone and promotion)
 * beside a map centred on a point passed in at launch, then opens the price screen. startActivity
 * puts the coordinates and address into the intent. init clears the shared station held by
 * GloableVariable, seeds it with those coordinates and centres the map on them. Tapping next
 * copies the field values into that same shared station object before moving on. Public static
 * accessors at the end expose private state and the button check to code outside the class.
 */
package com.prilara.android.ui.refuel.addstation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.map.baidu.OnGetGeoCoderResult;
import com.map.baidu.OnMapStatusChanged;
import com.map.baidu.utils.BaiduMapUtils;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.CustomFrameLayout;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.GloableVariable;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.mine.city.ProvinceListActivity;
import com.prilara.android.ui.refuel.BrandActivity;

import unnamed.StationInfoTextWatcher;
import unnamed.OtherTypeTextWatcher;
import unnamed.SubmitStationBaseInfoGeocodeListener;
import unnamed.SubmitStationBaseInfoMapStatusListener;

public class SubmitStationBaseInfoActivity extends BaseActivity implements
		View.OnClickListener, IActivity {

	/**
	 * Filled once by findView in initView; every later method reads widgets through it.
	 */
	private ViewHolder views;

	/**
	 * Matched against requestCode in onActivityResult to tell the brand picker's reply from the
	 * city picker's.
	 */
	private static int REQUEST_CODE_TYPE = 1;

	private static int REQUEST_CODE_CITY = 2;
	private EditTextMat.TextWatcherM textWatcher;
	private boolean mapReady = false;
	/**
	 * Built in init around a geocode listener bound to this activity, so it stays null until init
	 * has run; handed out by getGeoCoderResult.
	 */
	private OnGetGeoCoderResult geoCoderResult;

	/**
	 * The coordinates travel as doubles under "mLatitude" and "mLongitude", the keys init reads
	 * them back with.
	 */
	public static void startActivity(Context context, double startLatitude,
			double startLongitude,String city,String address) {
		Intent intent=new Intent(context, SubmitStationBaseInfoActivity.class);
		intent.putExtra("mLatitude", startLatitude);
		intent.putExtra("mLongitude", startLongitude);
		intent.putExtra("city", city);
		intent.putExtra("address", address);
		context.startActivity(intent);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_station_base_info);

		// initView must come first, because init writes into views.address and uses views.mapView.
		initView();
		init();
	}

	@Override
	public void initView() {
		views = new ViewHolder();
		findView(views);

		views.mapContainer.setScrollView(views.scrollView);

		views.stationType.setOnClickListener(this);
		views.belongCity.setOnClickListener(this);
		views.nextStepButton.setOnClickListener(this);
		
		// Starts disabled so that an empty form cannot proceed until updateSubmitButton finds the
		// required fields filled.
		views.nextStepButton.setEnabled(false);

		// One watcher instance is shared by the name, city, address and extra-type fields, while
		// the type field gets its own OtherTypeTextWatcher.
		textWatcher = new StationInfoTextWatcher(this);
		views.stationName.addTextChangedListener(textWatcher);
		views.stationType.addTextChangedListener(new OtherTypeTextWatcher(this));
		views.belongCity.addTextChangedListener(textWatcher);
		views.address.addTextChangedListener(textWatcher);
		views.stationTypeOther.addTextChangedListener(textWatcher);

	}

	@Override
	public void init() {
		Intent intent = getIntent();
		if (intent != null) {
			// Clearing first means each launch starts from a fresh station and price object; with
			// a null intent the clearing is skipped and the previous station is kept.
			GloableVariable.clearGasStation();
			GloableVariable.clearGasPriceBean();
			// getDoubleExtra falls back to 0 when the extra is missing, and the value is narrowed
			// to float before it is stored.
			GloableVariable.getGasStation().setLatitude(
					(float) intent.getDoubleExtra("mLatitude", 0));
			GloableVariable.getGasStation().setLongitude(
					(float) intent.getDoubleExtra("mLongitude", 0));

			views.address.setText(intent.getStringExtra("address"));
		}

		BaiduMap baiduMap = views.mapView.getMap();
		baiduMap.getUiSettings().setAllGesturesEnabled(true);
		baiduMap.getUiSettings().setCompassEnabled(true);

		// 放大缩小控件隐藏
		for (int i = 0; i < views.mapView.getChildCount(); i++) {
			View view = views.mapView.getChildAt(i);
			if (view instanceof ZoomControls) {
				view.setVisibility(View.INVISIBLE);
			}
		}

		// Reads back the point just stored, so the map centres on the launch coordinates, then
		// zooms to level 15.
		BaiduMapUtils.animateTo(baiduMap, GloableVariable.getGasStation()
				.getGeoPoint().getLatLng());
		BaiduMapUtils.zoomTo(baiduMap, 15.0F);
		geoCoderResult = new OnGetGeoCoderResult(
				new SubmitStationBaseInfoGeocodeListener(this));
		// Map status changes are routed to a listener that holds this activity.
		baiduMap.setOnMapStatusChangeListener(new OnMapStatusChanged(
				new SubmitStationBaseInfoMapStatusListener(this)));

	}

	@Override
	public void refresh(Message msg) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		views.mapView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		views.mapView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy, mirroring the pause and resume hooks
		// that forward to it.
		views.mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.etm_st_type:
			MobclickAgent.onEvent(this,
					"SubmitStationBaseInfoActivity_GasStation_Type");
			BrandActivity.startActivityForResult(this, REQUEST_CODE_TYPE);
			break;
		case R.id.etm_st_belong_city:
			MobclickAgent.onEvent(this,
					"SubmitStationBaseInfoActivity_GasStation_City");
			ProvinceListActivity.startActivityForResultReturnCity(this,
					REQUEST_CODE_CITY);
			break;
		case R.id.btn_next_step:
			MobclickAgent.onEvent(this,
					"SubmitStationBaseInfoActivity__Submit_New_Station_Bean_Info");
			submitBaseInfo();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are applied, so a cancelled picker leaves the field unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_TYPE) {
			if (RESULT_OK == resultCode) {
				String type = data.getStringExtra("type");
				views.stationType.setText(type);
			}
		} else if (requestCode == REQUEST_CODE_CITY) {
			if (RESULT_OK == resultCode) {
				String city = data.getStringExtra("city");
				views.belongCity.setText(city);
			}
		}
	}

	/**
	 * Joins the picked type and the free-text extra with a dash. For example "A" with extra "B"
	 * gives "A-B", and "A" with an empty extra stays "A".
	 */
	private String getStationType() {
		String stationType = views.stationType.getText().toString();
		if (!TextUtils.isEmpty(views.stationTypeOther.getText().toString())) {
			stationType += "-" + views.stationTypeOther.getText().toString();
		}
		return stationType;
	}

	/**
	 * Overwrites six fields of the shared station and leaves the latitude and longitude set in
	 * init untouched.
	 */
	private void submitBaseInfo() {
		GloableVariable.getGasStation().setStationName(
				views.stationName.getText().toString());
		GloableVariable.getGasStation().setStationType(getStationType());
		GloableVariable.getGasStation().setCity(views.belongCity.getText().toString());
		GloableVariable.getGasStation().setStationAddr(
				views.address.getText().toString());
		GloableVariable.getGasStation().setPhone(views.phone.getText().toString());
		GloableVariable.getGasStation().setPromotion(
				views.promotion.getText().toString());
		SubmitStationPriceInfoActivity.startActivity(this);
	}

	// The "other" station type also requires the extra type field to be filled in.
	private void updateSubmitButton() {
		// Name, type, city and address must all be non-empty, while phone and promotion are
		// optional. For example, with all four filled and the type equal to the fixed label below,
		// the button stays disabled until the extra type field gets text.
		boolean enable = !TextUtils.isEmpty(views.stationName.getText())
				&& !TextUtils.isEmpty(views.stationType.getText())
				&& !TextUtils.isEmpty(views.belongCity.getText())
				&& !TextUtils.isEmpty(views.address.getText());
		if (enable
				&& views.stationType.getText().toString().equals("\u5176\u5b83")) {
			enable = !TextUtils.isEmpty(views.stationTypeOther.getText());
		}
		views.nextStepButton.setEnabled(enable);
	}

	private void findView(ViewHolder views) {
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.nextStepButton = (Button) findViewById(R.id.btn_next_step);
		views.scrollView = (ScrollView) findViewById(R.id.sl_container);
		views.stationName = (EditTextMat) findViewById(R.id.etm_st_name);
		views.stationType = (EditTextMat) findViewById(R.id.etm_st_type);
		views.stationTypeOther = (EditTextMat) findViewById(R.id.etm_st_type_other);
		views.belongCity = (EditTextMat) findViewById(R.id.etm_st_belong_city);
		views.address = (EditTextMat) findViewById(R.id.etm_st_address);
		views.promotion = (EditTextMat) findViewById(R.id.etm_st_promotion);
		views.phone = (EditTextMat) findViewById(R.id.etm_st_phone);

		views.mapContainer = (CustomFrameLayout) findViewById(R.id.fl_map_container);
		views.mapView = (MapView) findViewById(R.id.bmapView);
	}

	/**
	 * Public static wrapper so code outside the class can re-run the private button check on a
	 * given activity.
	 */
	public static void refreshSubmitButton(SubmitStationBaseInfoActivity submitStationBaseInfoActivity) {
		submitStationBaseInfoActivity.updateSubmitButton();
	}

	public class ViewHolder {

		public ActionBarM actionBar;
		public Button nextStepButton;
		public ScrollView scrollView;
		public EditTextMat stationName;
		public EditTextMat stationType;
		
		public EditTextMat stationTypeOther;
		public EditTextMat belongCity;
		public EditTextMat address;
		public EditTextMat promotion;
		public EditTextMat phone;
		public CustomFrameLayout mapContainer;
		public MapView mapView;

		/**
		 * Private, but the enclosing activity can still call it, so only that class creates
		 * holders.
		 */
		private ViewHolder() {
		}
	}

	/**
	 * Gives outside code direct access to the activity's widgets, and it returns null before
	 * initView has run.
	 */
	public static SubmitStationBaseInfoActivity.ViewHolder getViews(
			SubmitStationBaseInfoActivity submitStationBaseInfoActivity) {
		return submitStationBaseInfoActivity.views;
	}

	public static boolean isMapReady(
			SubmitStationBaseInfoActivity submitStationBaseInfoActivity) {
		return submitStationBaseInfoActivity.mapReady;
	}

	public static OnGetGeoCoderResult getGeoCoderResult(
			SubmitStationBaseInfoActivity submitStationBaseInfoActivity) {
		return submitStationBaseInfoActivity.geoCoderResult;
	}
}
