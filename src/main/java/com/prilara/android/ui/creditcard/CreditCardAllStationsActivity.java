/*
 * Lists every station linked to one credit card. The card detail screen opens it with the card id,
 * the station total and one station bean as extras. onCreate stamps a request flag and binds the
 * views. When a card id is present, it sends one station request sized to the whole total and
 * titles the screen from the passed bean. The activity is registered with the controller manager
 * only between onResume and onPause, and refresh() hands a successful reply to parseStations to
 * fill the list.
 */
package com.prilara.android.ui.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CreditCardStationsAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationThumbnailBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CreditCardStationsClickListener;
import unnamed.CreditCardStationsItemClickListener;

public class CreditCardAllStationsActivity extends BaseActivity implements
		IActivity {

	private TextView titleText;
	private ListView stationListView;
	private LinearLayout oftenStationLayout;
	private CreditCardStationsAdapter adapter;

	/**
	 * -1 marks a missing card id; initView then sends no request and sets no title.
	 */
	private int cardId = -1;
	private int totalStations;
	private int activityFlag;
	private GasStationThumbnailBean gasStationBean;
	private ArrayList<GasStationThumbnailBean> stations = new ArrayList<GasStationThumbnailBean>();

	// Accessors used by the listeners outside this package
	public static GasStationThumbnailBean getGasStationBean(
			CreditCardAllStationsActivity activity) {
		return activity.gasStationBean;
	}

	public static void startStationGifts(
			CreditCardAllStationsActivity activity, int stationId) {
		activity.openStationGifts(stationId);
	}

	public static CreditCardStationsAdapter getAdapter(
			CreditCardAllStationsActivity activity) {
		return activity.adapter;
	}

	/**
	 * The extra keys written here must match the ones initView reads; the bean goes in as a
	 * Serializable extra, and its name becomes this screen's title.
	 */
	public static void startActivity(Context context, int cardId,
			int totalStations, GasStationThumbnailBean gasStationBean) {

		Intent intent = new Intent(context, CreditCardAllStationsActivity.class);
		intent.putExtra("card_id", cardId);
		intent.putExtra("total_stations", totalStations);
		intent.putExtra("mGasStationThumbnailBean", gasStationBean);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_credit_card_all_stations);

		init();

		initView();
	}

	@Override
	public void init() {
		// Casting the millisecond clock to int keeps only its low 32 bits, so the value can be
		// negative; it is only sent along as activity_flag with each request.
		activityFlag = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {

		oftenStationLayout = (LinearLayout) findViewById(R.id.ll_often_station);
		titleText = (TextView) findViewById(R.id.tv_text);
		stationListView = (ListView) findViewById(R.id.lv_creditcard_statiion_listview);

		// The often-station row gets a listener from another package that holds this activity and
		// reaches its state through the static accessors above.
		oftenStationLayout.setOnClickListener(new CreditCardStationsClickListener(
				this));

		Intent intent = getIntent();
		cardId = intent.getIntExtra("card_id", -1);
		gasStationBean = (GasStationThumbnailBean) intent
				.getSerializableExtra("mGasStationThumbnailBean");
		totalStations = intent.getIntExtra("total_stations", 0);
		// Both the request and the title depend on a real card id; the title reads the bean that
		// arrived with it.
		if (cardId != -1) {
			requestStations(1);
			titleText.setText(gasStationBean.getSt_name());

		}
	}

	/**
	 * Builds the request as JSON: 292 and 293 are the codes refresh() receives for success and
	 * failure. Size is the full station total from the detail screen, so one call asks for every
	 * station; for a total of 7 the body carries start_index 1 and size 7.
	 */
	private void requestStations(int startIndex) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 292);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 293);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carservice.example/v1/credit/getGroupStations");
			jsonObject.put("card_id", cardId);
			jsonObject.put("start_index", startIndex);
			jsonObject.put("size", totalStations);
			jsonObject.put("longitude", MyLocation.getInstance().getLongitude());
			jsonObject.put("latitude", MyLocation.getInstance().getLatitude());
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message m) {
		switch (m.what) {
		case 292:
			parseStations(m.obj.toString());
			break;

		case 293:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		// Unregistering here pairs with the registration in onResume, so this screen is registered
		// only while it is in the foreground.
		super.onPause();

		MobclickAgent.onPause(this);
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
	 * Parses only when catchError returns false. The data part must hold group_stations, and if it
	 * is absent the parser falls back to an empty JSON array.
	 */
	private void parseStations(String data) {

		if (!ReturnedStringParser.catchError(data, this)) {
			try {
				JSONObject stationData = new JSONObject(
						ReturnedStringParser.getData(data, this));

				JSONArray stationsJsonArray = SafeJSONObject.getJSONArray(
						stationData, "group_stations", new JSONArray());

				stations = GasStationThumbnailBean
						.getBeansFromJSONArrayString(stationsJsonArray
								.toString());
				// The adapter is created once and reused; later replies only replace its content,
				// and the list height is recomputed after the new rows are set.
				if (adapter == null) {
					adapter = new CreditCardStationsAdapter(this);
					stationListView.setAdapter(adapter);
				}
				adapter.setContent(stations);
				Utility.setListViewHeightBasedOnChildren(stationListView);

				stationListView
						.setOnItemClickListener(new CreditCardStationsItemClickListener(
								this));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void openStationGifts(int station_id) {
		// Logs the analytics event before handing the station id to the gifts screen.
		MobclickAgent.onEvent(this, "StationsLookGifts075");
		CreditCardStationGiftsActivity.startActivity(CreditCardAllStationsActivity.this,
				station_id);
	}

}
