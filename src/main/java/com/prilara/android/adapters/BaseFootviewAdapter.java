package com.prilara.android.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.android.utils.DensityUtils;
import com.prilara.android.utils.Utility;

import java.util.ArrayList;

import unnamed.FootviewClickListener;

/**
 * Adapter for a list inside a scrolling page: it first shows only the first FOLDED_COUNT items
 * and a "查看更多" footer; tapping the footer shows them all. The list's height is set to fit its
 * rows after every change. Subclasses supply getView.
 */
public abstract class BaseFootviewAdapter<T> extends BaseAdapter {

	private static final int FOLDED_COUNT = 3;

	protected LayoutInflater mLayoutInflater;
	private ListView listView;
	private TextView footView;
	private ArrayList<T> data = new ArrayList<T>();
	private boolean unfolded = false;
	private boolean footerAdded = true;

	/**
	 * The footer is added here, so the adapter must be built before it is set on the list.
	 */
	public BaseFootviewAdapter(Context context, ListView listView) {
		mLayoutInflater = LayoutInflater.from(context);
		this.listView = listView;
		footView = new TextView(context);
		footView.setText("查看更多");
		footView.setGravity(Gravity.CENTER);
		footView.setPadding(0, DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10));
		footView.setOnClickListener(new FootviewClickListener(this));
		listView.addFooterView(footView, null, false);
	}

	public void setAdapterData(ArrayList<T> data) {
		this.data = data;
		if (unfolded || data.size() <= FOLDED_COUNT) {
			listView.removeFooterView(footView);
			footerAdded = false;
		} else if (!footerAdded) {
			listView.addFooterView(footView, null, false);
			footerAdded = true;
		}
		notifyDataSetChanged();
		Utility.setListViewHeightBasedOnChildren(listView);
	}

	public static void loadMore(BaseFootviewAdapter<?> adapter) {
		adapter.unfolded = true;
		adapter.listView.removeFooterView(adapter.footView);
		adapter.notifyDataSetChanged();
		Utility.setListViewHeightBasedOnChildren(adapter.listView);
	}

	@Override
	public int getCount() {
		return unfolded ? data.size() : Math.min(data.size(), FOLDED_COUNT);
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
