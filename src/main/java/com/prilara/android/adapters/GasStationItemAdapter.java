/*
 * Binds gas stations to rows of R.layout.lv_gas_station_item, showing name, rating, distance, a
 * price colored against a reference price for the selected fuel grade, and badges for group
 * buying, in-station payment, promotion and recommendation. Each position's row is inflated once
 * and kept in viewCache, and getView rebinds that row on every call instead of using convertView.
 * Station images are requested through the application's controller manager with the row position
 * as itemID, and setAvatar takes a position to find the cached row and show a bitmap.
 * setOrientation walks the same cache to rotate each row's direction arrow.
 */
package com.prilara.android.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.Formater;

import java.util.ArrayList;

import org.json.JSONObject;

public class GasStationItemAdapter extends BaseAdapter {

	/**
	 * Rows keyed by position; the row built for a position is returned for it on every later
	 * getView, so the list's own recycling is bypassed and the cache holds one row per position
	 * shown so far.
	 */
	private SparseArray<View> viewCache;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GasStationBean> listContent;
	/**
	 * Shared scratch holder, overwritten by getView, setAvatar, setOrientation and
	 * setHeadBackground.
	 */
	private ListItemView holder = null;
	/**
	 * Station whose row gets the red recommend icon; when null, every row gets the gray icon.
	 */
	private GasStationBean recommendStation;
	/**
	 * Fuel grade used by getPriceColor; stays "97#" until setListContent supplies another.
	 */
	private String oilType = "97#";

	public GasStationItemAdapter(Context ctx, GasStationBean recommendStation) {
		this.context = ctx;
		this.inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listContent = new ArrayList<GasStationBean>();
		viewCache = new SparseArray<View>();
		this.recommendStation = recommendStation;
	}

