/*
 * Displays the gifts one station offers for credit points. initView reads the station id from the
 * launching intent and sends a basic-task request. The JSON parameter carries the success and
 * failure message ids (294 and 295) and the activity flag, and the outcome comes back through
 * refresh. On success the response becomes a CreditGiftsBean: the station name and round thumbnail
 * are shown, and the gifts go to the adapter sorted by credit cost, or an empty-state panel
 * replaces the grid. The activity is registered with the controller manager from onResume until
 * onPause.
 */
package com.prilara.android.ui.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.GiftsAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CreditGiftsBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * 积分兑换界面，显示加油站兑换礼品的信息
 */
public class CreditCardStationGiftsActivity extends BaseActivity implements
		View.OnClickListener, IActivity {

	/**
	 * Created in initView with activityFlag; it receives the sorted gift list together with the
	 * user's total credit.
	 */
	GiftsAdapter adapter;
	/**
	 * Holds the last parsed response; it is null until a success message arrives, and
	 * getContentLayout reads it.
	 */
	CreditGiftsBean giftsBean;
	GiftViews views;

	/**
	 * Stays -1 when the intent carries no st_id; that value is then sent to the server as "-1" and
	 * passed to the station detail screen.
	 */
	private int stationId = -1;
	private int activityFlag;

    /**
     * Stores the station id under the key st_id, the same key initView reads back.
     */
    public static void startActivity(Context context, int st_id) {
        Intent intent = new Intent(context, CreditCardStationGiftsActivity.class);
        intent.putExtra("st_id", st_id);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card_station_gift);
		init();
		initView();
	}

	@Override
	public void init() {
		// The cast keeps only the low 32 bits of the millisecond clock, so the flag may be
		// negative.
		activityFlag = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {
		views = new GiftViews();
		// Views must be bound before the adapter is attached and the listeners are set, because
		// those steps read the fields of views.
		bindViews(views);
		adapter = new GiftsAdapter(this, activityFlag);
		views.gridView.setAdapter(adapter);

		views.stationLayout.setOnClickListener(this);
		views.instructionLayout.setOnClickListener(this);

		stationId = getIntent().getIntExtra("st_id", -1);
		// The id is sent as a string, e.g. 12 becomes "12".
		loadGifts(stationId + "");
	}

	private void loadGifts(String stationId) {
		try {
			showLoadingAnimation();
			JSONObject parameter = new JSONObject();
			// These ids come back as msg.what in refresh, so they must match the case labels
			// there.
			parameter.put(BasicTask.SUCCESSED_ID_FIELD, 294);
			parameter.put(BasicTask.FAILED_ID_FIELD, 295);
			String url = "https://api.carservice.example/v1/credit/getCreditGifts";
			parameter.put(BasicTask.REQUEST_URL_FIELD, url);
			parameter.put("st_id", stationId);
			parameter.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, parameter);
		} catch (Exception e) {
			// A failure while building the request is only logged, and no request is sent.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		// The station row opens its detail screen, and the instruction row opens a web page
		// through initLoadingView.
		switch (id) {
		case R.id.ll_often_station:
			GasStationDetailActivity.startActivity(this, stationId);
			break;
		case R.id.ll_exc_instruction:
			initLoadingView();
			break;
		default:
			break;
		}
	}

	private void initLoadingView() {
		HomePageViewActivity
				.startActivity(
						this,
						"http://www.carservice.example/Mobile/creditGiftChangeIllustrate",
						"兑换礼品");
	}

	@Override
	public void refresh(Message msg) {
		// The progress dialog is dismissed for every message, including ids this switch ignores.
		dismissProgressDialog();
		switch (msg.what) {
		case 295:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 294:
			// For the success id, msg.obj carries the raw response text.
			onGiftsLoaded(msg.obj.toString());
			break;
		}
	}

	private void bindViews(GiftViews views) {
		views.gridView = (GridView) findViewById(R.id.gv_items);
		views.instructionLayout = (LinearLayout) findViewById(R.id.ll_exc_instruction);
		views.stationLayout = (LinearLayout) findViewById(R.id.ll_often_station);
		views.emptyView = findViewById(R.id.ll_nothing);
		views.nameView = (TextView) findViewById(R.id.tv_text);
		views.tipView = (TextView) findViewById(R.id.tv_txt1);
		views.headView = (ImageView) findViewById(R.id.iv_head);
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

	private void onGiftsLoaded(String returnedString) {
		// Parsing runs only when catchError returns false.
		if (!ReturnedStringParser.catchError(returnedString, this)) {
			try {
				String dataStr = ReturnedStringParser
						.getData(returnedString, this);
				giftsBean = CreditGiftsBean
						.getBeanFromJSONObjectString(dataStr);

				getContentLayout();

			} catch (Exception e) {
				// Any exception from extraction, parsing or filling the views is logged, and the
				// screen keeps its previous content.
				e.printStackTrace();
			}
		}
	}

	// 获取站点信息
	private void getContentLayout() {
		views.nameView.setText(giftsBean.st_name);

		ImageLoaderUtils.setImageDefaultRound(this,
				giftsBean.thumbnail, views.headView);
		
		// A null or empty gift list switches to the empty state instead of the grid.
		if (giftsBean.credit_gifts != null && giftsBean.credit_gifts.size() > 0) {
			// Sorts the bean's own list in place, cheapest first: costs 500, 100, 300 become 100,
			// 300, 500.
			Collections.sort(giftsBean.credit_gifts, new GiftCreditComparator());
			adapter.setDataItems(giftsBean.credit_gifts, giftsBean.total_credit);
		} else {
			saveSystemConfig();
		}
	}

	private void saveSystemConfig() {
		// Replaces the grid with the empty-state panel and also hides the instruction row.
		views.tipView.setText("礼品即将上架，敬请期待...");
		views.emptyView.setVisibility(View.VISIBLE);
		views.instructionLayout.setVisibility(View.GONE);
		views.gridView.setVisibility(View.GONE);
	}

	/**
	 * Holds the screen's views after bindViews has looked them up once.
	 */
	class GiftViews {
		TextView nameView, tipView;
		ImageView headView;
		GridView gridView;
		LinearLayout instructionLayout;
		LinearLayout stationLayout;
		View emptyView;
	}

	class GiftCreditComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			// Every element must be a CreditGiftBean; any other type throws ClassCastException.
			return compareByCost((CreditGiftsBean.CreditGiftBean) lhs, (CreditGiftsBean.CreditGiftBean) rhs);
		}

		public int compareByCost(CreditGiftsBean.CreditGiftBean lhs, CreditGiftsBean.CreditGiftBean rhs) {
			// The result is negative when lhs costs less: 100 - 300 = -200 puts the 100-credit
			// gift first.
			return lhs.gift_credit_cost - rhs.gift_credit_cost;
		}

	}
}
