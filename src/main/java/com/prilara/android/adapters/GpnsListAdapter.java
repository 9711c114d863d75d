/*
 * Lists group-buying vouchers in rows of R.layout.lv_gpn_item, showing the original price and
 * expiry date. After binding those, each row and its bean go to the GetViewListener given at
 * construction, so the caller can add its own per-row state. The updateUiCheck and updateUiUnCheck
 * pairs switch a row between pressed and disabled artwork, either by looking views up under a row
 * root or through a ViewHolder.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.GrouponsBean;
import com.prilara.android.customcontrol.NumberTextView;

import java.util.ArrayList;

public class GpnsListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setContent is called; getCount then reports 0, while getItem expects content to
	 * be set.
	 */
	private ArrayList<GrouponsBean> grouponList;
	GetViewListener listener;

	public GpnsListAdapter(Context context, GetViewListener listener) {
		super();
		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.listener = listener;
	}

	/**
	 * Keeps the caller's list by reference and redraws.
	 */
	public void setContent(ArrayList<GrouponsBean> list) {
		this.grouponList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return grouponList != null ? grouponList.size() : 0;
	}

	@Override
	public GrouponsBean getItem(int position) {
		return grouponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		
		// Fresh rows are inflated and bound once; recycled rows carry their ViewHolder as tag.
		if(view == null){
			
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.lv_gpn_item, null);
			bindViews(holder,view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		if(grouponList != null){
			GrouponsBean gpn = grouponList.get(pos);
			if(gpn != null){
				bindData(holder, gpn);
			}
		}
		return view;
	}
	
	/**
	 * Looks up iv_bg and iv_check_box under rootView on each call, so rootView must contain both
	 * ids.
	 */
	public void updateUiCheck(View rootView) {
		ImageView iv_bg = (ImageView) rootView.findViewById(R.id.iv_bg);
		ImageView iv_check_box = (ImageView) rootView.findViewById(R.id.iv_check_box);
		
		iv_bg.setImageResource(R.drawable.drawable_groupon_ticket_pressed);
		iv_check_box.setImageResource(R.drawable.ic_choice_pressed);
	}

	public void updateUiUnCheck(View rootView) {
		ImageView iv_bg = (ImageView) rootView.findViewById(R.id.iv_bg);
		ImageView iv_check_box = (ImageView) rootView.findViewById(R.id.iv_check_box);
		
		iv_bg.setImageResource(R.drawable.drawable_groupon_ticket_disable);
		iv_check_box.setImageResource(R.drawable.ic_choice_disable);
	}
	
	/**
	 * Uses the holder's stored views without a lookup; a null holder is ignored.
	 */
	public void updateUiCheck(ViewHolder holder) {
		if(holder!=null){
			holder.iv_bg.setImageResource(R.drawable.drawable_groupon_ticket_pressed);
			holder.iv_check_box.setImageResource(R.drawable.ic_choice_pressed);
		}
	}

	public void updateUiUnCheck(ViewHolder holder) {
		if(holder!=null){
			holder.iv_bg.setImageResource(R.drawable.drawable_groupon_ticket_disable);
			holder.iv_check_box.setImageResource(R.drawable.ic_choice_disable);
		}
	}
	
	/**
	 * The deadline is cut at its first space, so "A B" becomes "A"; text with no space, or
	 * starting with one, is kept whole. A null deadline is concatenated as the text null.
	 */
	private void bindData(ViewHolder holder, GrouponsBean gpn) {
		
		holder.tv_num.setTextNum(gpn.gpn_old_price);
		
		String deadline = gpn.deadline;
		if(deadline!=null && deadline.length() > 0){
			int idx = deadline.indexOf(" ");
			if(idx > 0){
				deadline = deadline.substring(0, idx);
			}
		}
		
		holder.tv_deadline.setText("有效期："+deadline);
		
		// The listener runs last, so it can override anything set above.
		if(listener!=null){
			listener.initView(holder,gpn);
		}
	}
	
	/**
	 * Holder stored as each row's tag and handed to the listener and the updateUi methods.
	 */
	public class ViewHolder {
		public View frame;
		public NumberTextView tv_num;
		public TextView tv_deadline;
		public ImageView iv_bg;
		public ImageView iv_check_box;
	}

	private void bindViews(ViewHolder holder,View view) {
		holder.frame = view.findViewById(R.id.rl_outter);
		holder.tv_num = (NumberTextView)view.findViewById(R.id.tv_num);
		holder.tv_deadline = (TextView)view.findViewById(R.id.tv_deadline);
		holder.iv_bg = (ImageView)view.findViewById(R.id.iv_bg);
		holder.iv_check_box = (ImageView)view.findViewById(R.id.iv_check_box);
	}
	
	/**
	 * Callback invoked from bindData once per bound row with its holder and voucher.
	 */
	public interface GetViewListener {
		public void initView(ViewHolder holder,GrouponsBean gpn);
	}
}
