/*
 * Builds and shows a non-cancelable groupon offer dialog on the home page from a JSON string. The
 * dialog has actions to buy, navigate to the station, open the groupon, open the station's other
 * groupons, or close. setJSONData parses the bean, fills the price views and shows the dialog. The
 * click handlers then use that bean and dialog, so setJSONData must succeed before any click. A
 * HomePopGrouponDismissListener is attached once the dialog is showing, and the static getViews
 * and getPopContext expose the holder and context to code outside the class.
 */
package com.prilara.android.customcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.map.baidu.navigation.BMapUtil;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.HomePagePopWindowBean;
import com.prilara.android.ui.groupon.FuelGrouponDetailActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.Formater;

import unnamed.HomePopGrouponDismissListener;

public class HomePopGrouponPage extends LinearLayout implements View.OnClickListener {

	public class PopGrouponHolder {
		public ImageButton closeButton;
		public TextView stationNameText;
		public TextView priceNameText;
		public TextView fgwSaveText;
		public TextView totalPriceText;
		public ImageButton buyButton;
		public Button goNowButton;
		public TextView saveText;
		public CheckBox dontShowCheckBox;
		public TextView otherGrouponsText;
		public LinearLayout detailLayout;

		private PopGrouponHolder() {
		}
	}
	
	private PopGrouponHolder views;
	private Context context;
	private AlertDialog dialog;
	
	private Activity activity;
	
	public static PopGrouponHolder getViews(HomePopGrouponPage page) {
		return page.views;
	}
	
	public static Context getPopContext(HomePopGrouponPage page) {
		return page.context;
	}

	public HomePopGrouponPage(Context context, AttributeSet attributeSet,
			int theme) {
		super(context, attributeSet, theme);

		initView(context);
	}
	
	public HomePopGrouponPage(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		initView(context);
	}
	
	public HomePopGrouponPage(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_page_pop_groupon_window, this);
		views = new PopGrouponHolder();
		bindViews(views);

