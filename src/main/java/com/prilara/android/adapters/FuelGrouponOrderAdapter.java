/*
 * Lists the user's fuel group-buy orders. Each row shows fuel grade, name, station, price and a
 * thumbnail, plus either an action button or a status label. Row views are cached by position, and
 * the cache is emptied whenever setListContent supplies a new list. getView assigns the shared
 * holder before calling updateOrderStatus, which writes through that holder, so this order must be
 * kept. Thumbnails are requested with the position as itemID and applied by setAvatar, which maps
 * that position back to the cached row.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.consts.RequestIDs;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.FuelGrouponOrderActionClickListener;

/**
 * 油品团购我的订单
 */
public class FuelGrouponOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;			// 声明存储Inflater
	/**
	 * Starts empty so getCount works before setListContent; a null list passed in later would make
	 * getCount throw.
	 */
	private ArrayList<MyFuelOrderThumbnailBean> orders = new ArrayList<MyFuelOrderThumbnailBean>() ;	// 本地绑定数据源
	private ListItemView holder = null;
	private SparseArray<View> viewCache;
	private Context context;
	private int currentItemId;
	private int activityFlag;

	public FuelGrouponOrderAdapter(Context context, int activityFlag) {
		// 根据context上下文加载布局
		this.context = context;
		this.activityFlag = activityFlag;
		// The inflater comes from the application-wide context, not the constructor argument; that
		// argument is kept only for getContext.
		this.inflater = (LayoutInflater) ApplicationContext.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.viewCache = new SparseArray<View>();
	}



	public void setListContent(ArrayList<MyFuelOrderThumbnailBean> orders) {
		this.orders = orders;
		// Clearing matters because keys are positions: a reused row would otherwise keep the
		// previous order's thumbnail, which getView never resets.
		this.viewCache.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public MyFuelOrderThumbnailBean getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItemId = (int) getItemId(position);
		View curViewItem = viewCache.get(currentItemId);
		
		final MyFuelOrderThumbnailBean item = getItem(position);
		
		if (curViewItem == null) {
			
			curViewItem = inflater.inflate(R.layout.lv_fuel_groupon_my_order_thumbnail, null);			
			holder = new ListItemView();
			
			bindViews(curViewItem, holder);
			
			curViewItem.setTag(holder);
			
			viewCache.put(currentItemId, curViewItem);
			
		} else {
			holder = (ListItemView) curViewItem.getTag();
		}

		/*更新图片*/
		if(item.getOrder_thumbnail() != null && !item.getOrder_thumbnail().equals("")){
			// The position is sent as itemID, matching the key that setAvatar looks up.
			loadImage(item.getOrder_thumbnail(), position);
		}
		/*更新汽油类型*/
		holder.fuel_level.setText(item.getOil_type() + "#");
		/*更新汽油名称*/
		holder.gpn_name.setText(item.getOrder_name());
		/*更新加油站名称*/
		holder.gas_station_name.setText(item.getSt_name());
		/*更新汽油价格*/
		holder.gpn_price.setText(item.getOrder_price() + "元");
		/*更新订单状态*/
		updateOrderStatus(Integer.parseInt(item.getOrder_status()));
		
		/*更新订单为已过期*/
		if(item.getIs_overdue() == 1 && Integer.parseInt(item.getOrder_status()) == 2){
			// Reached only for status 2 with is_overdue 1, and it replaces the label that
			// updateOrderStatus set. The status is parsed with Integer.parseInt here and just
			// above, so a non-numeric value throws out of getView.
			holder.groupon_order_status.setText("已过期");
		}

		/*点击按钮添加订单点击事件*/
		holder.groupon_order_deal_btn.setOnClickListener(new FuelGrouponOrderActionClickListener(this, item));

		return curViewItem;
	}
	
	
	/**
	 * 单条项布局绑定
	 */
	private void bindViews(View view, ListItemView holder) {
		holder.groupon_my_order_ll = (LinearLayout) view.findViewById(R.id.groupon_my_order_ll);
		holder.item_img_head= (ImageView) view.findViewById(R.id.iv_item_img_head);
		holder.fuel_level = (TextView) view.findViewById(R.id.fuel_level);
		holder.gpn_name = (TextView) view.findViewById(R.id.gpn_name);
		holder.gas_station_name = (TextView) view.findViewById(R.id.gas_station_name);
		holder.gpn_price = (TextView) view.findViewById(R.id.gpn_price);
		holder.groupon_order_deal_btn = (Button) view.findViewById(R.id.groupon_order_deal_btn);
		holder.groupon_order_status = (TextView) view.findViewById(R.id.groupon_order_status);
	}
	
	/**
	 * 处理订单状态
	 * @param order_status
	 */
	private void updateOrderStatus(int order_status) {
		// Statuses 1 and 3 show the button with an action label and hide the status text. Statuses
		// 2, 4, 5 and 6 show a status label and hide the button. Any other value shows 其他.
		switch (order_status) {
		
		case 1: // 未支付
			holder.groupon_order_deal_btn.setText("支付");
			holder.groupon_order_deal_btn.setVisibility(View.VISIBLE);
			holder.groupon_order_status.setVisibility(View.GONE);
			
			break;
		case 2: // 未使用
			holder.groupon_order_status.setText("未使用");
			holder.groupon_order_deal_btn.setVisibility(View.GONE);
			holder.groupon_order_status.setVisibility(View.VISIBLE);
			
			break;
		case 3:
			holder.groupon_order_deal_btn.setText("评价");
			holder.groupon_order_deal_btn.setVisibility(View.VISIBLE);
			holder.groupon_order_status.setVisibility(View.GONE);
			
			break;
		case 4:
			holder.groupon_order_status.setText("已评价");
			holder.groupon_order_deal_btn.setVisibility(View.GONE);
			holder.groupon_order_status.setVisibility(View.VISIBLE);

			break;
		case 5:
			holder.groupon_order_status.setText("退款中");
			holder.groupon_order_deal_btn.setVisibility(View.GONE);
			holder.groupon_order_status.setVisibility(View.VISIBLE);

			break;
		case 6:
			holder.groupon_order_status.setText("已退款");
			holder.groupon_order_deal_btn.setVisibility(View.GONE);
			holder.groupon_order_status.setVisibility(View.VISIBLE);

			break;

		default: // 其他状态
			holder.groupon_order_status.setText("其他");
			holder.groupon_order_deal_btn.setVisibility(View.GONE);
			holder.groupon_order_status.setVisibility(View.VISIBLE);
			
			break;
		}

	}
	
	/**
	 * 加载图像的方法
	 */
	private void loadImage(String imgUrl, int itemId) {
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

	/*
	 * 更新头像
	 */
	public boolean setAvatar(Bitmap avatar, int itemId) {
		// getItemId returns the position unchanged, so itemId is the position that loadImage sent
		// and is used directly as the cache key.
		final int currentItemId = (int) getItemId(itemId);
		View viewItem = viewCache.get(currentItemId);
		if (viewItem != null) {
			try {
				holder = (ListItemView) viewItem.getTag();
				holder.item_img_head.setVisibility(View.VISIBLE);
				holder.item_img_head.setImageBitmap(avatar);
				
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return true;
	}


	public final class ListItemView {
		public LinearLayout groupon_my_order_ll;
		public ImageView item_img_head;
		public TextView fuel_level;
		public TextView gpn_name;
		public TextView gas_station_name;
		public TextView gpn_price;
		public Button groupon_order_deal_btn;
		public TextView groupon_order_status;
	}
	
	/**
	 * Static accessor for the context passed to the constructor.
	 */
	public static Context getContext(FuelGrouponOrderAdapter adapter) {
		return adapter.context;
	}
	
}
