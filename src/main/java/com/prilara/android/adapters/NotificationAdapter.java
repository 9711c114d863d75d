/*
 * Lists notification messages and sets each row's image, logo and read or unread text colors.
 * getView ignores the view the list offers and keeps its own cache of one row view per position,
 * so each position keeps its inflated view for later calls. The holder of the row being bound sits
 * in the shared currentHolder field: getView sets it before bindMessage reads it, and setImg also
 * overwrites it. For messages with push_func 3, bindMessage starts an image request through the
 * controller manager, and setImg puts a bitmap into the cached row at a given position.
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
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MessageBean;
import com.prilara.android.consts.RequestIDs;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<MessageBean> messages;
	private ListItemView currentHolder = null;
	private Context context;
	private int activityFlag;
	
	public final class ListItemView {
		public ImageView img_left;
		public ImageView ic_logo;
		public TextView txt_content;
		public TextView txt_no_title;
		public TextView txt_no_time;
	}

	/*存储列表各项的view，key为positon，value为对应的view */
	private SparseArray<View> viewCache; 
	
	/**
	 * Does nothing when no row has been built for this position yet; it returns true in every
	 * case.
	 */
	public boolean setImg(Bitmap bp, int position) {
		View convertView = viewCache.get(position);
		try {
			if (convertView != null) {
				//如果缓存里有, 就说明不是第一次加载,
	        	//直接获取对应的currentHolder,然后设置图片内容
				currentHolder = (ListItemView) convertView.getTag();
				currentHolder.img_left.setImageBitmap(bp);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}	
		return true;
	}

	public NotificationAdapter(Context context,int activityFlag) {
		this.activityFlag = activityFlag;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts empty so getCount works before setListContent is called.
		messages = new ArrayList<MessageBean>();
		viewCache = new SparseArray<View>();
	}

	public void setListContent(ArrayList<MessageBean> message) {
		messages = message;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public MessageBean getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageBean message = getItem(position);
		// The passed convertView is replaced by the cached view for this position, so a row view
		// is never shared between positions.
		convertView = viewCache.get(position);
		if (convertView == null) {  //如果该控件没有被缓存
        	//加载布局，并且实例化currentHolder
			convertView = inflater.inflate(R.layout.lv_notification_center, parent, false);
			currentHolder = new ListItemView();
			//初始化控件
			initViews(convertView, currentHolder);
			//将currentHolder放入convertView的tag中
        	convertView.setTag(currentHolder);
        	//将convertView放入缓存中
			viewCache.put(position, convertView);
		} else {
        	//如果缓存里有, 就说明不是第一次加载,
        	//直接获取对应的currentHolder
			currentHolder = (ListItemView) convertView.getTag();
		}
		try {
			// bindMessage reads currentHolder, so it must run after the holder above is assigned.
			// Any exception here is printed, and the row is still returned.
			bindMessage(message,position);
			//设置控件的内容
			currentHolder.txt_content.setText(message.getNtext());  
			currentHolder.txt_no_time.setText(message.getNtime());
			currentHolder.txt_no_title.setText(message.getTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	private void bindMessage(MessageBean bean, int position) {
		// Messages with push_func 3 get their left image from a loaded URL and a logo chosen by
		// type: 2 gets the station sign, 1 gets ic_sign_wecar, and any other type hides the logo.
		// All other messages get ic_sign_wecar and an avatar drawable chosen by read state.
		if (bean.getPush_func() == 3) {
			loadImage(bean.getHead_url(), position);
			if (bean.getType() == 2) {
				// 油站标示
				currentHolder.ic_logo.setVisibility(View.VISIBLE);
				currentHolder.ic_logo
						.setImageResource(R.drawable.ic_sign_station);
			} else if (bean.getType() == 1) {
				// 加油通标示
				currentHolder.ic_logo.setVisibility(View.VISIBLE);
				currentHolder.ic_logo.setImageResource(R.drawable.ic_sign_wecar);
			} else {
				currentHolder.ic_logo.setVisibility(View.GONE);
			}
			// An is_read value of 1 selects light gray text; any other value selects dark gray.
			if (bean.getIs_read() == 1) {
				// 灰色文字

				currentHolder.txt_content.setTextColor(context
						.getResources().getColor(R.color.ltgray));
				currentHolder.txt_no_time.setTextColor(context
						.getResources().getColor(R.color.ltgray));
				currentHolder.txt_no_title.setTextColor(context
						.getResources().getColor(R.color.ltgray));
			} else {
				// 深灰色文字
				currentHolder.txt_content.setTextColor(context
						.getResources().getColor(R.color.dkgray));
				currentHolder.txt_no_time.setTextColor(context
						.getResources().getColor(R.color.dkgray));
				currentHolder.txt_no_title.setTextColor(context
						.getResources().getColor(R.color.dkgray));
			}
		} else {
			// 加油通标示
			currentHolder.ic_logo.setVisibility(View.VISIBLE);
			currentHolder.ic_logo.setImageResource(R.drawable.ic_sign_wecar);
			if (bean.getIs_read() == 1) {
				currentHolder
						.img_left.setImageResource(R.drawable.avatar_message_read);
				// 灰色文字
				currentHolder.txt_content.setTextColor(context
						.getResources().getColor(R.color.ltgray));
				currentHolder.txt_no_time.setTextColor(context
						.getResources().getColor(R.color.ltgray));
				currentHolder.txt_no_title.setTextColor(context
						.getResources().getColor(R.color.ltgray));
			} else {
				// 深灰色文字
				currentHolder.img_left.setImageResource(R.drawable.avatar_message);
				currentHolder.txt_content.setTextColor(context
						.getResources().getColor(R.color.dkgray));
				currentHolder.txt_no_time.setTextColor(context
						.getResources().getColor(R.color.dkgray));
				currentHolder.txt_no_title.setTextColor(context
						.getResources().getColor(R.color.dkgray));
			}
		}
	}
	
	/**
	 * The request carries the URL, the row position as itemID and the activity flag; setImg looks
	 * rows up by that same position value. Failures are printed and ignored.
	 */
	private void loadImage(String url, int itemId) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("url", url);
			obj.put("itemID", itemId);
			obj.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_LIST_IMAGE, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initViews(View convertView, ListItemView itemView) {
		itemView.img_left = (ImageView) convertView
				.findViewById(R.id.img_left);
		itemView.ic_logo = (ImageView) convertView.findViewById(R.id.ic_logo);
		itemView.txt_content = (TextView) convertView
				.findViewById(R.id.txt_content);
		itemView.txt_no_title =  (TextView) convertView
				.findViewById(R.id.txt_no_title);
		itemView.txt_no_time =  (TextView) convertView
				.findViewById(R.id.txt_no_time);
	}
}
