/*
 * Shows group-buy fuel offers as an expandable list in which each group is a gas station and each
 * child is an offer at that station. Group rows are cached by station id and child rows by offer
 * id, in both cases without using convertView. Binding a child requests its thumbnail with the
 * offer id and the activity flag, and setAvatar later finds the child row by that id.
 * setOrientation walks the cached group rows and turns each station's direction arrow using the
 * station's coordinates and the given heading. The two holder fields are shared scratch space and
 * are reassigned in each call.
 */
package com.prilara.android.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationGrouponBean;
import com.prilara.android.bean.GrouponThumbnailBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.utils.Formater;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 油品团购项稿
 *
 */
public class FuelGrouponListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;			// 声明存储Inflater
	private ArrayList<GasStationGrouponBean> groups;	// 本地绑定数据源
	private ViewHolderGroup groupHolder = null;
	private ViewHolderChild childHolder = null;
	/**
	 * Group row views keyed by station id; never cleared, including by setListContent.
	 */
	private SparseArray<View> groupViewCache;
	/**
	 * Child row views keyed by offer id; this is the same id that image requests carry as itemID,
	 * which is how setAvatar finds the row.
	 */
	private SparseArray<View> childViewCache;
	/**
	 * Sent as "activity_flag" with every image request; set once from the constructor argument.
	 */
	private int activityFlag = 0;
	private Context context;

	public FuelGrouponListAdapter(Context context, int activity_flag) {
		
		this.context = context;
		this.activityFlag = activity_flag;
		
		// 根据context上下文加载布局
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
			this.groups = new ArrayList<GasStationGrouponBean>(); 
	
		this.groupViewCache = new SparseArray<View>();
		this.childViewCache = new SparseArray<View>();
		
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The list is taken as given and neither cache is cleared, so rows are reused by id across
	 * updates and only rebound.
	 */
	public void setListContent(ArrayList<GasStationGrouponBean> groups) {
		this.groups = groups;
		this.notifyDataSetChanged();
	}

	@Override
	public GrouponThumbnailBean getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, this does not guard against a null offers list, so it relies on
		// being asked only for children below that count.
		return groups.get(groupPosition).getGpns().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return  groups.get(groupPosition).getGpns().get(childPosition).getGpn_id();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null offers list counts as zero children, so the station still shows with nothing
		// under it.
		return groups.get(groupPosition).getGpns() == null ? 0 : groups.get(groupPosition).getGpns().size();
	}

	@Override
	public GasStationGrouponBean getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}


	@Override
	public long getGroupId(int groupPosition) {
		return groups.get(groupPosition).getSt_id();
	}

	@Override
	public int getGroupCount() {
		return  groups.size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		// The key comes from the offer id, so the same offer listed under two stations would share
		// one cached row.
		final int currentItemId = (int) getChildId(groupPosition, childPosition);
		View curViewItem = childViewCache.get(currentItemId);
		
		if (curViewItem == null) {
			
			curViewItem = inflater.inflate(R.layout.lv_fuel_groupon_thumbnail, null);			
			childHolder = new ViewHolderChild();
			
			bindChildViews(curViewItem, childHolder);
			
			curViewItem.setTag(childHolder);
			
			childViewCache.put(currentItemId, curViewItem);
			
		} else {
			childHolder = (ViewHolderChild) curViewItem.getTag();
		}
		
		GrouponThumbnailBean child = getChild(groupPosition, childPosition);
		GasStationGrouponBean group = getGroup(groupPosition);
		// The thumbnail is requested again on every bind; loadImage drops null or empty urls
		// before sending anything.
		loadImage(child.getGpn_thumbnail(), child.getGpn_id());

		// String.valueOf turns a null name into the text "null" instead of throwing.
		childHolder.gpn_name.setText(String.valueOf(child.getGpn_name()));
		// Saving is old price minus price, so "30.00" and "25.50" give 4.5; a price that does not
		// parse yields 0, as in computeDiscountPrice.
		double totalSave = 0d;
		try {
			totalSave = Double.parseDouble(child.getGpn_old_price()) -   Double.parseDouble(child.getGpn_price());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The saving is formatted by Formater.formatNumberKeepOne and wrapped as "省…元".
		childHolder.gpn_total_save.setText("省" + Formater.formatNumberKeepOne((float) totalSave) + "元");
		childHolder.gpn_price.setText(child.getGpn_price());
		childHolder.gpn_price_unit.setText(" 元");
		// The per-litre figure comes from computeDiscountPrice, which scales the station's listed
		// price by this offer's price ratio.
		childHolder.txt_discount_price.setText("￥" + computeDiscountPrice(child.getGpn_old_price(), child.getGpn_price(),  group.getPrice()));
		childHolder.txt_discount_unit.setText("/升");
		childHolder.sell_count.setText("已出售" + child.getSell_amount() +"份");
		
		// The last child of a group has no bottom line.
		if(isLastChild){
			childHolder.buttom_line.setVisibility(View.GONE);
		} else {
			childHolder.buttom_line.setVisibility(View.VISIBLE);
		}
		
		return curViewItem;
	}
	
	/**
	 * Multiplies the station price by offer price over old price: with old 30.00, offer 25.50 and
	 * station price 6.00 the result is 6 × 25.5 / 30 = 5.1 before Formater.formatNumberKeepTwo. A
	 * null or unparsable string is caught and leaves 0.
	 */
	private static String computeDiscountPrice(String gpn_old_price, String gpn_price,
			String price) {
		double result = 0d;
		try {
			double a = Double.parseDouble(gpn_old_price);
			double b = Double.parseDouble(gpn_price);
			double c = Double.parseDouble(price);
			result =  c * ( b / a);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Formater.formatNumberKeepTwo((float)result);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) { 
		
		// The station id, cast to int, is also the key that setOrientation uses to find this row.
		final int currentItemId = (int) getGroupId(groupPosition);
		View curViewItem = groupViewCache.get(currentItemId);
		
		if (curViewItem == null) {
			
			
			curViewItem = inflater.inflate(R.layout.lv_fuel_groupon_gas_station, null);
			
			groupHolder = new ViewHolderGroup();
			
			bindGroupViews(curViewItem, groupHolder);
			
			curViewItem.setTag(groupHolder);
			
			groupViewCache.put(currentItemId, curViewItem);
			
		} else {
			groupHolder = (ViewHolderGroup) curViewItem.getTag();
		}
		
		GasStationGrouponBean group = getGroup(groupPosition);
		
		// 第一组不显示间隔
		if(groupPosition == 0){
			groupHolder.group_layout_gap.setVisibility(View.GONE);
		} else {
			groupHolder.group_layout_gap.setVisibility(View.VISIBLE);
		}
		
		groupHolder.station_name.setText(group.getSt_name());
	
		
		/**计算距离*/

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			/**3.0以上版本*/
			groupHolder.txt_distance.setText(Formater.getDistanceText(context, group.getLatitude(), group.getLongitude()));
		}else{
			/**3.0以下版本*/
			groupHolder.txt_distance.setText(Formater.getDetailedDistance(context, group.getLatitude(), group.getLongitude()));
		}
		
    	
		groupHolder.item_fuel_score.setRating(group.getScore());
		groupHolder.comments_count.setText("(共" + group.getCmts_cnt() + "人评价)");
		// The price text is hidden on every group row.
		groupHolder.txt_price.setVisibility(View.GONE);

		return curViewItem;
	}
	
	
	/**
	 * 更新要旋转的方向角
	 * 
	 * @param orientation
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setOrientation(float orientation) {
		
			// Only groups whose row has already been built are turned; getGroupView sets no
			// rotation, so a row built later stays unturned until the next call.
			for (int index = 0; index < getGroupCount(); index++) {
				final int currentItemId = (int) getGroupId(index);
				View view = groupViewCache.get(currentItemId);
				if (view != null) {
					// A holder missing the arrow view throws, is caught, and only that row is
					// skipped, so the loop continues.
					try {
						groupHolder = (ViewHolderGroup) view.getTag();
						// View.setRotation exists only from API 11 (Honeycomb), so older devices
						// hide the arrow instead of turning it.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							
							// The arrow is turned to the angle from Formater.getDegree plus 180
							// degrees, so for example 30 becomes 210.
							float degree = Formater.getDegree(context, getGroup(index).getLatitude(), getGroup(index).getLongitude(), orientation);
							/**3.0以上版本*/
							groupHolder.item_fuel_groupon_iv.setRotation(degree + 180);
						}else{
							
							/**3.0以下版本*/
							groupHolder.item_fuel_groupon_iv.setVisibility(View.INVISIBLE);
						}
						
					} catch (NullPointerException e) {
					}
				}
		}
	
	}

	/**
	 * 加载图像的方法
	 */
	private void loadImage(String imgUrl, int itemId) {
		
		if(imgUrl == null || imgUrl.equals(""))
			return;
		
		try {
			JSONObject param = new JSONObject();	
			param.put("url", imgUrl);
			param.put("itemID", itemId);
			param.put("activity_flag", activityFlag);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_LIST_IMAGE, param);
			
		} catch (Exception e) {

			e.printStackTrace();
		}
			
	}

	/**
	 * viewid must be the offer id that loadImage sent as itemID; an id with no cached row is
	 * ignored, and true is returned in every case.
	 */
	public boolean setAvatar(Bitmap bitmap, int viewid) {
		View viewItem = childViewCache.get(viewid);
		if (viewItem != null) {
				childHolder = (ViewHolderChild) viewItem.getTag();
				final ImageView item_img_head = childHolder.item_img_head;
				item_img_head.setVisibility(View.VISIBLE);
				item_img_head.setImageBitmap(bitmap);
		}
		return true;
	}

	/**
	 * 单条项Child布局绑定
	 */
	private void bindChildViews(View convertView, ViewHolderChild holder) {
		
		holder.item_img_head= (ImageView) convertView.findViewById(R.id.iv_item_img_head);
		holder.fuel_level = (TextView) convertView.findViewById(R.id.fuel_level);
		holder.gpn_name = (TextView) convertView.findViewById(R.id.gpn_name);
		holder.gpn_total_save = (TextView) convertView.findViewById(R.id.gpn_total_save);
		holder.gpn_price = (TextView) convertView.findViewById(R.id.gpn_price);
		holder.gpn_price_unit = (TextView) convertView.findViewById(R.id.gpn_price_unit);
		holder.txt_discount_price = (TextView) convertView.findViewById(R.id.txt_discount_price);
		holder.txt_discount_unit = (TextView) convertView.findViewById(R.id.txt_discount_unit);
		holder.sell_count = (TextView) convertView.findViewById(R.id.sell_count);
		holder.buttom_line = (LinearLayout) convertView.findViewById(R.id.buttom_line);
	}
	
	/**
	 * 单条项Group布局绑定
	 */
	private void bindGroupViews(View convertView, ViewHolderGroup holder) {
		holder.group_layout_gap = (LinearLayout) convertView.findViewById(R.id.group_layout_gap);
		holder.station_name = (TextView) convertView.findViewById(R.id.station_name);
		holder.item_fuel_groupon_iv = (ImageView) convertView.findViewById(R.id.item_fuel_groupon_iv);
		holder.txt_distance = (TextView) convertView.findViewById(R.id.txt_distance);
		holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
		holder.txt_unit = (TextView) convertView.findViewById(R.id.txt_unit);
		holder.item_fuel_score = (RatingBar) convertView.findViewById(R.id.item_fuel_score);
		holder.comments_count = (TextView) convertView.findViewById(R.id.comments_count);
	}
	
	// Group
	public final class ViewHolderGroup {
		public LinearLayout group_layout_gap;
		public TextView station_name;
		public ImageView item_fuel_groupon_iv;
		public TextView txt_distance;
		public TextView txt_price;
		public TextView txt_unit;
		public RatingBar item_fuel_score;
		public TextView comments_count;
	}
	
	// Child
	public final class ViewHolderChild {
		public ImageView item_img_head;
		public TextView fuel_level;
		public TextView gpn_name;
		public TextView gpn_total_save;
		public TextView gpn_price;
		public TextView gpn_price_unit;
		public TextView txt_discount_price;
		public TextView txt_discount_unit;
		public TextView sell_count;
		public LinearLayout buttom_line;
	}

}
