/*
 * Feeds a list of CityBean rows to an Android list view, drawing each one from the lv_province
 * layout with only its name shown. Callers hand it a list through setItems, which triggers a
 * redraw. getView then inflates or recycles a row, caches the row's child views in a ViewHolder
 * kept as its tag, and writes the bean's display name into it.
 */
package com.prilara.android.adapters.province;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.CityBean;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;

	public CityAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private ArrayList<CityBean> items;

	/**
	 * Keeps the caller's list object itself, so later edits to that list appear only after another
	 * notifyDataSetChanged; passing null makes getCount report zero.
	 */
	public void setItems(ArrayList<CityBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lv_province, null);
			initViews(convertView, viewHolder);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A position at or past the end of the list returns the row as it came, without binding.
		if (items != null && items.size() > position) {
			bindItem(viewHolder, items.get(position));
		}
		return convertView;
	}

	private void bindItem(ViewHolder viewHolder, CityBean bean) {
		viewHolder.nameView.setText(bean.getDisplayName());

		// If the row has no ll_alpha view, alphaLayout is null and the exception is printed
		// instead of thrown, so the name still shows.
		try {
			viewHolder.alphaLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews(View root_view, ViewHolder viewHolder) {
		viewHolder.nameView = (TextView) root_view
				.findViewById(R.id.item_txt_name);
		viewHolder.alphaLayout = (LinearLayout) root_view
				.findViewById(R.id.ll_alpha);
		viewHolder.alphaView = (TextView) root_view
				.findViewById(R.id.item_alpha);
	}

	class ViewHolder {
		public TextView nameView;
		public TextView alphaView;
		public LinearLayout alphaLayout;
	}

	public ArrayList<CityBean> getArrayList() {
		return items;
	}
}
