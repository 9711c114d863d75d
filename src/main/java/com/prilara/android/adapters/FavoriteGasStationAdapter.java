/*
 * Lists favourite gas stations with a name, a rating, a navigate button and an image that is
 * fetched asynchronously. getView caches each row view under the station id and binds the
 * station's fields. It then attaches a FavoriteStationNavigateClickListener built from this
 * adapter and the station, and sends an image request that carries the same id. When the image
 * arrives, setAvatar looks up the row by that id and shows the bitmap. The holder and
 * currentItemId fields are overwritten on every bind or image delivery, so they hold only the row
 * touched last.
 */
package com.prilara.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.RequestIDs;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.FavoriteStationNavigateClickListener;

public class FavoriteGasStationAdapter extends BaseAdapter {
	private LayoutInflater inflater;			// 声明存储Inflater
	private Activity activity;
	private ArrayList<GasStationBean> stations;	// 本地绑定数据源
	private ListItemView holder = null;
	/**
	 * Keyed by station id, so stations with equal ids, or entries that fall back to id 0, share
	 * one row view.
	 */
	private SparseArray<View> viewCache;
	private int currentItemId;

	public FavoriteGasStationAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.stations = new ArrayList<GasStationBean>(); 
		this.viewCache = new SparseArray<View>();
	}

	/**
	 * Takes a station id, the same value loadImage sent as "itemID", and uses it as the cache
	 * key; it returns true whether or not a view was found.
	 */
	public boolean setAvatar(Bitmap bitmap, int itemId) {
		final int currentItemId = itemId;
		View viewItem = viewCache.get(currentItemId);
		if (viewItem != null) {
			try {
				holder = (ListItemView) viewItem.getTag();
				holder.item_img_head.setVisibility(View.VISIBLE);
				// getView never touches either image view, so once a bitmap has arrived the
				// placeholder stays hidden and the image stays shown across later rebinds.
				holder.item_img_fail.setVisibility(View.GONE);
				holder.item_img_head.setImageBitmap(bitmap);
				
			} catch (NullPointerException e) {
			}
		}
		return true;
	}

	/**
	 * The list is not copied and the cache is not cleared, so a station keeps its row view across
	 * list replacements and is only rebound.
	 */
	public void setListContent(ArrayList<GasStationBean> stations) {
		this.stations = stations;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stations == null ? 0 : stations.size();
	}

	@Override
	public GasStationBean getItem(int position) {
		return stations == null ? null : stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A null list or a null entry gives id 0, which is then used as the cache key.
		return stations == null ? 0 : (stations.get(position) == null ? 0 : stations.get(position).getStationId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItemId = (int) getItemId(position);
		View curViewItem = viewCache.get(currentItemId);
		
		final GasStationBean item = getItem(position);
		
		if (curViewItem == null) {
			
			curViewItem = inflater.inflate(R.layout.lv_gas_station_favor, null);			
			holder = new ListItemView();
			
			bindViews(curViewItem, holder);
			
			curViewItem.setTag(holder);
			
			viewCache.put(currentItemId, curViewItem);
			
		} else {
			holder = (ListItemView) curViewItem.getTag();
		}
		
		// Any exception while binding, such as a null url or a null item, is printed, and the row
		// is still returned showing whatever it held before.
		try {

			holder.txt_name.setText(item.getStationName());
			holder.item_fuel_score.setRating(item.getScore());
			
			holder.btn_go.setOnClickListener(new FavoriteStationNavigateClickListener(this, item));
			
			String url = item.getImgUrl();
			// Empty url sends no request; otherwise the image is requested on every bind, keyed by
			// station id, and delivered back through setAvatar.
			if (!url.equals("")) {
				loadImage(url, currentItemId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return curViewItem;
	}


	/**
	 * 加载图像的方法
	 */
	private void loadImage(String imgUrl, int itemId) {
		// The url and id go to the app's controller under REQUEST_LIST_IMAGE; if building the JSON
		// fails, the error is printed and no request is sent.
		try {
			JSONObject param = new JSONObject();	
			param.put("url", imgUrl);
			param.put("itemID", itemId);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_LIST_IMAGE, param);
			
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * 单条项布局绑定
	 */
	private void bindViews(View convertView, ListItemView holder) {
		holder.item_img_head= (ImageView) convertView.findViewById(R.id.iv_item_img_head);
		holder.item_img_fail = (ImageView) convertView.findViewById(R.id.item_img_fail);
		holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
		holder.item_fuel_score = (RatingBar) convertView.findViewById(R.id.item_fuel_score);
		holder.btn_go = (Button) convertView.findViewById(R.id.btn_go);
	}

	public final class ListItemView {
		public ImageView item_img_head;
		public ImageView item_img_fail;
		public TextView txt_name;
		public RatingBar item_fuel_score;
		public Button btn_go;
	}

	public static Activity getActivity(FavoriteGasStationAdapter adapter) {
		return adapter.activity;
	}
	
}
