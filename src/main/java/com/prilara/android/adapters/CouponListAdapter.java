/*
 * Shows CouponBean items, each as a CouponView created in code and filled through its setData.
 * setCouponData swaps in the list and refreshes the view, and getItemId returns each coupon's own
 * id rather than its position.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.CouponBean;
import com.prilara.android.customcontrol.CouponView;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private CouponHolder holder = null;
	private ArrayList<CouponBean> coupons;
	Context context;

	public CouponListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public CouponBean getItem(int position) {
		return coupons != null ? coupons.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the coupon, not its place in the list; with no list the id is 0.
		return coupons != null ? coupons.get(position).getCoupon_id() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Built with the parent's context; a recycled view is cast to CouponView below, which
			// holds because getView creates every row itself.
			convertView = new CouponView(parent.getContext());
		}
		CouponView couponView = (CouponView) convertView;
		// Reads the list without a null check, relying on getCount returning 0 while it is null.
		couponView.setData(coupons.get(position));
		
		return convertView;
	}

	public void setCouponData(ArrayList<CouponBean> coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}

	/**
	 * Looks up the eight child views of the coupon row layout into a CouponHolder.
	 */
	private void initViews(View convertView, CouponHolder holder) {
		holder.listView = (LinearLayout) convertView
				.findViewById(R.id.ll_lv_coupon_list_view);
		
		holder.container = (LinearLayout) convertView
				.findViewById(R.id.ll_lv_coupon_list);
		holder.symbol = (TextView) convertView
				.findViewById(R.id.renminbi_symbol);
		holder.price = (TextView) convertView
				.findViewById(R.id.tv_lv_coupon_list_price);
		holder.name  = (TextView) convertView
				.findViewById(R.id.tv_lv_coupon_list_name);
		holder.endDate = (TextView) convertView
				.findViewById(R.id.tv_lv_coupon_list_end_date);
		holder.usedDesc = (TextView) convertView
				.findViewById(R.id.tv_lv_coupon_list_used_desc);
		holder.sf = (TextView) convertView
				.findViewById(R.id.tv_lv_coupon_list_sf);
	}

	class CouponHolder {
		public LinearLayout listView;
		public LinearLayout container;
		public TextView symbol;
		public TextView price;
		public TextView name;
		public TextView endDate;
		public TextView usedDesc;
		public TextView sf;

		/**
		 * Private constructor, so holders are created only from inside the adapter.
		 */
		private CouponHolder() {}
	}
}
