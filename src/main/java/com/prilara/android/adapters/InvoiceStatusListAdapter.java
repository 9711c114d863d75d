/*
 * Shows a list of invoice records, one row per InvoiceStatusBean in the list passed to the
 * constructor. getView inflates a row only when the list offers no recycled view, and keeps the
 * row's four text views in a holder stored as the view's tag. bindView then fills that holder from
 * the bean at the same position.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.InvoiceStatusBean;

import java.util.ArrayList;

public class InvoiceStatusListAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<InvoiceStatusBean> invoices;
	
	/**
	 * Caches the row's text views so a recycled row skips findViewById; it lives in the row view's
	 * tag.
	 */
	static class InvoiceStatusViewHolder {
		
		TextView stationName;
		TextView stateText;
		TextView failReasonText;
		TextView applyTimeText;
		
		public InvoiceStatusViewHolder(TextView tv_st_name,
				TextView tv_invoice_state,
				TextView tv_invoice_fail_reason,
				TextView tv_apply_time) {
			stationName = tv_st_name;
			stateText = tv_invoice_state;
			failReasonText = tv_invoice_fail_reason;
			applyTimeText = tv_apply_time;
		}
	}
	
	public InvoiceStatusListAdapter(Context context,ArrayList<InvoiceStatusBean> invoices) {
		this.context = context;
		this.invoices = invoices;
	}
	
	@Override
	public int getCount() {
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return invoices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceStatusViewHolder holder;
		if(null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_invoice_status_item, null);
			TextView tv_st_name = (TextView)convertView.findViewById(R.id.tv_station_name);
			TextView tv_invoice_state = (TextView)convertView.findViewById(R.id.tv_invoice_state);
			TextView tv_invoice_fail_reason = (TextView)convertView.findViewById(R.id.tv_invoice_fail_reason);
			TextView tv_apply_time = (TextView)convertView.findViewById(R.id.tv_invoice_date);
			holder = new InvoiceStatusViewHolder(tv_st_name,
					tv_invoice_state,tv_invoice_fail_reason,tv_apply_time);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set when it was first inflated.
			holder = (InvoiceStatusViewHolder)convertView.getTag();
		}
		bindView(holder,position);
		return convertView;
	}

	private void bindView(InvoiceStatusViewHolder holder, int position) {
		InvoiceStatusBean invoice = invoices.get(position);
		holder.stationName.setText(invoice.getSt_name());
		holder.stateText.setText(invoice.getStateString());
		// getStateTextColor yields a color resource id, which is resolved to an actual color value
		// here.
		holder.stateText.setTextColor(context.getResources().getColor(invoice.getStateTextColor()));
		// Hidden first because rows are recycled: a row that last showed a state-1 invoice would
		// otherwise keep its fail reason visible for an invoice in another state.
		holder.failReasonText.setVisibility(View.GONE);
		// 状态1时显示失败原因
		if(1 == invoice.getState()) {
			holder.failReasonText.setVisibility(View.VISIBLE);
			holder.failReasonText.setText(invoice.getReason_fail());
		}
		holder.applyTimeText.setText(invoice.getApply_time());
	}

}
