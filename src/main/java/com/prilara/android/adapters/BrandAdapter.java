/*
 * Lists petrol brands by showing each PetrolBrandBean's type in one text view, recycling rows
 * through convertView with a ViewHolder tag. setPetrolBrandItems swaps the list and refreshes, and
 * a null list shows no rows.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.PetrolBrandBean;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter {
	Context context;
	ArrayList<PetrolBrandBean> petrolBrands;

	public BrandAdapter(Context context) {
		this.context = context;
	}

	public void setPetrolBrandItems(ArrayList<PetrolBrandBean> items) {
		this.petrolBrands = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return petrolBrands != null ? petrolBrands.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns Integer 0, so the result is not always a PetrolBrandBean.
		return petrolBrands != null ? petrolBrands.get(position) : Integer.valueOf(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.lv_brand, null);
			bindHolder(view, viewHolder);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Positions past the end of the list are not bound, so the row keeps its old text.
		if (petrolBrands != null && petrolBrands.size() > position) {
			bindBrand(viewHolder, petrolBrands.get(position));
		}
		return view;
	}

	private void bindBrand(ViewHolder holder, PetrolBrandBean bean) {
		holder.nameView.setText(bean.type);
	}

	private void bindHolder(View view, ViewHolder holder) {
		holder.nameView = (TextView) view.findViewById(R.id.item_txt_name);
	}

	class ViewHolder {
		TextView nameView;
	}

	/**
	 * Returns the adapter's own list reference, so changes made to it show up in the rows after
	 * the next refresh.
	 */
	public ArrayList<PetrolBrandBean> getArrayList() {
		return petrolBrands;
	}
}
