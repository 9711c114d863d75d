/*
 * Binds a list of gas stations to rows of R.layout.lv_gas_station, showing name, thumbnail,
 * rating, comment count, distance and up to five discount sections. setListContent swaps the
 * backing list and triggers a redraw. getView then builds a new row for each position and records
 * it in viewCache under that position. setOrientation later walks that cache to turn each row's
 * direction arrow toward its station. The holder field is shared scratch state that getView and
 * setOrientation both overwrite, so it only points at the row touched most recently.
 */
package com.prilara.android.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.DiscountItem;
import com.prilara.android.bean.GasListBean;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GasStationAdapter extends BaseAdapter {

	/**
	 * Row views keyed by list position (getItemId returns the position), so setOrientation can
	 * reach built rows without going through the ListView; an entry is replaced each time getView
	 * runs for that position.
	 */
	private SparseArray<View> viewCache;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GasListBean> listContent;
	private ListItemView holder = null;

	public GasStationAdapter(Context ctx) {
		this.context = ctx;
		this.inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listContent = new ArrayList<GasListBean>();
		viewCache = new SparseArray<View>();
	}

	/**
	 * Rotates every cached row's arrow to 180 plus the bearing Formater.getDegree computes from
	 * the station's coordinates and the given heading; a bearing of 30 gives a rotation of 210.
	 * Positions with no cached row are skipped, and a NullPointerException from a row is caught so
	 * the loop goes on. Before Honeycomb setRotation is not available, so the arrow is hidden
	 * instead.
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
								getItem(i).latitude, getItem(i).longitude,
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
	 * Keeps the caller's list by reference rather than copying it; viewCache is not cleared, but
	 * setOrientation only walks positions below the new count.
	 */
	public void setListContent(ArrayList<GasListBean> listContent) {
		this.listContent = listContent;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listContent.size();
	}

	@Override
	public GasListBean getItem(int position) {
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
		GasListBean gasList = getItem(position);

		// a fresh row is always inflated so hidden promotion rows never carry over
		view = inflater.inflate(R.layout.lv_gas_station, null);
		holder = new ListItemView();

		bindViews(view, holder);
		view.setTag(holder);
		viewCache.put(index, view);

		try {
			String url = gasList.thumbnail;
			// An empty thumbnail URL skips loading and leaves the layout's default image.
			if (!url.equals("")) {
				ImageLoaderUtils.setImage(context, url, holder.item_img_head);
			}

			holder.txt_name.setText(gasList.st_name);

			// Only a value of 1 sets the cooperation badge; any other value leaves whatever the
			// layout declares.
			if (gasList.is_cooperate == 1) {
				holder.img_Cooperation
						.setImageResource(R.drawable.ic_cooperation);
			}
			holder.item_fuel_score.setRating(gasList.score);
			// The comment count is wrapped in parentheses with a fixed text suffix.
			holder.txt_comments.setText("(" + gasList.comment_count + "条评论)");

			// From Honeycomb on the distance comes from getDistanceText, on older releases from
			// getDetailedDistance.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				holder.txt_distance.setText(Formater.getDistanceText(context, gasList.latitude, gasList.longitude));
			} else {
				holder.txt_distance.setText(Formater.getDetailedDistance(
						context, gasList.latitude, gasList.longitude));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Discount handling sits outside the try block, so it still runs if binding the fields
		// above threw.
		if(gasList.discount_items.size()>=1){
			// Maps disc_type to its description, so when two items share a type the later one
			// wins. Types 1 to 5 each feed one section (huo, zhuan, tuan, sao, ye), a type with no
			// item hides its section, and other types are ignored; a list holding only type 3
			// leaves just the tuan section visible.
			Map<Integer,String> discounts = new HashMap<Integer, String>();
			for(DiscountItem item:gasList.discount_items){
				discounts.put(item.disc_type, item.desc);
			}
			
			if(discounts.containsKey(1)){
				holder.tv_huo.setText(discounts.get(1));
			}else{
				holder.ll_huo.setVisibility(View.GONE);
			}
			
			if(discounts.containsKey(2)){
				holder.tv_zhuan.setText(discounts.get(2));
			}else{
				holder.ll_zhuan.setVisibility(View.GONE);
			}
			
			if(discounts.containsKey(3)){
				holder.tv_tuan.setText(discounts.get(3));
			}else{
				holder.ll_tuan.setVisibility(View.GONE);
			}
			
			if(discounts.containsKey(4)){
				holder.tv_sao.setText(discounts.get(4));
			}else{
				holder.ll_sao.setVisibility(View.GONE);
			}
			
			if(discounts.containsKey(5)){
				holder.tv_ye.setText(discounts.get(5));
			}else{
				holder.ll_ye.setVisibility(View.GONE);
			}
			
		}else{
			// An empty discount list hides the whole promotion block, including all five sections.
			holder.ll_promotion.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * Looks up each child view once and stores it in the holder, so later updates such as
	 * setOrientation reach them through the row's tag without findViewById.
	 */
	private void bindViews(View view, ListItemView holder) {
		holder.item_img_head = (ImageView) view
				.findViewById(R.id.iv_item_img_head);
		holder.img_orientation = (ImageView) view
				.findViewById(R.id.img_orientation);
		holder.img_Cooperation = (ImageView) view
				.findViewById(R.id.img_Cooperation);
		holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
		holder.txt_distance = (TextView) view.findViewById(R.id.txt_distance);
		holder.txt_comments = (TextView) view.findViewById(R.id.txt_comments);
		holder.tv_sao = (TextView) view.findViewById(R.id.tv_sao);
		holder.tv_tuan = (TextView) view.findViewById(R.id.tv_tuan);
		holder.tv_huo = (TextView) view.findViewById(R.id.tv_huo);
		holder.tv_zhuan = (TextView) view.findViewById(R.id.tv_zhuan);
		holder.tv_ye = (TextView) view.findViewById(R.id.tv_ye);
		holder.item_fuel_score = (RatingBar) view
				.findViewById(R.id.item_fuel_score);
		holder.ll_promotion = (LinearLayout) view.findViewById(R.id.ll_promotion);
		holder.ll_sao = (LinearLayout) view.findViewById(R.id.ll_sao);
		holder.ll_tuan = (LinearLayout) view.findViewById(R.id.ll_tuan);
		holder.ll_huo = (LinearLayout) view.findViewById(R.id.ll_huo);
		holder.ll_zhuan = (LinearLayout) view.findViewById(R.id.ll_zhuan);
		holder.ll_ye = (LinearLayout) view.findViewById(R.id.ll_ye);
	}
	
	/**
	 * Holder stored as each row's tag; the ll_ fields are the section containers hidden when their
	 * discount type is absent.
	 */
	public final class ListItemView {

		public ImageView img_orientation;
		public ImageView img_Cooperation;
		public TextView txt_name;
		public TextView txt_distance;
		public TextView txt_comments;
		public TextView tv_huo;
		public TextView tv_zhuan;
		public TextView tv_sao;
		public TextView tv_tuan;
		public TextView tv_ye;
		public ImageView item_img_head;
		public RatingBar item_fuel_score;
		
		public LinearLayout ll_promotion;
		public LinearLayout ll_sao;
		public LinearLayout ll_tuan;
		public LinearLayout ll_huo;
		public LinearLayout ll_zhuan;
		public LinearLayout ll_ye;

	}
}
