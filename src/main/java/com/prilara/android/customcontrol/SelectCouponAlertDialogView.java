/*
 * Shows a coupon picker. setListData shows a simple notice dialog when the list is null or empty;
 * otherwise it loads the coupons into CouponAdapter, marks the row whose id matches the given
 * coupon, and shows the main dialog with confirm and cancel buttons. Row taps and the no-coupon
 * button both update selectedCoupon and the adapter's selectedPosition, and together these decide
 * which checkmark is drawn. Status-0 coupons are drawn greyed and cannot be picked. The current
 * selection, possibly null, reaches the registered OnAlertDialogClosed only when dispatchSelection
 * is called.
 */
package com.prilara.android.customcontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.CouponBean;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import unnamed.SelectCouponCancelListener;
import unnamed.SelectCouponConfirmListener;
import unnamed.SelectCouponDismissListener;

public class SelectCouponAlertDialogView implements View.OnClickListener, AdapterView.OnItemClickListener {
	private CouponAdapter adapter;
	private DialogViews views;
	private CouponBean selectedCoupon;
	private Context context;
	
	private AlertDialog couponDialog;
	private AlertDialog emptyDialog;
	View contentView;
	/**
	 * May stay unset, in which case notifyCouponSelected does nothing.
	 */
	private OnAlertDialogClosed closeListener;

	public interface OnAlertDialogClosed {
		void onCouponSelected(CouponBean coupon);
	}

	public void setOnAlertDialogClosed(OnAlertDialogClosed listener) {
		closeListener = listener;
	}

	public SelectCouponAlertDialogView(Context context) {
		initDialog(context);
	}

