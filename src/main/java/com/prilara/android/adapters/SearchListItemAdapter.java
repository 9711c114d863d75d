/*
 * Shows search suggestions, each either a station result or a history entry, with a name, an
 * address and a distance. Row views are recycled through a holder stored in the view tag. getView
 * assigns the shared currentHolder field before initViews fills it, so initViews depends on that
 * order. Because rows are reused, each bind first hides all three icons and then shows only the
 * ones the item calls for.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.utils.Formater;

import java.util.ArrayList;

public class SearchListItemAdapter extends BaseAdapter {
	
	/**
	 * 用来存储搜索的项目列表信息，对应着搜索项的标题、描述等信息。
	 */
	private ArrayList<SearchListItemBean> listItems;
	private Context context;
	private LayoutInflater inflater;
	private SearchItemViewHolder currentHolder = null;
	
	public SearchListItemAdapter(Context context) {
		// Starts empty so getCount and getItem work before setListItems is called.
		listItems = new ArrayList<SearchListItemBean>();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}
	
	/**
	 * Returns the adapter's own list, so changes made to it show up in the rows when they are next
	 * drawn.
	 */
	public ArrayList<SearchListItemBean> getListItems() {
		return listItems;
	}

	public void setListItems(ArrayList<SearchListItemBean> listItems) {
		this.listItems = listItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public SearchListItemBean getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取当前项
		SearchListItemBean listItem = getItem(position);
		if(convertView == null){
			convertView =  inflater.inflate(R.layout.search_list_itemview, parent,false);  //加载界面item布局
			currentHolder = new SearchItemViewHolder();
			initViews(convertView);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (SearchItemViewHolder) convertView.getTag();  //从缓存中获取控件
		}
		currentHolder.inspayImage.setVisibility(View.GONE);
		currentHolder.grouponImage.setVisibility(View.GONE);
		currentHolder.iconImage.setVisibility(View.GONE);
		
		if(listItem.isHistory()) {
			currentHolder.iconImage.setVisibility(View.VISIBLE);
			currentHolder.iconImage.setImageResource(R.drawable.ic_history_time);
			// History names get a fixed semi-transparent color. The else branch restores the
			// layout's original colors because a recycled row may still carry this one.
			currentHolder.nameText.setTextColor(context.getResources().getColor(R.color.transparent_semi_ft));
		} else {
			currentHolder.nameText.setTextColor(currentHolder.nameTextColors);
			// Type 0 items show the inspay and groupon badges when the item has them, type 1 shows
			// the search hint icon, and other types show no icon.
			if(listItem.getType() == 0) {
				if(listItem.isHas_inspay()) {
					currentHolder.inspayImage.setVisibility(View.VISIBLE);
				}
				if(listItem.isHas_groupon()) {
					currentHolder.grouponImage.setVisibility(View.VISIBLE);
				}
			} else if (listItem.getType() == 1) {
				currentHolder.iconImage.setVisibility(View.VISIBLE);
				currentHolder.iconImage.setImageResource(R.drawable.ic_action_search_hint);
			}
		}
		
		currentHolder.nameText.setText(listItem.getmName());
		currentHolder.addressText.setText(listItem.getmAddress());
		// The distance text comes from Formater.getDistance, given the context and the item's
		// latitude and longitude.
		currentHolder.distanceText.setText(Formater.getDistance(context, 
				  listItem.getLatitude(), 
				  listItem.getLongitude()));
		return convertView;
	}
	
	/**记录当前的布局文件及各布局文件中相应的控件*/
	class SearchItemViewHolder {
		
		public ImageView iconImage;
		public ImageView inspayImage;
		public ImageView grouponImage;
		public TextView nameText;
		public TextView addressText;
		public TextView distanceText;
		/**
		 * The name's colors as inflated, captured once per row in initViews so later binds can
		 * restore them.
		 */
		public ColorStateList nameTextColors;

		/**
		 * Private, yet the outer adapter can still construct it because it is a nested class.
		 */
		private SearchItemViewHolder() {}
	}
	
	private void initViews(View convertView) {
		currentHolder.iconImage = (ImageView) convertView
				.findViewById(R.id.iv_search_icon);
		currentHolder.inspayImage = (ImageView) convertView
				.findViewById(R.id.iv_station_inspay);
		currentHolder.grouponImage = (ImageView) convertView
				.findViewById(R.id.iv_station_groupon);
		currentHolder.nameText = (TextView) convertView
				.findViewById(R.id.tv_search_name);
		currentHolder.nameTextColors = currentHolder.nameText.getTextColors();
		currentHolder.addressText = (TextView) convertView
				.findViewById(R.id.tv_search_address);
		currentHolder.distanceText = (TextView) convertView
				.findViewById(R.id.tv_search_distance);
	}

}
