/*
 * Shows credit-card records as rows with station name, signed change and buy time. setContent
 * stores the list and refreshes; getView reuses a row's ListItemView tag or inflates a new row,
 * then binds fields from the record at that position. currentRecord and holder are fields
 * overwritten on each getView call.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.CreditCardRecordBean;

import java.util.ArrayList;

public class CreditCardRecordsAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<CreditCardRecordBean> records;
	private ListItemView holder = null;
	private Context context;
	private CreditCardRecordBean currentRecord;

	public CreditCardRecordsAdapter(Context ctx) {
		context = ctx;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setContent(ArrayList<CreditCardRecordBean> stations) {
		this.records = stations;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public CreditCardRecordBean getItem(int position) {
		// No null check here, so callers rely on getCount being positive, which requires a list to
		// have been set.
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentRecord = getItem(position);

		if (convertView == null) {
			// Inflated against parent without attaching, so the row's own layout parameters are
			// kept and the list attaches it itself.
			convertView = inflater.inflate(R.layout.lv_creditcard_record,
					parent, false);
			holder = new ListItemView();
			bindViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ListItemView) convertView.getTag();
		}
		
		holder.tv_st_name.setText(currentRecord.getSt_name());
		int change = currentRecord.getChange();
		// A positive change gets the green_main color and a plus sign, so 20 shows as "+20"; zero
		// and negatives get red_main, and -5 shows as "-5" from the number itself.
		if (change > 0) {
			holder.tv_change.setTextColor(context.getResources().getColor(
					R.color.green_main));
			holder.tv_change.setText("+" + change);
		} else {
			holder.tv_change.setTextColor(context.getResources().getColor(
					R.color.red_main));
			holder.tv_change.setText("" + change);
		}
		// Set on every bind, so a recycled row shows the current record's time.
		holder.tv_buy_time.setText(currentRecord.getBuy_time());
		
		return convertView;
	}

	private void bindViews(View view, ListItemView viewholer) {
		viewholer.tv_st_name = (TextView) view.findViewById(R.id.tv_st_name);
		viewholer.tv_change = (TextView) view.findViewById(R.id.tv_change);
		viewholer.tv_buy_time = (TextView) view.findViewById(R.id.tv_buy_time);
	}

	public final class ListItemView {
		public TextView tv_st_name;
		public TextView tv_change;
		public TextView tv_buy_time;
	}
}
