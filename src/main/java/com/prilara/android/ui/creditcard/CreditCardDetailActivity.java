/*
 * Shows one credit card's details with short previews of its credit records and its linked
 * stations. For a valid card id, initView sends three separate requests. refresh() routes their
 * codes to handleDetails (288/289), handleRecords (290/291) and handleStations (292/293), and
 * nothing here orders the replies. Each handler fills its own section and only then enables the
 * clicks that need its data: the QR code, the more-records link and the all-stations link. Those
 * clicks open the QR dialog, the full records screen and the all-stations screen, passing the card
 * id and the station total that handleStations stored.
 */
package com.prilara.android.ui.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CreditCardRecordsAdapter;
import com.prilara.android.adapters.CreditCardStationsAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CreditCardBean;
import com.prilara.android.bean.CreditCardRecordBean;
import com.prilara.android.bean.GasStationThumbnailBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.CreditCardQRCodeExhibitionPage;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CreditCardDetailRefreshClickListener;
import unnamed.CreditCardDetailItemClickListener;

public class CreditCardDetailActivity extends BaseActivity implements
		View.OnClickListener, IActivity {

	/**
	 * Rows requested for both previews; a "more" link appears only when the server's total exceeds
	 * this.
	 */
	private static final int previewCount = 3;

	private CreditCardStationsAdapter stationsAdapter;
	private CreditCardRecordsAdapter recordsAdapter;

	private DetailViews views;

	private CreditCardBean card;
	/**
	 * -1 means the card_id extra was absent, and then no request is sent.
	 */
	private int cardId = -1;
	private ArrayList<CreditCardRecordBean> records = new ArrayList<CreditCardRecordBean>();

	private ArrayList<GasStationThumbnailBean> stations = new ArrayList<GasStationThumbnailBean>();

	private CreditCardQRCodeExhibitionPage qrCodePage;
	/**
	 * Station total from the last stations reply, forwarded to the all-stations screen as its
	 * request size.
	 */
	private int totalStations;
	/**
	 * Int-truncated clock value set in init, sent as activity_flag with every request from this
	 * screen.
	 */
	private int activityFlag;

	// Accessors used by the listeners outside this package
	public static void reloadDetails(CreditCardDetailActivity activity) {
		activity.initLoadingView();
	}

	public static void startStationGifts(CreditCardDetailActivity activity,
			int stationId) {
		activity.openGifts(stationId);
	}

	public static CreditCardStationsAdapter getStationsAdapter(
			CreditCardDetailActivity activity) {
		return activity.stationsAdapter;
	}

	/**
	 * cardName only labels the action bar, while card_id drives all three requests.
	 */
	public static void startActivity(Context context, String cardName,
			int cardId) {

		Intent intent = new Intent(context, CreditCardDetailActivity.class);
		intent.putExtra("group_name", cardName);
		intent.putExtra("card_id", cardId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_credit_card_detail);

		init();

		initView();

		// The requests have already gone out in initView; only the details success case later
		// calls dismissProgressDialog.
		showLoadingAnimation();
	}

	@Override
	public void init() {

		activityFlag = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {

		// Views are looked up into the holder before any request is sent, since every handler
		// writes into them.
		views = new DetailViews();
		bindViews(views);

		Intent intent = getIntent();
		String cardName = intent.getStringExtra("group_name");
		cardId = intent.getIntExtra("card_id", -1);
		views.actionBar.setTextLeftSecond(cardName);

		if (cardId != -1) {
			initLoadingView();
			getContentLayout();
			saveSystemConfig();
		}
	}

	/**
	 * Requests the card's details with only card id and flag; refresh() maps 288 to handleDetails
	 * and 289 to the retry dialog.
	 */
	private void initLoadingView() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 288);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 289);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carservice.example/v1/credit/getCreditCardDetails");
			jsonObject.put("card_id", cardId);
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the first previewCount records from index 0, the same call the records screen pages
	 * through with size 10; replies arrive as 290 or 291.
	 */
	private void getContentLayout() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 290);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 291);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carservice.example/v1/credit/getCreditRecords");
			jsonObject.put("card_id", cardId);
			jsonObject.put("start_index", 0);
			jsonObject.put("size", previewCount);
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the first three linked stations from index 0, with the current location attached.
	 * Replies arrive as 292 or 293, the same codes and call the all-stations screen uses with a
	 * larger size.
	 */
	private void saveSystemConfig() {

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 292);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 293);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carservice.example/v1/credit/getGroupStations");
			jsonObject.put("card_id", cardId);
			jsonObject.put("start_index", 0);
			jsonObject.put("size", previewCount);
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
		case 288:
			dismissProgressDialog();
			handleDetails(m.obj.toString());
			break;

		case 289:
			showRefreshFailDialog(new CreditCardDetailRefreshClickListener(this));
			break;
			
		case 291:
		case 293:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;

		case 290:
			handleRecords(m.obj.toString());
			break;

		case 292:
			handleStations(m.obj.toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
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
	 * Stores the server total before parsing the list, because openAllStations later forwards it.
	 * For example, a total of 7 exceeds previewCount 3, so the all-stations link is shown and
	 * clickable, while a total of 3 hides it.
	 */
	private void handleStations(String data) {

		if (!ReturnedStringParser.catchError(data, this)) {
			try {
				JSONObject stationData = new JSONObject(
						ReturnedStringParser.getData(data, this));

				// The stations section is made visible only once a reply has passed catchError and
				// parsed.
				views.stationsMoreLayout.setVisibility(View.VISIBLE);

				totalStations = SafeJSONObject.getInt(stationData, "total", 0);
				if (totalStations > previewCount) {
					views.stationsMoreText.setVisibility(View.VISIBLE);
					views.stationsMoreText.setOnClickListener(this);
				} else {
					views.stationsMoreText.setVisibility(View.GONE);
				}

				stations = GasStationThumbnailBean
						.getBeansFromJSONArrayString(SafeJSONObject
								.getJSONArray(stationData, "group_stations",
										new JSONArray()).toString());

				if (stationsAdapter == null) {
					stationsAdapter = new CreditCardStationsAdapter(this);
					views.stationsListView.setAdapter(stationsAdapter);
				}
				stationsAdapter.setContent(stations);
				Utility.setListViewHeightBasedOnChildren(views.stationsListView);

				// The item listener comes from another package; getStationsAdapter exposes this
				// adapter to it, and the adapter exists by this point.
				views.stationsListView
						.setOnItemClickListener(new CreditCardDetailItemClickListener(
								this));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void openGifts(int station_id) {
		MobclickAgent.onEvent(this, "CreditDetailOilStation072");
		CreditCardStationGiftsActivity.startActivity(CreditCardDetailActivity.this,
				station_id);
	}

	/**
	 * Same shape as handleStations, but for credit_records; here the total only decides the
	 * more-records link and is not kept.
	 */
	private void handleRecords(String data) {

		if (!ReturnedStringParser.catchError(data, this)) {
			try {
				JSONObject recordsJsonObject = new JSONObject(
						ReturnedStringParser.getData(data, this));

				views.recordsMoreLayout.setVisibility(View.VISIBLE);
				int total = SafeJSONObject
						.getInt(recordsJsonObject, "total", 0);
				if (total > previewCount) {
					views.recordsMoreText.setVisibility(View.VISIBLE);
					views.recordsMoreText.setOnClickListener(this);
				} else {
					views.recordsMoreText.setVisibility(View.GONE);
				}

				JSONArray recordsJsonArray = SafeJSONObject.getJSONArray(
						recordsJsonObject, "credit_records", new JSONArray());

				records = CreditCardRecordBean
						.getBeansFromJSONArrayString(recordsJsonArray
								.toString());

				if (recordsAdapter == null) {
					recordsAdapter = new CreditCardRecordsAdapter(this);
					views.recordsListView.setAdapter(recordsAdapter);
				}
				recordsAdapter.setContent(records);
				Utility.setListViewHeightBasedOnChildren(views.recordsListView);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads DATA_FIELD straight from the raw reply with getString, which throws JSONException when
	 * the field is absent. In that case card stays unset and the QR click is never enabled.
	 */
	private void handleDetails(String data) {

		if (!ReturnedStringParser.catchError(data, this)) {

			try {

				JSONObject responseJsonObject = new JSONObject(
						data.toString());
				String string = responseJsonObject.getString(CommonInterface.DATA_FIELD);

				card = CreditCardBean.getBeanFromJSONObjectString(string);

				ImageLoaderUtils.setImageDefaultRound(this,
						card.getGroup_img_url(), views.cardImage);

				views.nameText.setText("持卡人：" + card.getCard_name());
				views.cardNoText.setText("积分卡号：" + card.getCard_no());
				views.totalText.setText("现有积分：" + card.getTotal_credit());

				// TextUtils.isEmpty treats null and "" alike, so either one hides the whole rule
				// block.
				if (TextUtils.isEmpty(card.getCredit_rule())) {
					views.ruleLayout.setVisibility(View.GONE);
				} else {
					views.ruleLayout.setVisibility(View.VISIBLE);
					views.ruleText.setText(card.getCredit_rule());
				}
				// The QR click is enabled only here, after card is set, because showQrCode reads
				// its fields.
				views.qrCodeImage.setOnClickListener(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_qr_code:
			showQrCode();
			break;

		case R.id.tv_creditcard_log_more:
			openAllRecords();
			break;

		case R.id.tv_creditcard_all_statiion:
			openAllStations();
			break;
		default:
			break;
		}
	}

	/**
	 * Needs stations to be non-empty, because its first entry is passed as the bean whose name
	 * titles the next screen. The link is made clickable only from handleStations when the total
	 * exceeds three.
	 */
	private void openAllStations() {
		MobclickAgent.onEvent(this, "CreditDetailAllStations073");
		CreditCardAllStationsActivity.startActivity(this, cardId,
				totalStations, stations.get(0));
	}

	private void openAllRecords() {
		MobclickAgent.onEvent(this, "CreditDetailAllRecords074");
		CreditCardRecordsActivity.startActivity(CreditCardDetailActivity.this, cardId);
	}

	private void showQrCode() {
		MobclickAgent.onEvent(this, "CreditDetailQRCode071");
		// The dialog page is built on the first tap and reused afterwards.
		if (qrCodePage == null) {
			qrCodePage = new CreditCardQRCodeExhibitionPage(this);
		}
		qrCodePage.showQRCodeDialog(card.getGroup_img_url(), card.getCard_name(),
				"卡号：" + card.getCard_no(), card.getCard_qrcode());
	}

	/**
	 * Every handler relies on these lookups; an id missing from the layout leaves its field null.
	 */
	private void bindViews(DetailViews views) {
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.cardImage = (ImageView) findViewById(R.id.iv_item_img_head);
		views.nameText = (TextView) findViewById(R.id.tv_name_credit);
		views.cardNoText = (TextView) findViewById(R.id.tv_card_credit_no);
		views.totalText = (TextView) findViewById(R.id.tv_card_credit_total);
		views.qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);

		views.recordsMoreLayout = (LinearLayout) findViewById(R.id.ll_creditcard_log_more);
		views.recordsMoreText = (TextView) findViewById(R.id.tv_creditcard_log_more);
		views.recordsListView = (ListView) findViewById(R.id.lv_creditcard_log_listview);
		views.ruleLayout = (LinearLayout) findViewById(R.id.ll_credit_card_rule);
		views.ruleText = (TextView) findViewById(R.id.tv_credit_card_rule);

		views.stationsMoreLayout = (LinearLayout) findViewById(R.id.ll_creditcard_all_statiion);
		views.stationsMoreText = (TextView) findViewById(R.id.tv_creditcard_all_statiion);
		views.stationsListView = (ListView) findViewById(R.id.lv_creditcard_statiion_listview);
	}

	/**
	 * Holder grouping the screen's views by section, so that handlers reach them through one
	 * field; the enclosing activity can still call the private constructor.
	 */
	class DetailViews {
		public ActionBarM actionBar;
		public ImageView cardImage;
		public TextView nameText;
		public TextView cardNoText;
		public TextView totalText;
		public ImageView qrCodeImage;

		public LinearLayout recordsMoreLayout;
		public TextView recordsMoreText;
		public ListView recordsListView;

		public LinearLayout ruleLayout;
		public TextView ruleText;

		public LinearLayout stationsMoreLayout;
		public TextView stationsMoreText;
		public ListView stationsListView;

		private DetailViews() {
		}
	}
}