	/**
	 * Runs once per instance. The content view is inflated without a parent so it can be handed to
	 * the dialog builder. Views must be bound before the button listener and the adapter are
	 * attached to them.
	 */
	private void initDialog(Context context) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.coupon_select_alertdialog, null, false);
		
		views = new DialogViews();
		bindViews(views);
		views.noCouponButton.setOnClickListener(this);

		adapter = new CouponAdapter(context);
		views.listView.setAdapter(adapter);
		views.listView.setOnItemClickListener(this);

		couponDialog = new AlertDialogM.Builder(this.context)
			.setView(contentView).setCancelable(true)
			.setPositiveButton("确认", new SelectCouponConfirmListener(this))
			.setNegativeButton("取消", new SelectCouponCancelListener(this))
			.create();
	}

	public void setListData(ArrayList<CouponBean> data, CouponBean coupon) {
		if(data == null || data.size() == 0){
			// A new notice dialog is built on every empty call. The main dialog is not shown, and
			// the adapter and selection keep their previous state.
			emptyDialog = new AlertDialogM.Builder(context)
				.setTitle("选择抵用券")
				.setMessage("亲，您暂时没哟抵用券哦")
				.setCancelable(true)
				.setPositiveButton("确定", new SelectCouponDismissListener(this))
				.create();
			emptyDialog.show();
			
			return;
		}
		
		adapter.setCoupons(data);
		if (data != null && data.size() < 3) {
			// Only lists with fewer than three entries go through
			// Utility.setListViewHeightBasedOnChildren; longer lists keep the layout's own height.
			Utility.setListViewHeightBasedOnChildren(views.listView);
		}
		
		// Clears any previous mark first, so a coupon missing from the new list leaves no row
		// checked. The loop marks the first row with a matching id: for ids [5, 9, 12] and coupon
		// id 9, row 1 is marked and scrolled to.
		adapter.setSelectedPosition(-1);
		if (coupon != null) {
			for (int i = 0; i < data.size(); i++) {
				if (coupon.getCoupon_id() == data.get(i).getCoupon_id()) {
					adapter.setSelectedPosition(i);
					views.listView.setSelection(i);
					break;
				}
			}
		}
		// Holds the passed coupon even when no row matched, so confirming without a tap reports it
		// unchanged.
		selectedCoupon = coupon;
		
		couponDialog.show();
	}

	private void bindViews(DialogViews views) {
		views.descText = (TextView) contentView.findViewById(R.id.tv_sel_coupon_desc);
		views.listView = (ListView) contentView.findViewById(R.id.lv_sel_coupon);
		views.noCouponLayout = (FrameLayout) contentView.findViewById(R.id.fl_sel_coupon_no);
		views.noCouponButton = (Button) contentView.findViewById(R.id.btn_sel_coupon_no);
		views.noCouponIcon = (ImageView) contentView.findViewById(R.id.iv_sel_coupon_no);
	}

	@Override
	public void onClick(View v) {
		// Only the no-coupon button is registered with this listener. A tap clears both the row
		// mark and selectedCoupon and shows the no-coupon checkmark.
		switch (v.getId()) {
			case R.id.btn_sel_coupon_no:
				adapter.setSelectedPosition(-1); // 所有item都不选，所以 position = -1
				views.noCouponIcon.setVisibility(View.VISIBLE);
				selectedCoupon = null;
				break;
		}
	}

	/**
	 * Reports selectedCoupon as it stands, which is null after the no-coupon button was chosen.
	 */
	private void notifyCouponSelected() {
		if (closeListener != null) {
			closeListener.onCouponSelected(selectedCoupon);
		}
	}

	class DialogViews {
		public TextView descText;
		public ListView listView;
		public FrameLayout noCouponLayout;
		public Button noCouponButton;
		public ImageView noCouponIcon;

		private DialogViews() {
		}
	}

	class CouponAdapter extends BaseAdapter {
		private ArrayList<CouponBean> coupons;
		private LayoutInflater inflater;
		/**
		 * Keeps one inflated row per position instead of reusing convertView, so each row is built
		 * once per data set until setCoupons clears the cache.
		 */
		private SparseArray<View> viewCache;
		/**
		 * A value of -1 means no row is marked.
		 */
		private int selectedPosition = -1;

		public CouponAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			viewCache = new SparseArray<View>();
		}

		@Override
		public int getCount() {
			return coupons != null ? coupons.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getCoupon(position);
		}

		public CouponBean getCoupon(int position) {
			return coupons != null ? coupons.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are coupon ids, and 0 when no data is set.
			return coupons != null ? coupons.get(position).getCoupon_id() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = viewCache.get(position);
			CouponViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.lv_fuel_submit_coupon_view, null);
				viewCache.put(position, view);

				holder = new CouponViewHolder();
				bindHolder(view, holder);

				view.setTag(holder);
			} else {
				holder = (CouponViewHolder) view.getTag();
			}

			CouponBean coupon = getCoupon(position);

			holder.couponName.setText(coupon.getCoupon_name());

			// 截止时间
			String timeText;
			// The day count must parse as an int. At 0 days, a compareWithNow result of 1 gives
			// the hours-left text and any other result gives the expired text. Any other count,
			// for example 3, gives the days-left text with 3.
			String betweenDays = Formater.getBetweenDays(coupon.getCoupon_deadline());
			
			if (Integer.parseInt(betweenDays) == 0) {
				if (1 == Formater.compareWithNow(coupon.getCoupon_deadline())) {
					timeText = Formater.getBetweenHours(coupon.getCoupon_deadline()) + "小时后过期";
				} else {
					timeText = "已过期";
				}
			} else {
				timeText = "剩" + betweenDays + "天过期"; 
			}

			// Wraps the time text in an orange font tag through Html.fromHtml. For status 0 this
			// is replaced below by plain text.
			holder.couponName.setText(Html.fromHtml(coupon.getCoupon_name()
						             + "<font color=#ff693b>(" + timeText + ")</font>")
						);
			
			// 状态为0的券置灰显示
			if (coupon.getCoupon_status() == 0) {
				holder.couponName.setText(coupon.getCoupon_name() + "(" + timeText + ")");
				// This color stays on the cached view for this position until setCoupons discards
				// the cache.
				holder.couponName.setTextColor(context.getResources().getColor(R.color.transparent_semi_ts));
			}
			
			// 设置选中
			if (selectedPosition == position) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.GONE);
			}

			return view;
		}
		
		public void setCoupons(ArrayList<CouponBean> coupons) {
			this.coupons = coupons;
			viewCache.clear();
			this.notifyDataSetChanged();
		}
		
		private void bindHolder(View view, CouponViewHolder holder) {
			holder.couponName = (TextView) view.findViewById(R.id.tv_lv_coupon);
			holder.selectedIcon = (ImageView) view.findViewById(R.id.iv_lv_coupon);
		}
		
		public void setSelectedPosition(int pos) {
			selectedPosition = pos;
			// Refreshes through the outer adapter field, which is this same instance once
			// initDialog has assigned it. Every visible row then redraws its checkmark.
			adapter.notifyDataSetChanged();
		}
 
		class CouponViewHolder {
			public TextView couponName;
			public ImageView selectedIcon;

			private CouponViewHolder() {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int pos,
			long id) {

		// 状态为0的券不可选，只提示原因
		if (((CouponBean) listView.getAdapter().getItem(pos)).getCoupon_status() == 0) {
			CouponBean coupon = (CouponBean) listView.getAdapter().getItem(pos);
			String desc = coupon.getCoupon_desc();
			if (desc == null || desc.equals("")) {
				desc = "该抵用券在此订单不可用";
			}
			ToastUtils.toastShort(context, desc);
		} else {
			// Replaces the selection and hides the no-coupon checkmark, the opposite of what
			// onClick does.
			selectedCoupon = (CouponBean) listView.getAdapter().getItem(pos);

			adapter.setSelectedPosition(pos);
			views.noCouponIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Static entry point to the private notifyCouponSelected for code that holds this object.
	 */
	public static void dispatchSelection(SelectCouponAlertDialogView dialog) {
		dialog.notifyCouponSelected();
	}
}
