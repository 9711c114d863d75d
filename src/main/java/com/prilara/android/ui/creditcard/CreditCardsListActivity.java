/*
 * Lists the user's credit cards and loads an image for each card. initView sends a basic-task
 * request tagged with success id 310, failure id 311 and a per-instance activity flag, and results
 * come back through refresh while the activity is registered with the controller manager (from
 * onResume until onPause). On success the items array becomes a fresh list and a fresh
 * CreditCardsAdapter, and an empty-state frame replaces the list when there are no cards. Each row
 * bind requests that card's image with its position and the flag. A message 12 with a matching
 * flag hands the bitmap to the adapter, which looks up the row still bound to that position.
 */
package com.prilara.android.ui.creditcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CreditCardBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.DrawRoundCorner;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CreditCardsListRefreshClickListener;

/**
 * 信用卡列表数据
 */
public class CreditCardsListActivity extends BaseActivity implements IActivity, AdapterView.OnItemClickListener {

	private ListView listView;

	private FrameLayout emptyView;

	private int activityFlag;
	private CreditCardsAdapter adapter;
	private ArrayList<CreditCardBean> cards = new ArrayList<CreditCardBean>();

	/**
	 * Re-sends the list request for the given instance; the current list stays on screen until a
	 * success response replaces it.
	 */
	public static void reloadCards(CreditCardsListActivity activity) {
		activity.initLoadingView();
	}

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreditCardsListActivity.class);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading animation starts before the layout is set, and in refresh only the success
		// id 310 dismisses the progress dialog.
		showLoadingAnimation();
		setContentView(R.layout.activity_credit_cards_list);
		init();
		initView();
	}

	@Override
	public void init() {
		// Low 32 bits of the millisecond clock, possibly negative. It tags both the list request
		// and every image request, so refresh can match image results to this instance.
		activityFlag = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.creditcard_listview);
		emptyView = (FrameLayout) findViewById(R.id.credit_card_no_fl);
		listView.setOnItemClickListener(this);
		initLoadingView();
	}

	private void initLoadingView() {
		try {
			JSONObject parameter = new JSONObject();
			// These ids return as msg.what in refresh and must match its case labels.
			parameter.put(BasicTask.SUCCESSED_ID_FIELD, 310);
			parameter.put(BasicTask.FAILED_ID_FIELD, 311);
			String url = "https://api.carservice.example/v1/credit/getCreditCardBags";
			parameter.put(BasicTask.REQUEST_URL_FIELD, url);
			parameter.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, parameter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message msg) {
		String returnedString;
		switch (msg.what) {
		// Id 11 only shows the network-failure toast; the list request's own failure id is 311.
		case 11:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		case 311:
			// A failed list load shows the retry dialog, whose listener is given this activity.
			showRefreshFailDialog(new CreditCardsListRefreshClickListener(this));
			break;
		case 12:
			// Image results whose arg2 differs from this instance's flag are ignored.
			if (activityFlag == msg.arg2) {
				Drawable background = (Drawable) msg.obj;
				Bitmap bitmap = null;
				if (background != null) {
					// A non-null result must be a BitmapDrawable; a null drawable leaves the row
					// unchanged.
					bitmap = ((BitmapDrawable) background).getBitmap();
					// arg1 is passed to the adapter as the row position.
					adapter.setHeadImage(bitmap, msg.arg1);
				}
			}
			break;
		case 310:
			dismissProgressDialog();
			returnedString = msg.obj.toString();
			parseCardsResponse(returnedString);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		MessageBeanDBOperation.getInstance().setDatabaseRead(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	private void parseCardsResponse(String returnedString) {
		if (!ReturnedStringParser.catchError(returnedString, this)) {
			try {
				// The data field is read as a string and parsed a second time. A missing items
				// array defaults to an empty one, which gives an empty card list and shows the
				// empty-state frame.
				JSONObject object = new JSONObject(returnedString);
				String data = object.getString(CommonInterface.DATA_FIELD);
				ArrayList<CreditCardBean> newCards = CreditCardBean.getBeansFromJSONArrayString(SafeJSONObject.getJSONArray(
						new JSONObject(data), "items", new JSONArray()).toString());
				// The old list is cleared before the field points at the new one, so the previous
				// adapter, which holds that same list object, then reports zero rows.
				cards.clear();
				cards = newCards;
				// A new adapter is built on each success, so its position-to-view map starts
				// empty.
				adapter = new CreditCardsAdapter(this, cards);
				if (cards.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called from getView, so a row that is bound again after scrolling issues another request for
	 * the same url.
	 */
	private void requestCardImage(String url, int position) {
		try {
			JSONObject object = new JSONObject();
			object.put("url", url);
			object.put("activity_flag", activityFlag);
			object.put("itemID", position);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_LIST_IMAGE, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class CreditCardsAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Shadows the activity's cards field; the constructor receives the activity's list object.
		 */
		private ArrayList<CreditCardBean> cards = null;
		/**
		 * Shared scratch holder, overwritten by each getView and setHeadImage call.
		 */
		private ListItemView holder = null;
		/**
		 * A view is recorded under the position it is currently bound to. A recycled row is moved
		 * to its new position.
		 */
		private SparseArray<View> viewsByPosition;
		/**
		 * The card of the row most recently bound by getView.
		 */
		private CreditCardBean currentCard;
		private Context context;

		public CreditCardsAdapter(Context context, ArrayList<CreditCardBean> cards) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.viewsByPosition = new SparseArray<View>();
			this.cards = cards;
			this.context = context;
		}

		public void setHeadImage(Bitmap bitmap, int position) {
			Bitmap headBmp = bitmap;
			if (bitmap != null) {
				// The width is halved in integer arithmetic before the float conversion, so width
				// 101 gives a radius of 50.0.
				float radius = bitmap.getWidth() / 2;
				BitmapDrawable background = new BitmapDrawable(bitmap);
				headBmp = DrawRoundCorner.toRoundCorner(CreditCardsListActivity.this, background, radius);
			}

			// Null when no row is bound to this position any more, for example after its view was
			// recycled for another position; the image is then dropped.
			View view = viewsByPosition.get(position);
			if (view != null) {
				// Any failure reading the tag or setting the image is ignored silently.
				try {
					holder = (ListItemView) view.getTag();
					holder.item_img_head.setImageBitmap(headBmp);
				} catch (Exception e) {

				}
			}
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return cards != null ? cards.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getCardBean(position);
		}

		public CreditCardBean getCardBean(int position) {
			if (cards != null) {
				return cards.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			currentCard = getCardBean(position);
			if (view == null) {
				view = inflater.inflate(R.layout.lv_credit_card, parent, false);
				holder = new ListItemView();
				bindItemViews(view, holder);
				view.setTag(holder);
			} else {
				holder = (ListItemView) view.getTag();
				// A reused view is removed from the position it was bound to before.
				int oldIndex = viewsByPosition.indexOfValue(view);
				// SparseArray.indexOfValue compares by reference, so it finds only the entry for
				// this exact view object.
				if (oldIndex >= 0) {
					viewsByPosition.removeAt(oldIndex);
				}
			}
			// Each view is listed under at most one position. A row bound to 0 and then reused for
			// 9 moves from key 0 to key 9, so a late image for position 0 finds nothing.
			viewsByPosition.put(position, view);

			int color = this.context.getResources().getColor(R.color.green_main);
			// A null or empty bg_color keeps the default green. A non-empty one must be a form
			// Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
			// IllegalArgumentException.
			if (!TextUtils.isEmpty(currentCard.getBg_color())) {
				color = Color.parseColor(currentCard.getBg_color());
			}
			StateListDrawable bg = new StateListDrawable();
			// Adds 0x3E8 channel by channel (green by 0x03, blue by 0xE8), each capped at 0xFF.
			// For example, 0xFF00AA00 becomes 0xFF00ADE8.
			ColorDrawable pressedColorDrawable = new ColorDrawable(Color.argb(Color.alpha(color), Color.red(color),
					Math.min(0xFF, Color.green(color) + 0x03), Math.min(0xFF, Color.blue(color) + 0xE8)));
			ColorDrawable unPressedColorDrawable = new ColorDrawable(color);
			// StateListDrawable uses the first state set that matches, so the pressed entry must
			// come before the empty set, which matches every state.
			bg.addState(new int[] { android.R.attr.state_pressed }, pressedColorDrawable);
			bg.addState(new int[] {}, unPressedColorDrawable);
			holder.credit_card_rl.setBackgroundDrawable(bg);
			holder.group_name.setText(currentCard.getGroup_name());
			holder.total_credit.setText("现有积分 ： " + currentCard.getTotal_credit());
			holder.tv_card_desc.setText(currentCard.getCard_desc());
			// One image request per bind; the position travels with it so the reply can be applied
			// to this row.
			requestCardImage(currentCard.getGroup_img_url(), position);
			return view;
		}

		private void bindItemViews(View convertView, ListItemView holder) {
			holder.item_img_head = (ImageView) convertView.findViewById(R.id.iv_item_img_head);
			holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
			holder.total_credit = (TextView) convertView.findViewById(R.id.total_credit);
			holder.credit_card_rl = (RelativeLayout) convertView.findViewById(R.id.credit_card_rl);
			holder.tv_card_desc = (TextView) convertView.findViewById(R.id.tv_card_desc);
		}

		/**
		 * Cached in the row's tag so that recycled rows skip findViewById.
		 */
		public final class ListItemView {
			public ImageView item_img_head;
			public TextView group_name;
			public TextView total_credit, tv_card_desc;
			public RelativeLayout credit_card_rl;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(this, "CreditListLookDetail070");
		// The item comes from the list's current adapter, which is the card at that position in
		// the latest response.
		CreditCardBean cardBean = (CreditCardBean) parent.getAdapter().getItem(position);
		CreditCardDetailActivity.startActivity(CreditCardsListActivity.this, cardBean.getGroup_name(),
				cardBean.getCard_id());
	}

}