		views.closeButton.setOnClickListener(this);
		views.buyButton.setOnClickListener(this);
		views.goNowButton.setOnClickListener(this);
		views.otherGrouponsText.setOnClickListener(this);
		views.detailLayout.setOnClickListener(this);
	}

	/**
	 * Set by setJSONData as soon as parsing returns, even when a later price parse in the same
	 * call fails.
	 */
	private HomePagePopWindowBean bean = null;

	public void setJSONData(String data, String gun, Activity activity) {
		this.activity = activity;
		
		// The value "93" becomes "92" and "97" becomes "95"; any other value passes through
		// unchanged.
		if (gun != null) {
			if (gun.equals("93")) {
				gun = "92";
			} else if (gun.equals("97")) {
				gun = "95";
			}
		}
		
		try {
			bean = HomePagePopWindowBean.getBeanFromJSONObjectString(data);
			// All four prices arrive as strings. Any null or non-numeric one throws, and the catch
			// below turns that into a printed stack trace with no dialog shown.
			float gpnPrice = Float.parseFloat(bean.getGpn_price());
			float gpnOldPrice = Float.parseFloat(bean.getGpn_old_price());
			float price = Float.parseFloat(bean.getPrice());
			float standardPrice = Float.parseFloat(bean.getStandard_price());
			views.stationNameText.setText(bean.getSt_name());
			views.priceNameText.setText(gun + "#喂车团购券");
			// Example: standard 7.00, price 6.80, and a groupon price of 95 against an old price
			// of 100 give 7.00 - 6.80 * 0.95 = 0.54 before Formater.formatNumberKeepTwo formats
			// it.
			views.fgwSaveText.setText(Formater.formatNumberKeepTwo(standardPrice
					- price * (gpnPrice / gpnOldPrice)));
			views.totalPriceText.setText(bean.getGpn_price());
			// The saving is cut to an int, which drops any fraction: an old price of 100 and a new
			// price of 95.5 show "4".
			views.saveText.setText("" + (int) (gpnOldPrice - gpnPrice));
			views.otherGrouponsText.setText("查看油站其它团购券");	
			// The underline is added to the paint's existing flags.
			views.otherGrouponsText.getPaint().setFlags(
					views.otherGrouponsText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	        
			// Showing the dialog is the last step in the try, so a failure above leaves no dialog.
			dialog = new AlertDialog.Builder(context).setView(this)
					.setCancelable(false).create();
			dialog.show();
			// The dismiss listener is attached only after show().
			dialog.setOnDismissListener(new HomePopGrouponDismissListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews(PopGrouponHolder views) {
		// All eleven holder fields are filled here, including detailLayout, whose click opens the
		// groupon detail.
		views.detailLayout = (LinearLayout) findViewById(R.id.ll_home_pop_groupon_detail);
		views.closeButton = (ImageButton) findViewById(R.id.btn_home_pop_close);
		views.stationNameText = (TextView) findViewById(R.id.txt_home_pop_st_name);
		views.priceNameText = (TextView) findViewById(R.id.txt_home_pop_groupon_price_name);
		views.fgwSaveText = (TextView) findViewById(R.id.txt_home_pop_fgw_save_price);
		views.totalPriceText = (TextView) findViewById(R.id.txt_home_pop_total_price);
		views.buyButton = (ImageButton) findViewById(R.id.btn_home_pop_buy);
		views.goNowButton = (Button) findViewById(R.id.btn_go_now);
		views.saveText = (TextView) findViewById(R.id.txt_home_pop_save);
		views.dontShowCheckBox = (CheckBox) findViewById(R.id.cb_home_pop_dont_show);
		views.otherGrouponsText = (TextView) findViewById(R.id.txt_home_pop_other_groupons);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home_pop_close:
			MobclickAgent.onEvent(context, "HomePagePopWindow_Btn_Close");
			dialog.dismiss();
			break;
		case R.id.ll_home_pop_groupon_detail:
			MobclickAgent.onEvent(context, "HomePagePopWindow_LinearLayout_Groupon_Detail");
			openGrouponDetail();
			break;
		case R.id.btn_home_pop_buy:
			MobclickAgent.onEvent(context, "HomePagePopWindow_Gpn_Buy");
			// Orders through the RefuelActivity singleton with the groupon id, then closes this
			// dialog.
			RefuelActivity.getInstance().requestOrderInfo(bean.getGpn_id());
			dialog.dismiss();
			break;
		case R.id.btn_go_now:
			MobclickAgent.onEvent(context, "HomePagePopWindow_Navigation");
			// With no Activity the user sees the unknown-error toast; the dialog closes in either
			// case.
			if(this.activity != null)
			{
				BMapUtil.launchNavigator(bean.getLatitude(), bean.getLongitude(), bean.getSt_name(), activity);
			}
			else {
				Toast.makeText(context, R.string.err_unknown , Toast.LENGTH_SHORT).show();
			}
			
			dialog.dismiss();
			break;
		case R.id.txt_home_pop_other_groupons:
			MobclickAgent.onEvent(context, "HomePagePopWindow_Other_Gpns");
			openStationDetail();
			break;
		default:
			break;
		}
	}
	
	private void openGrouponDetail() {
		Intent intent = new Intent(context, FuelGrouponDetailActivity.class);
		intent.putExtra(FuelGrouponDetailActivity.GROUPON_ID, bean.getGpn_id());
		context.startActivity(intent);
		dialog.dismiss();
	}

	private void openStationDetail() {
		// Builds a minimal station bean with only an id and a name for the detail screen. st_id
		// must be a decimal integer string, since Integer.parseInt throws NumberFormatException
		// otherwise.
		GasStationBean stationBean = new GasStationBean();
		stationBean.setStationId(Integer.parseInt(bean.getSt_id()));
		stationBean.setStationName(bean.getSt_name());
		Intent intent = new Intent(context, GasStationDetailActivity.class);
		intent.putExtra("gasStation", stationBean);
		context.startActivity(intent);
		dialog.dismiss();
	}
}
