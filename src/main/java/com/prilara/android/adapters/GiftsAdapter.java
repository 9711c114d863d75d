/*
 * Shows credit-shop gifts in rows of R.layout.lv_credit_gift, reusing recycled rows through the
 * GiftHolder tag. setDataItems supplies both the gifts and the user's credit balance. bind
 * compares each gift's cost with that balance to decide whether the shortfall overlay appears.
 */
package com.prilara.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.CreditGiftsBean.CreditGiftBean;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;

public class GiftsAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	int viewType;

	/**
	 * Starts empty so getCount is 0 before data arrives; setDataItems may set it to null, which
	 * getCount and getItem treat as no items.
	 */
	ArrayList<CreditGiftBean> items = new ArrayList<CreditGiftBean>();
	int userCredit = 0;

	public GiftsAdapter(Context ctx, int viewType) {
		this.context = ctx;
		this.viewType = viewType;

		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the balance before notifying, so the redraw triggered here already uses it.
	 */
	public void setDataItems(ArrayList<CreditGiftBean> dataItems,int userCredit) {
		this.userCredit = userCredit;
		items = dataItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows carry their GiftHolder as tag; only fresh rows are inflated and bound.
		View view = convertView;
		GiftHolder holder;

		if (view == null) {
			holder = new GiftHolder();
			view = inflater.inflate(R.layout.lv_credit_gift, null);
			bindViews(holder, view);
			view.setTag(holder);
		} else {
			holder = (GiftHolder) view.getTag();
		}

		if (items != null && items.size() > 0) {
			CreditGiftBean cgb = items.get(position);

			// A null entry leaves the recycled row showing whatever it held before.
			if (cgb != null) {
				bind(holder, cgb);
				ImageLoaderUtils
						.setImage(context, cgb.gift_img_url, holder.imageView,R.drawable.ic_netbroken_pic);
			}
		}

		return view;
	}

	/**
	 * name2View first gets the gift name and is overwritten with the shortfall text when the
	 * balance is too low. A cost of 500 against a balance of 320 puts 180 in that text and shows
	 * noEnoughLayout. A balance equal to the cost counts as enough.
	 */
	private void bind(GiftHolder holder, CreditGiftBean cgb) {
		holder.nameView.setText("" + cgb.gift_name);
		holder.name2View.setText("" + cgb.gift_name);
		holder.scoreView.setText(cgb.gift_credit_cost + "积分");
		holder.excCountView.setText(cgb.gift_payed + "人已兑");
		// is_enough of 1 picks the in-stock label on a red background; any other value picks the
		// out-of-stock label on gray.
		if (cgb.is_enough == 1) {
			holder.stockoutView.setText("现货");
			holder.stockoutView.setBackgroundResource(R.drawable.bg_red_corner_no_frame);
		} else {
			holder.stockoutView.setText("缺货");
			holder.stockoutView.setBackgroundResource(R.drawable.bg_gray_corner_no_frame);
		}
		if(userCredit >= cgb.gift_credit_cost){
			holder.noEnoughLayout.setVisibility(View.GONE);
		}else{
			holder.name2View.setText("还差"+(cgb.gift_credit_cost - userCredit)+"积分可兑换 ");
			holder.noEnoughLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews(GiftHolder holder, View view) {
		holder.nameView = (TextView) view.findViewById(R.id.item_tv_name);
		holder.scoreView = (TextView) view.findViewById(R.id.item_tv_score);
		holder.stockoutView = (TextView) view
				.findViewById(R.id.item_tv_is_stockout);
		holder.excCountView = (TextView) view.findViewById(R.id.item_tv_exc_count);
		holder.name2View = (TextView) view.findViewById(R.id.item_tv_name2);
		holder.imageView = (ImageView) view.findViewById(R.id.item_iv_image);
		holder.noEnoughLayout = (RelativeLayout) view.findViewById(R.id.item_rl_items_no_enough);
	}

	class GiftHolder {
		public TextView nameView;
		public TextView scoreView;
		public TextView stockoutView;
		public TextView excCountView;
		public TextView name2View;
		public ImageView imageView;
		public RelativeLayout noEnoughLayout;
	}
}
