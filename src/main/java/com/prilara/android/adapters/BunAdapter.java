/*
 * Shows a list of Bun records as rows that cannot be clicked, each with a signed number, a
 * description and a time beside a marker made of a circle and two connector views. setListContent
 * swaps in the list and asks the list to redraw; getView then reuses or inflates a row, keeping
 * its child views in a ViewHolder stored as the row's tag. The first row is drawn differently: its
 * circle is selected and the connector above it is hidden.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.Bun;

import java.util.ArrayList;

public class BunAdapter extends BaseAdapter {
	/**
	 * Null until setListContent is first called; every reader checks for null and treats it as an
	 * empty list.
	 */
	ArrayList<Bun> items;
	Context context;
	/**
	 * Shared across getView calls, so it only points at the holder of the row being bound at that
	 * moment.
	 */
	ViewHolder holder = null;
	public BunAdapter(Context context) {
		this.context = context;
	}

	public void setListContent(ArrayList<Bun> items) {
		// The caller's list object is kept as is, not copied.
		this.items = items;

		this.notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes no row clickable or selectable.
		return false;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Bun getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null list this is null; the size check below keeps it from being read in that
		// case.
		Bun curBun = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the row's root layout parameters are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.lv_bun, null);
			initViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as a tag, so the findViewById lookups are
			// not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		if (items != null && items.size() > position) {
			// Only positive values get a leading plus sign: 5 shows as "+5", while 0 shows as "0"
			// and -3 as "-3", the minus coming from the number itself.
			if (curBun.record_num > 0) {
				holder.tv_num.setTextColor(Color.parseColor("#ff693b"));
				holder.tv_num.setText("+" + curBun.record_num);
			}
			else {
				holder.tv_num.setTextColor(Color.parseColor("#28a05e"));
				holder.tv_num.setText("" + curBun.record_num);
			}
			holder.tv_desc.setText(curBun.desc);
			holder.tv_time.setText(curBun.time);
			// Both connectors and the circle are reset on every bind because rows are recycled;
			// otherwise a reused former first row would keep its hidden upper connector and
			// selected circle.
			holder.iv_item_above_circle.setVisibility(View.VISIBLE);
			holder.iv_item_behind_circle.setVisibility(View.VISIBLE);
			holder.iv_item_circle.setSelected(false);
			if (position == 0) {
				holder.iv_item_circle.setSelected(true);
				holder.iv_item_above_circle.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private void initViewHolder(View convertView, ViewHolder holder) {
		holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
		holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.iv_item_above_circle = convertView.findViewById(R.id.iv_item_above_circle);
		holder.iv_item_behind_circle = convertView.findViewById(R.id.iv_item_behind_circle);
		holder.iv_item_circle = convertView.findViewById(R.id.iv_item_circle);
	}
	
	public final class ViewHolder {
		public TextView tv_num;
		public TextView tv_desc;
		public TextView tv_time;
		public View iv_item_above_circle;
		public View iv_item_behind_circle;
		public View iv_item_circle;
	}
	
	/**
	 * Returns the adapter's own list object, or null before any content is set.
	 */
	public ArrayList<Bun> getArrayList(){
		return items;
	}
}
