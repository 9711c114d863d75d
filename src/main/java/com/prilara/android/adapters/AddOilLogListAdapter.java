/*
 * Feeds an expandable list in which each group key is shown with "月" appended, and its children
 * are AddOilLogBean rows looked up in childrenMap under that key. Child views are not recycled
 * through convertView; each is inflated once, tagged with a ViewHolderChild and kept in viewCache
 * under an id built from its positions. loadThumbnail sends that id with the image URL to the
 * controller task. setAvatar takes the same id to find the cached view and show a bitmap.
 * currentChildHolder is shared by getChildView and setAvatar.
 */
package com.prilara.android.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.AddOilLogBean;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.utils.Formater;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AddOilLogListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private ArrayList<String> groupKeys; // 父列表显示标题的存放数据列表
	private HashMap<String, ArrayList<AddOilLogBean>> childrenMap; // 子列表显示内容的存放数据列表

	/**
	 * Keyed by the id built in getChildView and never cleared in this class, so each child view
	 * stays cached for the adapter's lifetime.
	 */
	private SparseArray<View> viewCache;
	private int activityFlag;
	ViewHolderChild currentChildHolder = null;

	public AddOilLogListAdapter(Activity activity, int activity_flag) {
		super();
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		groupKeys = new ArrayList<String>();
		childrenMap = new HashMap<String, ArrayList<AddOilLogBean>>();
		// activityFlag is only passed along with each thumbnail request.
		this.activityFlag = activity_flag;
		viewCache = new SparseArray<View>();
	}

	// 加载图片
	public boolean setAvatar(Bitmap thumbBitmap, int position) {
		// position must be the item id built in getChildView, not a list position; if no view is
		// cached under it, nothing changes and true is still returned.
		View view = viewCache.get(position);
		if (view != null) {
			currentChildHolder = (ViewHolderChild) view.getTag();
			currentChildHolder.iv_gas_station_head.setVisibility(View.VISIBLE);
			currentChildHolder.iv_gas_station_head.setImageBitmap(thumbBitmap);
		}
		return true;
	}

	public final class ViewHolderChild {

		public ImageView iv_gas_station_head;// 图片

		public TextView tv_gas_station_name;// 名称

		public TextView tv_pay_money;// 支付金额

		public TextView tv_order_time;// 时间

		public TextView tv_bill_save;// 节省

	}

	public final class ViewHolderGroup {

		public TextView tv_single_weiche;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setListContent(ArrayList<String> groupKeys,
			HashMap<String, ArrayList<AddOilLogBean>> childrenMap) {
		// Null arguments leave the current data in place and send no change notification.
		if (groupKeys == null || childrenMap == null) {
			return;
		}
		this.groupKeys = groupKeys;
		this.childrenMap = childrenMap;
		notifyDataSetChanged();
	}

	@Override
	public AddOilLogBean getChild(int groupPosition, int childPosition) {
		return childrenMap.get(groupKeys.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when the key at this position is null or has no list in childrenMap.
		if (groupKeys.get(groupPosition) == null
				|| childrenMap.get(groupKeys.get(groupPosition)) == null) {
			return 0;
		}
		return childrenMap.get(groupKeys.get(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupKeys.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return groupKeys.size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AddOilLogBean entity = getChild(groupPosition, childPosition);

		// Group and child positions are joined by "000" into a decimal id; for example, group 2,
		// child 5 gives 20005.
		int itemId = Integer.parseInt(groupPosition + "000" + childPosition);

		View view = viewCache.get(itemId);
		if (view == null) {
			currentChildHolder = new ViewHolderChild();
			view = inflater.inflate(R.layout.lv_add_oil_logs_child, null);

			currentChildHolder = bindChildViews(view, currentChildHolder);
			view.setTag(currentChildHolder);
			viewCache.put(itemId, view);
		} else {
			currentChildHolder = (ViewHolderChild) view.getTag();
		}
		// The logo placeholder is set only when there is no thumbnail URL; otherwise the image is
		// left as it is and loadThumbnail requests one.
		if (entity.getThumbnail() == null || entity.getThumbnail().equals("")) {
			currentChildHolder.iv_gas_station_head.setImageResource(R.drawable.ic_logo_small);
		}
		loadThumbnail(entity.getThumbnail(), itemId);
		currentChildHolder.tv_gas_station_name.setText(entity.getSt_name());
		currentChildHolder.tv_pay_money.setText("支付" + entity.getPay_money()
				+ "元");
		// order_time goes through Formater.getYearMaonthDay before display, and bill_save is
		// rendered as HTML in a colored font.
		currentChildHolder.tv_order_time.setText(Formater.getYearMaonthDay(entity
				.getOrder_time()));
		currentChildHolder.tv_bill_save.setText(Html
				.fromHtml("<font color=#ff693b>省" + entity.getBill_save()
						+ "元</font>"));
		return view;
	}

	/**
	 * 加载图片
	 */
	private void loadThumbnail(String url, int itemID) {
		// Null or empty URLs send no request; JSON or task errors are printed and otherwise
		// ignored.
		if (url != null && !url.equals("")) {
			try {
				JSONObject param = new JSONObject();
				param.put("url", url);
				param.put("itemID", itemID);
				param.put("activity_flag", this.activityFlag);
				ApplicationContext.getInstance().getControllerManager()
						.startTask(RequestIDs.REQUEST_LIST_IMAGE, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroup holder = null;

		// Unlike child rows, group rows reuse convertView and keep their holder in the view tag.
		if (convertView == null) {
			holder = new ViewHolderGroup();
			convertView = inflater.inflate(R.layout.weiche_single_tv, null);
			holder = bindGroupViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) convertView.getTag();
		}
		holder.tv_single_weiche.setText(getGroup(groupPosition) + "月");
		return convertView;
	}

	private ViewHolderGroup bindGroupViews(View v, ViewHolderGroup holer) {
		holer.tv_single_weiche = (TextView) v
				.findViewById(R.id.tv_single_weiche);
		return holer;
	}

	/**
	 * Fills the holder with the child layout's views so that later binds skip findViewById.
	 */
	private ViewHolderChild bindChildViews(View v, ViewHolderChild holder) {
		holder.iv_gas_station_head = (ImageView) v
				.findViewById(R.id.iv_gas_station_head);
		holder.tv_gas_station_name = (TextView) v
				.findViewById(R.id.tv_gas_station_name);
		holder.tv_pay_money = (TextView) v.findViewById(R.id.tv_pay_money);
		holder.tv_order_time = (TextView) v.findViewById(R.id.tv_order_time);
		holder.tv_bill_save = (TextView) v.findViewById(R.id.tv_bill_save);
		return holder;
	}
}