	/**
	 * Shows a loaded bitmap in the cached row for the given position and hides the failure
	 * placeholder. If that row has not been built nothing changes; the method returns true in
	 * every case.
	 */
	public boolean setAvatar(Bitmap bitmap, int id) {
		final int index = (int) getItemId(id);
		View view = viewCache.get(index);

		if (view != null) {
			try {
				holder = (ListItemView) view.getTag();
				holder.item_img_head.setVisibility(View.VISIBLE);
				holder.item_img_fail.setVisibility(View.GONE);
				holder.item_img_head.setImageBitmap(bitmap);

			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * Rotates each cached row's arrow to 180 plus the bearing from Formater.getDegree, so a
	 * bearing of -45 gives 135. Unbuilt rows are skipped, a NullPointerException skips just that
	 * row, and before Honeycomb the arrow is hidden because setRotation is not available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setOrientation(float degree) {
		for (int i = 0; i < getCount(); ++i) {
			View view = viewCache.get((int) getItemId(i));

			if (view != null) {
				try {
					holder = (ListItemView) view.getTag();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						float distanceDegree = Formater.getDegree(context,
								getItem(i).getLatitude(), getItem(i).getLongitude(),
								degree);

						holder.img_orientation.setRotation(180
								+ distanceDegree);
					} else {
						holder.img_orientation
								.setVisibility(View.INVISIBLE);
					}
				} catch (NullPointerException e) {

				}
			}
		}
	}

	/**
	 * Sets the grade before notifying, so the redraw colors prices against the new grade; the list
	 * is kept by reference.
	 */
	public void setListContent(ArrayList<GasStationBean> listContent, String oilType) {
		this.oilType = oilType;
		this.listContent = listContent;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listContent.size();
	}

	@Override
	public GasStationBean getItem(int position) {
		return listContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int index = (int) getItemId(position);
		View view = viewCache.get(index);
		GasStationBean gasStation = getItem(position);

		// The first request for a position inflates and binds a row; later requests get that same
		// row back and only rebind the data below.
		if (view == null) {

			view = inflater.inflate(R.layout.lv_gas_station_item, null);
			holder = new ListItemView();

			bindViews(view, holder);
			view.setTag(holder);
			viewCache.put(index, view);

		} else {
			holder = (ListItemView) view.getTag();
		}

		try {
			String stationName = gasStation.getStationName();
			float price = gasStation.getPrice();
			float score = gasStation.getScore();
			gasStation.getStationType();
			// set station name
			holder.txt_name.setText(stationName);
			// set station price
			holder.txt_price.setText(price + "");
			holder.txt_price.setTextColor(getPriceColor(oilType,price));
			
			String url = gasStation.getImgUrl();

			// A nonempty URL sends an image request keyed by position; an empty one shows the
			// failure placeholder instead of the head image.
			if (!url.equals("")) {
				loadImage(url, position);
			} else {
				holder.item_img_head.setVisibility(View.GONE);
				holder.item_img_fail.setVisibility(View.VISIBLE);
			}
			
			// A flag of 1 shows the badge; other values use INVISIBLE, which keeps the badge's
			// space so the row layout does not shift.
			if (gasStation.isGroupOn() == 1) {
				holder.lv_groupon_iv.setVisibility(View.VISIBLE);
			} else {
				holder.lv_groupon_iv.setVisibility(View.INVISIBLE);
			}

			if (gasStation.getHas_inspay() == 1) {
				holder.lv_inspay_iv.setVisibility(View.VISIBLE);
			} else {
				holder.lv_inspay_iv.setVisibility(View.INVISIBLE);
			}

			holder.item_fuel_score.setRating(score);

			// Both an empty string and the literal text "null" count as no promotion.
			if (gasStation.getPromotion().length() > 0
					&& !gasStation.getPromotion().equals("null")) {
				holder.img_promo.setBackgroundResource(R.drawable.ic_promotion_red);
			} else {
				holder.img_promo.setBackgroundResource(R.drawable.ic_promotion_gry);
			}

			// The recommended station is matched by station id.
			if (recommendStation != null
					&& gasStation.getStationId() == recommendStation
							.getStationId()) {
				holder.img_good.setBackgroundResource(R.drawable.ic_recommend_red);
			} else {
				holder.img_good.setBackgroundResource(R.drawable.ic_recommend_gry);
			}

			ApplicationContext.getInstance()
					.getContext().getResources()
					.getStringArray(R.array.busy_status);

			// From Honeycomb on the distance comes from getDistanceText, on older releases from
			// getDetailedDistance.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				holder.txt_distance.setText(Formater.getDistanceText(context, gasStation.getLatitude(), gasStation.getLongitude()));
			} else {
				holder.txt_distance.setText(Formater.getDetailedDistance(
						context, gasStation.getLatitude(), gasStation.getLongitude()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Returns green_main when the price is below the RefuelActivity reference price for the same
	 * grade, and the fixed color value otherwise. For grade "93#" at 6.9 against a reference of
	 * 7.2 the result is green; at 7.2 or more, or for a grade other than 98#, 97#, 93#, 0# and
	 * cng, the fixed value is returned.
	 */
	private int getPriceColor(String oilType, float oilPrice) {
		Resources res = context.getResources();		
		res.getColor(R.color.cicle_red);
		// 更好的价格 低于标准价
		if ((oilType.equals("98#") && oilPrice < RefuelActivity.standard_price_oil98)
				|| (oilType.equals("97#") && oilPrice < RefuelActivity.standard_price_oil97)
				|| (oilType.equals("93#") && oilPrice < RefuelActivity.standard_price_oil93)
				|| (oilType.equals("0#") && oilPrice < RefuelActivity.standard_price_oil0)
				|| (oilType.equals("cng") && oilPrice < RefuelActivity.standard_price_oilcng)) {
			return res.getColor(R.color.green_main);
		} else {
			return 2146435103;
		}
	}

	/**
	 * Sets a drawable resource as the head image background in the cached row for the given
	 * position and hides the failure placeholder; nothing happens if that row is not built.
	 */
	private void setHeadBackground(int id, int position) {
		final int index = (int) getItemId(position);
		View view = viewCache.get(index);

		if (view != null) {
			try {
				holder = (ListItemView) view.getTag();
				holder.item_img_head.setVisibility(View.VISIBLE);
				holder.item_img_fail.setVisibility(View.GONE);
				holder.item_img_head.setBackgroundResource(id);

			} catch (NullPointerException e) {
			}
		}
	}

	/**
	 * Packs the URL and the row position into a JSONObject and starts REQUEST_LIST_IMAGE with it;
	 * any exception while building or starting the request is printed and the row keeps its
	 * current image.
	 */
	private void loadImage(String url, int itemID) {
		try {
			JSONObject object = new JSONObject();

			object.put("url", url);
			object.put("itemID", itemID);

			// task 4 loads the station image
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_LIST_IMAGE, object);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up each child view once per row; getView only reaches this on a row's first inflation.
	 */
	private void bindViews(View view, ListItemView holder) {
		holder.item_img_head = (ImageView) view
				.findViewById(R.id.iv_item_img_head);
		holder.item_img_fail = (ImageView) view
				.findViewById(R.id.item_img_fail);
		holder.img_orientation = (ImageView) view
				.findViewById(R.id.img_orientation);
		holder.item_img_star = (ImageView) view
				.findViewById(R.id.item_img_star);
		holder.lv_groupon_iv = (ImageView) view
				.findViewById(R.id.lv_groupon_iv);
		holder.lv_inspay_iv = (ImageView) view
				.findViewById(R.id.lv_inspay_iv);
		holder.img_promo = (ImageView) view
				.findViewById(R.id.img_promo);
		holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
		holder.txt_distance = (TextView) view.findViewById(R.id.txt_distance);
		holder.txt_price = (TextView) view.findViewById(R.id.txt_price);
		holder.item_fuel_score = (RatingBar) view
				.findViewById(R.id.item_fuel_score);
		holder.img_good = (ImageView) view
				.findViewById(R.id.img_good);
	}

	/**
	 * Holder stored as each row's tag, so cached rows can be updated without findViewById.
	 */
	public final class ListItemView {

		public ImageView item_img_head;
		public ImageView item_img_star;
		public ImageView item_img_fail;
		public ImageView img_orientation;
		public ImageView lv_groupon_iv;
		public ImageView lv_inspay_iv;
		public ImageView img_promo;
		public TextView txt_name;
		public TextView txt_distance;
		public TextView txt_price;
		public RatingBar item_fuel_score;
		public ImageView img_good;
	}
}
