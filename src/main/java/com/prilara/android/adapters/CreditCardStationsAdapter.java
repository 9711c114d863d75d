/*
 * Lists gas stations by name only, one text view per row, from a list set by setContent. getView
 * reuses a row's ListItemView tag or inflates a new row, then writes the station name into it.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.GasStationThumbnailBean;

import java.util.ArrayList;

public class CreditCardStationsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<GasStationThumbnailBean> stations;
	private ListItemView holder = null;
	private GasStationThumbnailBean station;

	public CreditCardStationsAdapter(Context ctx) {
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setContent(ArrayList<GasStationThumbnailBean> stations) {
		this.stations = stations;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return stations != null ? stations.size() : 0;
	}

	@Override
	public GasStationThumbnailBean getItem(int position) {
		// Reads the list without a null check, so it depends on getCount returning 0 until
		// setContent supplies a list.
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The station field is overwritten on each call and only refers to the row being bound.
		station = getItem(position);

		if (convertView == null) {
			// Passing parent with attach set to false keeps the layout's own row parameters while
			// leaving attachment to the list.
			convertView = inflater.inflate(R.layout.weiche_single_tv_with_img, parent, false);
			holder = new ListItemView();
			bindViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ListItemView) convertView.getTag();
		}
		
		holder.tv_text.setText(station.getSt_name());
		
		return convertView;
	}

	private void bindViews(View view, ListItemView viewholer) {
		viewholer.tv_text = (TextView) view.findViewById(R.id.tv_text);
	}

	public final class ListItemView {
		public TextView tv_text;
	}
}
