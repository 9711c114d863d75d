/*
 * Shows station images from a JSON array, one row per object, each row holding a head image and a
 * failure image. getView looks up a stored row view by position instead of using the recycled
 * view, and builds and stores a new one when none is found. On every call it also starts a
 * list-image request with the row's URL. setAvatar later shows a bitmap in the cached row for a
 * position, and setListContent empties the cache so new data gets fresh rows.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prilara.android.R;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.controllers.ControllerManager;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray items;
	private ListItemView currentHolder = null;//布局中相应的控件已经加载的view
	private ControllerManager controllerManager;
	private int currentPosition;
	/* 存储列表各项的view，key为positon，value为对应的view */
	private SparseArray<View> viewCache;
	private int activityFlag;

	public final class ListItemView { // 布局文件对应的控件
		public ImageView item_img_head;
		public ImageView item_img_fail;

	}

	public StationImageAdapter(Context c,
			ControllerManager controllerManager,int activityFlag) {
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new JSONArray();
		viewCache = new SparseArray<View>();
		this.controllerManager = controllerManager;
		this.activityFlag = activityFlag;
	}

	/**
	 * 设置图片
	 */
	public boolean setAvatar(Bitmap bp, int position) {
		// getItemId returns the position, so this is the same key that getView stores the row
		// under.
		View convertView = viewCache.get((int) getItemId(position));
		try{
			if (convertView != null) {
				// 如果缓存里有, 就说明不是第一次加载, 
				// 直接获取对应的currentHolder,然后设置图片内容
				currentHolder = (ListItemView) convertView.getTag();
				currentHolder.item_img_head.setVisibility(View.VISIBLE);
				currentHolder.item_img_fail.setVisibility(View.GONE);
				currentHolder.item_img_head.setImageBitmap(bp);
			}
		}catch(NullPointerException e){}
		return true;
	}

	/**
	 * 设置列表内容
	 */
	public boolean setListContent(JSONArray array) {
		items = array;
		// Cleared so positions in the new array never reuse rows built for the old one.
		viewCache.clear();
		notifyDataSetChanged();
		return true;
	}

	/**
	 * 得到数据集的个数
	 */
	@Override
	public int getCount() {
		return items.length();
	}

	/**
	 * 得到索引为位置代表的项
	 */
	@Override
	public JSONObject getItem(int position) {
		JSONObject obj = null;
		try {
			// Returns null when the index is out of range or the element is not a JSON object,
			// after printing the error.
			obj = items.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * 得到该项的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 创建该项，view等同于ListItemView
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentPosition = (int) getItemId(position);
		convertView = viewCache.get(currentPosition); 
		JSONObject object = getItem(position);
		if (convertView == null) { // 如果该控件没有被缓存
			convertView = mInflater.inflate(R.layout.lv_station_img, null);
			currentHolder = new ListItemView();
			initViews(convertView,currentHolder);
			convertView.setTag(currentHolder);
			viewCache.put(currentPosition, convertView);
		} else {
			currentHolder = (ListItemView) convertView.getTag();
		}
		// The img_url_s lookup is passed as the default for img_url_l, so the large URL is
		// preferred and the small one is the fallback.
		loadImage(SafeJSONObject.getString(object, "img_url_l", SafeJSONObject.getString(object, "img_url_s", "")),position);
		return convertView;
	}

	private void loadImage(String url, int itemId) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("url", url);
			obj.put("itemID", itemId);
			obj.put("activity_flag", activityFlag);
			Log.i("setImage", obj.toString());
			// The request carries the position as itemID, which is the value setAvatar uses to
			// find the row.
			controllerManager.startTask(RequestIDs.REQUEST_LIST_IMAGE, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews(View convertView, ListItemView listItemView) {
		// 获取图片对应的控件
		listItemView.item_img_head = (ImageView) convertView
			.findViewById(R.id.iv_item_img_head);
		listItemView.item_img_fail = (ImageView) convertView
			.findViewById(R.id.item_img_fail);
	}
}
