/*
 * Shows station comments read from a JSONArray, each row giving nickname, content, a formatted
 * date and a rating, with the avatar fetched by a separate request. Instead of recycling
 * convertView, getView keeps one inflated row per position in viewCache and reuses that row, and
 * each bind starts an image task carrying the row position. When a bitmap arrives, setAvatar finds
 * the cached row for its position, shows the image and attaches a
 * GasStationCommentAvatarClickListener. The holder and position fields are overwritten on each
 * call and only describe the latest bind or avatar update.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.ui.refuel.CommentsGasStationActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GasStationCommentAvatarClickListener;

public class CommentsGasStationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private JSONArray data;
	private ListItemView holder = null;
	private int position;

	/**
	 * Keyed by position; nothing here removes entries, so after setListContent the rows cached for
	 * old data are reused for the new items at the same positions.
	 */
	private SparseArray<View> viewCache;

	public CommentsGasStationAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts empty so getCount returns 0 before any content is set.
		this.data = new JSONArray();
		this.viewCache = new SparseArray<View>();
	}

	public void setListContent(JSONArray data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns true in every case, including when no row is cached for pos; a NullPointerException
	 * while updating the row is caught and ignored.
	 */
	public boolean setAvatar(Bitmap avatar, int pos) {
		// getItemId returns the position itself, so this equals pos.
		int position = (int) this.getItemId(pos);
		View convertView = viewCache.get(position);
		if (convertView != null) {
			try {
				holder = (ListItemView) convertView.getTag();
				holder.item_img_head.setVisibility(View.VISIBLE);
				holder.item_img_head.setImageBitmap(avatar);
				holder.item_img_head.setOnClickListener(new GasStationCommentAvatarClickListener(this, pos));
				
			} catch (NullPointerException e) {
			}
		}
		return true;
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// Stays null when the entry is out of range or not an object; the JSONException is
		// printed.
		JSONObject result = null;
		try {
			result = data.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		this.position = (int) this.getItemId(position);
		// The cached row for this position is used whatever convertView the list offers, so each
		// position keeps its own row and its own avatar.
		View view = viewCache.get(this.position);
		JSONObject curObj = this.getItem(position);
		if (view == null) {
			view = inflater.inflate(R.layout.lv_comment_gasstation, null);
			holder = new ListItemView();
			bindViews(view, holder);
			view.setTag(holder);
			viewCache.put(this.position, view);
		} else {
			holder = (ListItemView) view.getTag();
		}
		String name;
		String tinyheadurl;
		String content;
		String date;
		double rate;
		try {
			// Missing keys fall back to defaults: empty strings for name, URL and content, a fixed
			// date string, and 3.0 for the rate.
			name = SafeJSONObject.getString(curObj, "nickname", "");
			tinyheadurl = SafeJSONObject.getString(curObj, "tinyheadurl", "");
			content = SafeJSONObject.getString(curObj, "content", "");
			date = SafeJSONObject.getString(curObj, "date", "2014-08-08 08:00:00");
			rate = SafeJSONObject.getDouble(curObj, "rate", 3.0);
			holder.item_txt_name.setText(name);
			holder.item_txt_content.setText(content);
			// The raw date string is passed through Formater.getYearMaonthDay before display.
			holder.item_txt_time.setText(Formater.getYearMaonthDay(date));
			holder.item_rb_score.setRating((float) rate);
			// A new image request is sent on every bind, including rebinds of an already cached
			// row.
			this.startImageTask(tinyheadurl, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void startImageTask(String url, int position) {
		try {
			JSONObject data = new JSONObject();
			data.put("url", url);
			data.put("itemID", position);
			// The flag comes from the CommentsGasStationActivity instance; any exception while
			// building or sending the request is printed and that request is skipped.
			data.put("activity_flag", CommentsGasStationActivity.getInstance()
					.getActivityFlag());
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_LIST_IMAGE, data);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews(View view, ListItemView viewholer) {
		viewholer.item_img_head = (ImageView) view
				.findViewById(R.id.iv_item_img_head);
		viewholer.item_txt_name = (TextView) view
				.findViewById(R.id.item_txt_name);
		viewholer.item_txt_content = (TextView) view
				.findViewById(R.id.item_txt_content);
		viewholer.item_txt_time = (TextView) view
				.findViewById(R.id.item_txt_time);
		viewholer.item_rb_score = (RatingBar) view
				.findViewById(R.id.item_rb_score);
	}

	public final class ListItemView {
		public ImageView item_img_head;
		public TextView item_txt_name;
		public TextView item_txt_content;
		public TextView item_txt_time;
		public RatingBar item_rb_score;
	}
}
