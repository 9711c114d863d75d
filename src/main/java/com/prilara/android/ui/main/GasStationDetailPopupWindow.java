/*
 * Shows a full-width popup summarising one gas station and opens its detail screen on request.
 * setDisplayGasStation must run first: it stores the station and fills the title, address, price
 * line and promotion row. The detail button sends that stored station as a serializable extra to
 * GasStationDetailActivity, started for a result from SearchRoadActivity. Touch and dismiss
 * listeners both receive this popup and the background window passed to the constructor.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.refuel.SearchRoadActivity;

import unnamed.GasStationDetailDismissListener;
import unnamed.GasStationDetailTouchListener;

public class GasStationDetailPopupWindow extends PopupWindow implements View.OnClickListener {
	private FrameLayout contentView;
	
	private TextView titleText;
	private TextView locationText;
	private LinearLayout promotionLayout;
	private TextView promotionText;
	private TextView priceSavingText;
	private Button detailButton;
	
	private GasStationBean station;
	
	public GasStationDetailPopupWindow(Activity context, PopupBgWindow bgWindow) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (FrameLayout) inflater.inflate(R.layout.component_map_searchroad_item, null);
		
		// 获取手机的高度与宽度
		context.getWindowManager().getDefaultDisplay().getHeight();
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		
		titleText = (TextView) contentView.findViewById(R.id.txt_title);
		locationText = (TextView) contentView.findViewById(R.id.txt_location);
		promotionLayout = (LinearLayout) contentView.findViewById(R.id.ll_promotion);
		promotionText = (TextView) contentView.findViewById(R.id.txt_promotion);
		priceSavingText = (TextView) contentView.findViewById(R.id.txt_price_saving_msg);
		detailButton = (Button) contentView.findViewById(R.id.btn_station_detail);
		detailButton.setOnClickListener(this);
		
		setContentView(contentView);
		// Spans the full screen width and lets the height follow the content.
		setWidth(width);
		setHeight(LayoutParams.WRAP_CONTENT);
		
		setFocusable(true);

		setBackgroundDrawable(new ColorDrawable(0));
		
		contentView.setOnTouchListener(new GasStationDetailTouchListener(GasStationDetailPopupWindow.this, bgWindow));
		setOnDismissListener(new GasStationDetailDismissListener(GasStationDetailPopupWindow.this, bgWindow));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_station_detail:
			// The intent is built with RefuelActivity as its context but started from
			// SearchRoadActivity with request code 19, so the result returns to
			// SearchRoadActivity; station is whatever setDisplayGasStation last stored.
			Intent intent = new Intent(RefuelActivity.getInstance(), GasStationDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("gasStation", station);
			intent.putExtras(bundle);
			SearchRoadActivity.getInstance().startActivityForResult(intent, 19);
			break;
		default:
			break;
		}
	}

	public void setDisplayGasStation(GasStationBean station) {
		this.station = station;
		
		titleText.setText(station.getStationName());
		locationText.setText(station.getStationAddr());
		
		// A saving above zero adds the saving to the price line, giving the oil type, "油价", the
		// price, "元，便宜", the saving and "元"; zero or a negative saving leaves only the price part.
		float price_saving = SearchRoadActivity.getInstance().getSavedPrice(station);
		String price_msg = "";
		if (price_saving > 0.0f) {
			price_msg = SearchRoadActivity.getInstance().getOilTypeString() + "油价" + station.getPrice()
					+ "元，便宜" + price_saving + "元";
		} else {
			price_msg = SearchRoadActivity.getInstance().getOilTypeString() + "油价" + station.getPrice() + "元";
		}
		priceSavingText.setText(price_msg);
		
		// 设置优惠方式
		if (station.getPromotion().equals("")) {
			promotionLayout.setVisibility(View.GONE);
		} else {
			String mPromotion = ApplicationContext.getInstance().getContext()
					.getString(R.string.txt_map_pop_promotion)
					+ ":" + station.getPromotion();
			promotionText.setText(mPromotion);
			promotionLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public FrameLayout getContentFrame() {
		return contentView;
	}
}
