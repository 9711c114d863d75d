/*
 * Binds the replies to a comment into list rows: name, time, content, a round avatar loaded
 * through ImageLoaderUtils, and a badge icon. getView inflates or reuses a row with a
 * CommentReplyHolder in its tag, calls bindData for the text and badge, then loads the avatar and
 * attaches a CommentReplyAvatarClickListener built from this adapter and the row position. The
 * userId given at construction decides whether a reply-to prefix is shown.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.CommentItemsReplyBean;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;

import unnamed.CommentReplyAvatarClickListener;

public class CommentRepliesAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	/**
	 * Starts as an empty list, but setDataItems can replace it with null, which getCount and
	 * getItem then treat as empty.
	 */
	ArrayList<CommentItemsReplyBean> items = new ArrayList<CommentItemsReplyBean>();
	int flag = 0;
	/**
	 * Compared against each reply's rep_to_uid; a reply aimed at this id is shown without the
	 * reply-to prefix.
	 */
	int userId = 0;
	
	public CommentRepliesAdapter(Context context, int userId, int flag) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.flag = flag;
		this.userId = userId;
	}

	public void setDataItems(ArrayList<CommentItemsReplyBean> items) {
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
		CommentReplyHolder holder;
		if (convertView == null) {
			holder = new CommentReplyHolder();
			convertView = inflater.inflate(
					R.layout.lv_comment_gasstation_detail_items, null);
			initViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentReplyHolder) convertView.getTag();
		}
		
		// With no items the inflated row is returned unbound instead of reading from the list.
		if (items == null || items.size() <= 0) return convertView;

		CommentItemsReplyBean commentItemsV2Bean = items.get(position);
		if (commentItemsV2Bean != null) {
			bindData(holder, commentItemsV2Bean);
			ImageLoaderUtils.setImageDefaultRound(context, commentItemsV2Bean.head_img_url, holder.head);
			
			// Set again on every bind so a recycled row's listener carries the position of the
			// item now shown.
			bindHeadClick(holder.head, position);
		}

		return convertView;
	}
	
	private void bindHeadClick(ImageView headView, int position) {
		headView.setOnClickListener(new CommentReplyAvatarClickListener(this, position));
	}
	
	private void bindData(CommentReplyHolder holder, CommentItemsReplyBean commentItemsV2Bean) {
		holder.name.setText(commentItemsV2Bean.nick_name + "");
		holder.time.setText(commentItemsV2Bean.rep_time + "");

		if (commentItemsV2Bean.content == null
				|| commentItemsV2Bean.content.length() == 0) {
			// The fallback prompt is written into the bean itself, so the item keeps that text
			// afterwards and later binds see non-empty content.
			commentItemsV2Bean.content = context
					.getString(R.string.comment_prompt);
		}

		// The prefix is used only when all hold: rep_to_uid is positive, rep_to_name is non-null
		// and non-empty, and rep_to_uid differs from userId; for example rep_to_uid 7 with userId
		// 7 falls to the plain branch.
		if (commentItemsV2Bean.rep_to_uid > 0 && commentItemsV2Bean.rep_to_name != null && commentItemsV2Bean.rep_to_name.length() > 0 && commentItemsV2Bean.rep_to_uid != userId) {
			// The whole string goes through Html.fromHtml, but the name and the content are
			// HTML-encoded first, so markup inside either is shown as text.
			holder.content.setText(
					Html.fromHtml("回复<html><body><font color=\"#000000\">" + TextUtils.htmlEncode(commentItemsV2Bean.rep_to_name) + "</body></html>:" + TextUtils.htmlEncode(commentItemsV2Bean.content)));
		}
		else {
			// Set as plain text, so nothing in the content is read as HTML here.
			holder.content.setText(commentItemsV2Bean.content);
		}

		// rep_type 1 and 2 each pick a fixed badge regardless of gender; any other value falls
		// back to gender, where 1 picks the male icon, any other positive value the female icon,
		// and zero or less hides the badge.
		if (commentItemsV2Bean.rep_type == 1) {
			holder.gender.setImageResource(R.drawable.ic_sign_wecar);
			holder.gender.setVisibility(View.VISIBLE);
		}
		else if (commentItemsV2Bean.rep_type == 2) {
			holder.gender.setImageResource(R.drawable.ic_sign_station);
			holder.gender.setVisibility(View.VISIBLE);
		}
		else {
			if (commentItemsV2Bean.gender > 0) {
				int resId = commentItemsV2Bean.gender == 1 ? R.drawable.ic_sign_male : R.drawable.ic_sign_female;

				holder.gender.setImageResource(resId);
				holder.gender.setVisibility(View.VISIBLE);
			} else {
				// Every branch sets visibility, so a recycled row never shows the previous item's
				// badge.
				holder.gender.setVisibility(View.GONE);
			}
		}
	}

	private void initViews(CommentReplyHolder holder, View convertView) {
		holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
		holder.content = (TextView) convertView.findViewById(R.id.item_tv_content);
		holder.time = (TextView) convertView.findViewById(R.id.item_txt_time);
		holder.head = (ImageView) convertView.findViewById(R.id.iv_item_img_head);
		holder.gender = (ImageView) convertView.findViewById(R.id.item_iv_gender);
	}
	
	class CommentReplyHolder {
		public TextView time;
		public TextView name;
		public TextView content;
		public ImageView head;
		public ImageView gender;
	}
}
