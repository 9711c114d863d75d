/*
 * Shows a bottom panel with one gas station's image, name, address and promotion, slid in and out
 * with animations, and sends taps to a station detail screen or to turn-by-turn navigation.
 * setGasStation fills the views, stores the station and Activity that onClick uses later, and
 * calls showUI. A shown flag and the detail layout's visibility together decide whether showUI and
 * dismissUI do anything. The static setShown and getDetailLayout let code outside the class change
 * that flag and reach the layout. The layout starts GONE, so nothing is visible until
 * setGasStation or showUI runs.
 */
package com.prilara.android.customcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.map.baidu.navigation.BMapUtil;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

import unnamed.DismissAnimationListener;
import unnamed.ShowAnimationListener;

public class GasStationbreifDetailPanel extends LinearLayout implements
		View.OnClickListener {

	private GasStationBean station;

	private Activity activity;

	private LinearLayout detailLayout;

	private ImageView icon;
	private TextView nameText;
	private TextView addrText;

	private RelativeLayout promotionLayout;

	private LinearLayout grouponLayout;
	private TextView grouponText;
	private TextView promotionText;

	private FrameLayout navigateLayout;

	private Animation showAnimation;
	private Animation dismissAnimation;

	/**
	 * Set to true by both showUI and dismissUI and writable through setShown; both guards read it
	 * together with detailLayout's visibility.
	 */
	private boolean shown;

	public GasStationbreifDetailPanel(Context context) {
		super(context);
		initViews(context);
	}

	public GasStationbreifDetailPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@SuppressLint("NewApi")
	public GasStationbreifDetailPanel(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Inflates the panel layout into this view, so every findViewById lookup below must come after
	 * the inflate.
	 */
	private void initViews(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.gas_station_breif_detail_panel, this);

		detailLayout = (LinearLayout) findViewById(R.id.ll_gas_station_breif_detail);
		navigateLayout = (FrameLayout) findViewById(R.id.fl_destination_go);
		icon = (ImageView) findViewById(R.id.iv_icon);
		nameText = (TextView) findViewById(R.id.tv_search_name);
		addrText = (TextView) findViewById(R.id.tv_search_addr);
		promotionLayout = (RelativeLayout) findViewById(R.id.rl_promotion_desc);
		grouponLayout = (LinearLayout) findViewById(R.id.ll_groupon_info);
		grouponText = (TextView) findViewById(R.id.tv_groupon_info);
		promotionText = (TextView) findViewById(R.id.tv_promotion);

		detailLayout.setOnClickListener(this);
		navigateLayout.setOnClickListener(this);

		// Starts hidden with the flag false, which is the state where showUI's guard lets the
		// first show through.
		shown = false;
		detailLayout.setVisibility(View.GONE);
	}

	public void setGasStation(GasStationBean gasStation, Activity activity) {
		// A null station or Activity leaves the panel and its stored fields unchanged and does not
		// show it. The stored Activity is the context for later analytics events and started
		// screens.
		if (gasStation == null || activity == null) {
			return;
		}

		this.activity = activity;
		this.station = gasStation;
		ImageLoaderUtils.setImage(activity, gasStation.getImgUrl(), icon);
		nameText.setText(gasStation.getStationName());
		addrText.setText(gasStation.getStationAddr());
		// Only the value 1 counts as groupon: the groupon row shows the promotion string and the
		// plain promotion text is hidden. Any other value shows the promotion text, or hides the
		// whole promotion area when the string is null or empty.
		if (gasStation.isGroupOn() == 1) {
			promotionLayout.setVisibility(View.VISIBLE);
			grouponLayout.setVisibility(View.VISIBLE);
			promotionText.setVisibility(View.GONE);
			grouponText.setText(gasStation.getPromotion());
		} else {
			promotionLayout.setVisibility(View.VISIBLE);
			grouponLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(gasStation.getPromotion())) {
				promotionText.setVisibility(View.VISIBLE);
				promotionText.setText(gasStation.getPromotion());
			} else {
				promotionLayout.setVisibility(View.GONE);
			}
		}

		// The panel is shown every time new data is set.
		showUI();
	}

	@Override
	public void onClick(View v) {
		// Both actions use the station and Activity stored by setGasStation.
		switch (v.getId()) {
		case R.id.ll_gas_station_breif_detail:
			MobclickAgent.onEvent(this.activity, "SearchGasStationActivity_Go_To_GasStationDetail");
			Intent intent = new Intent(this.activity,
					GasStationDetailActivity.class);
			Bundle bundle = new Bundle();
			// The whole station goes under the "gasStation" key through putSerializable, so
			// GasStationBean must stay Serializable.
			bundle.putSerializable("gasStation", this.station);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
			break;
		case R.id.fl_destination_go:
			MobclickAgent.onEvent(this.activity, "SearchGasStationActivity_Navigation");
			// Navigation gets the station's latitude, longitude and name; with no stored Activity
			// the tap does nothing beyond the event call.
			if (activity != null) {
				BMapUtil.launchNavigator(station.getLatitude(), station.getLongitude(), station.getStationName(), activity);
			}
			
			break;
		default:
			break;
		}
	}

	public void showUI() {
		// Returns early only when the flag is false and the layout is already visible. Once the
		// flag is true, each call reloads the slide-in animation and starts it again.
		if (!shown && detailLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		shown = true;
		detailLayout.setVisibility(View.VISIBLE);

		showAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.translate_from_buttom_in);
		showAnimation.setAnimationListener(new ShowAnimationListener(this));
		detailLayout.startAnimation(showAnimation);
	}

	public void dismissUI() {
		// Returns early only when the flag is false and the layout is already GONE. This method
		// does not change visibility itself; it only starts the slide-out animation on
		// detailLayout with a DismissAnimationListener attached.
		if (!shown && detailLayout.getVisibility() == View.GONE) {
			return;
		}
		shown = true;

		dismissAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.translate_from_buttom_out);
		dismissAnimation.setAnimationListener(new DismissAnimationListener(
				this));
		detailLayout.startAnimation(dismissAnimation);
	}

	/**
	 * Returns the value it was given, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setShown(GasStationbreifDetailPanel panel, boolean shown) {
		panel.shown = shown;
		return shown;
	}

	public static LinearLayout getDetailLayout(
			GasStationbreifDetailPanel panel) {
		return panel.detailLayout;
	}

}
