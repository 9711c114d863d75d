/*
 * Shows station comments as rows with id, user id, name, content, time, gender badge, three
 * markers, a rating bar and a reply button. setDataItems supplies the list; getView inflates or
 * reuses a row holding a CommentV2Holder, bindData fills text and visibility, and the avatar URL
 * is made absolute before ImageLoaderUtils loads it. Clicks go to a CommentItemClickListener and a
 * CommentAvatarClickListener, each given this adapter and the row position. The static promptLogin
 * opens the private login dialog from outside, and context, items and flag are public fields
 * readable from outside the class.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.util.Log;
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
import com.prilara.android.bean.CommentItemsBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.CommentAvatarClickListener;
import unnamed.CommentItemClickListener;
import unnamed.LoginDialogClickListener;

public class CommentsGasStaionAdapterV2 extends BaseAdapter {

	public Context context;
	LayoutInflater inflater;
	public ArrayList<CommentItemsBean> items;
	/**
	 * Passed in at construction, logged, and copied into the request built by startImageTask under
	 * activity_flag.
	 */
	public int flag = 0;

	
	/**
	 * Static route to the private showLoginDialog, taking the adapter as an argument.
	 */
	public static void promptLogin(CommentsGasStaionAdapterV2 adapter) {
		adapter.showLoginDialog();
	}
	
	public CommentsGasStaionAdapterV2(Context context, int flag) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.flag = flag;
		
		// Logs the flag under the "app" tag whenever an adapter is created.
		Log.i("app", flag + "创建CommentsGasStaionAdapterV2对象");
	}

	public void setDataItems(ArrayList<CommentItemsBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentV2Holder holder;
		if (convertView == null) {
			holder = new CommentV2Holder();
			convertView = inflater.inflate(R.layout.lv_comment_gasstation_v2,
					null);
			initViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentV2Holder) convertView.getTag();
		}

		// Only a null list is checked; items stays null until setDataItems is first called.
		if (items == null) return convertView;

		CommentItemsBean commentItemsV2Bean = items.get(position);
		if (commentItemsV2Bean != null) {
			bindData(holder, commentItemsV2Bean);

			String headUrl = commentItemsV2Bean.head_img_url;
			if (!headUrl.startsWith("http://") && !headUrl.startsWith("https://")) {
				headUrl = "http://uploads.example/Uploads/" + headUrl;
			}
			ImageLoaderUtils.setImageDefaultRound(context, headUrl, holder.head);
			
			// Listeners are set on every bind so a recycled row never keeps the position of an
			// earlier item.
			bindReplyClick(holder.replyButton, position);
			
			bindAvatarClick(holder.head, position);
		}

		return convertView;
	}
	
	private void bindAvatarClick(ImageView headImageView, int position) {
		headImageView.setOnClickListener(new CommentAvatarClickListener(this, position));
	}
	
	private void bindReplyClick(View button, int position) {
		button.setOnClickListener(new CommentItemClickListener(this, position));
	}
	
	private void showLoginDialog() {
		// The dialog uses a LoginDialogClickListener bound to this adapter, the tip title from
		// resources, and a fixed message saying a login is needed before commenting.
		WCCDialogs.showLoginAlertDialog(context, new LoginDialogClickListener(this),
				context.getString(R.string.txt_dialog_tip), "你尚未登陆无法进行评论，请问是否登录？");
	}
	
	/**
	 * Builds a JSON request with url, itemID set to the row position and activity_flag set to
	 * flag, then starts it under REQUEST_LIST_IMAGE; any exception is printed and the request is
	 * dropped.
	 */
	private void startImageTask(String headImageUrl, int position) {
		try {
			JSONObject data = new JSONObject();
			data.put("url", headImageUrl);
			data.put("itemID", position);
			data.put("activity_flag", flag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_LIST_IMAGE, data);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindData(CommentV2Holder holder, CommentItemsBean commentItemsV2Bean) {
		holder.id.setText(commentItemsV2Bean.c_id + "");
		holder.uid.setText(commentItemsV2Bean.u_id + "");
		holder.name.setText(commentItemsV2Bean.nick_name + "");

		// Unlike the replies adapter, the prompt is only shown here and not written back into the
		// bean.
		if (commentItemsV2Bean.content == null
				|| commentItemsV2Bean.content.length() <= 0) {
			holder.content.setText(context
					.getString(R.string.comment_prompt));
		} else {
			holder.content.setText(commentItemsV2Bean.content + "");
		}

		holder.time.setText(commentItemsV2Bean.time+"");

		if (commentItemsV2Bean.gender > 0) {
			int resId = commentItemsV2Bean.gender == 1 ? R.drawable.ic_sign_male : R.drawable.ic_sign_female;

			holder.gender.setImageResource(resId);
			holder.gender.setVisibility(View.VISIBLE);
		} else {
			holder.gender.setVisibility(View.GONE);
		}

		// Each marker is set VISIBLE or GONE on every bind; with recycled rows, setting only one
		// state would leave the previous item's marker showing.
		if (commentItemsV2Bean.has_official_reply > 0) {
			holder.officialSign.setVisibility(View.VISIBLE);
		}
		else {
			holder.officialSign.setVisibility(View.GONE);
		}
		
		if (commentItemsV2Bean.has_station_reply > 0) {
			holder.stationSign.setVisibility(View.VISIBLE);
		}
		else {
			holder.stationSign.setVisibility(View.GONE);
		}
		
		if (commentItemsV2Bean.has_order > 0) {
			holder.weiguoSign.setVisibility(View.VISIBLE);
		}
		else {
			holder.weiguoSign.setVisibility(View.GONE);
		}
		
		// rating is narrowed to float because RatingBar takes a float.
		holder.ratingBar.setRating((float) commentItemsV2Bean.rating);
		
		// The count is appended only when positive, for example 3 gives the label followed by
		// "(3)"; zero or less shows the bare label.
		if (commentItemsV2Bean.reply_count > 0) {
			holder.replyButton.setText("回复(" + commentItemsV2Bean.reply_count + ")");
		}
		else {
			holder.replyButton.setText("回复");
		}
	}

	private void initViews(CommentV2Holder holder, View convertView) {
		holder.id = (TextView) convertView.findViewById(R.id.item_txt_id);
		holder.uid = (TextView) convertView.findViewById(R.id.item_txt_uid);
		holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
		holder.content = (TextView) convertView.findViewById(R.id.item_tv_content);
		holder.time = (TextView) convertView.findViewById(R.id.item_txt_time);
		holder.head = (ImageView) convertView.findViewById(R.id.iv_item_img_head);
		holder.gender = (ImageView) convertView.findViewById(R.id.item_iv_gender);
		holder.officialSign = (ImageView) convertView.findViewById(R.id.item_iv_sign_official);
		holder.stationSign = (ImageView) convertView.findViewById(R.id.item_iv_sign_station);
		holder.weiguoSign = (ImageView) convertView.findViewById(R.id.item_iv_sign_weiguo);
		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_rb_score);
		holder.replyButton = (Button) convertView.findViewById(R.id.item_btn_reply);
	}

	class CommentV2Holder {
		public TextView id;
		public TextView uid;
		public TextView time;
		public TextView name;
		public TextView content;
		public ImageView head;
		public ImageView gender;
		public ImageView officialSign;
		public ImageView stationSign;
		public ImageView weiguoSign;
		public Button replyButton;
		public RatingBar ratingBar;
	}
}
