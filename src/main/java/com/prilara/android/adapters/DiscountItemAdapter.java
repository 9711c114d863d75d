/*
 * Shows discount entries in a list, one row per entry with a type icon and a description text.
 * setListContent swaps the backing list and asks for a redraw, and getView then builds or reuses a
 * row view for each position. Row views are kept in a cache keyed by position instead of being
 * recycled through convertView. The shared holder field is pointed at the row's holder before any
 * of its views are bound.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.DiscountItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内营销项稿
 *
 */
public class DiscountItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;			
	private List<DiscountItem> discountItems;	
	private ListItemView holder = null;
	/**
	 * Row views keyed by position; entries are added on first bind and never removed, including
	 * when setListContent replaces the list.
	 */
	private SparseArray<View> viewCache;

	public DiscountItemAdapter(Context context) {
		// 根据context上下文加载布局
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.discountItems = new ArrayList<DiscountItem>(); 
		this.viewCache = new SparseArray<View>();
		
	}

	/**
	 * The list is used as given, not copied; passing null would make getCount throw on size().
	 */
	public void setListContent(List<DiscountItem> discountItems) {
		this.discountItems = discountItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return discountItems.size();
	}

	@Override
	public DiscountItem getItem(int position) {
		return discountItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int currentItemId = (int) getItemId(position);
		View curViewItem = viewCache.get(currentItemId);
		
		final DiscountItem item = getItem(position);
		
		if (curViewItem == null) {
			
			curViewItem = inflater.inflate(R.layout.lv_discount_item, null);			
			holder = new ListItemView();
			
			bindViews(curViewItem, holder);
			
			curViewItem.setTag(holder);
			
			viewCache.put(currentItemId, curViewItem);
			
		} else {
			holder = (ListItemView) curViewItem.getTag();
		}
		
		// Types 1 to 5 all select the same drawable; any other type leaves the icon as the cached
		// row last showed it.
		switch (item.disc_type) {
		case 1:
			holder.type_img.setImageResource(R.drawable.ic_dot_group_on);
			break;
		case 2:
			holder.type_img.setImageResource(R.drawable.ic_dot_group_on);
			break;
		case 3:
			holder.type_img.setImageResource(R.drawable.ic_dot_group_on);
			break;
		case 4:
			holder.type_img.setImageResource(R.drawable.ic_dot_group_on);
		case 5:
			holder.type_img.setImageResource(R.drawable.ic_dot_group_on);
			break;
		default:
			break;
		}
		
		holder.desc_txt.setText(item.desc);

		return curViewItem;
	}
	
	
	/**
	 * 单条项布局绑定
	 */
	private void bindViews(View view, ListItemView holder) {
		holder.ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
		holder.type_img = (ImageView) view.findViewById(R.id.type_img);
		holder.desc_txt = (TextView) view.findViewById(R.id.desc_txt);
	}

	public final class ListItemView {
		public LinearLayout ll_discount;
		public ImageView type_img;
		public TextView desc_txt;
	}
}
