/*
 * Shows the paged list of comments for one gas station and lets a logged-in user add a new one.
 * onCreate runs init, which reads the station id and stamps an activity flag, then initView, which
 * wires up the list, its load-more footer and the adapter and asks for the first page through
 * loadComments(-1). Each request goes to the application's controller manager, and results come
 * back into refresh(Message): what 137 carries a JSON page, 12 carries an avatar for one row, and
 * 136 and 11 report failures. More pages come from the footer button or from scrolling to the
 * bottom. Posting goes through SendCommentActivity, and a successful post reloads the list from
 * the start.
 */
package com.prilara.android.ui.refuel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CommentsGasStationAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.DrawRoundCorner;
import com.prilara.android.utils.ReturnedStringParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommentsGasStationRetryListener;
import unnamed.CommentsGasStationSubmitListener;
import unnamed.LoginRedirectDialogListener;

public class CommentsGasStationActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, IActivity {

	private static final String TAG = "com.prilara.android.ui.refuel.CommentsGasStationActivity";

	/**
	 * Set to the most recently initialised instance in init and returned by getInstance.
	 */
	private static CommentsGasStationActivity instance;

	/**
	 * 加载更多
	 */
	private Button loadMoreButton;
	/**
	 * 底部加载更多动画
	 */
	private ProgressBar footProgressBar;
	/**
	 * 加载更多布局
	 */
	private FrameLayout footerView;
	/**
	 * 评论
	 */
	private Button commentButton;
	/**
	 * 评论listview
	 */
	private ListView listView;
	/**
	 * 评论适配器
	 */
	private CommentsGasStationAdapter adapter;
	/**
	 * 评论列表数组
	 */
	private JSONArray comments;
	/**
	 * 加油站id
	 */
	private int stId;
	/**
	 * 评论列表最后一个加载更多
	 */
	public int lastPageSize = -1;

	/**
	 * Derived from the current time in init and sent as activity_flag with every comment request
	 * made by this instance.
	 */
	private int activityFlag;

	private final int commentMenuId = 21;

	/**
	 * Counts loads started by scrolling; onScrollStateChanged stops auto-loading after 3, while
	 * the load-more button has no such limit.
	 */
	int loadMoreCount = 0;

	/**
	 * Static forwarders that let code outside this class reach the private initLoadingView,
	 * showLoginAlert and loadComments.
	 */
	public static void openSendCommentFor(CommentsGasStationActivity corrupt) {
		corrupt.initLoadingView();
	}

	public static void showLoginAlertFor(CommentsGasStationActivity corrupt, int requestCode) {
		corrupt.showLoginAlert(requestCode);
	}

	public static void loadCommentsFor(CommentsGasStationActivity corrupt, int beginIndex) {
		corrupt.loadComments(beginIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments);
		this.showLoadingAnimation();
		init();
		initView();

	}

	@Override
	public void init() {
		instance = this;
		// The int cast keeps only the low 32 bits of the millisecond clock, so the value can be
		// negative; it only needs to differ between instances.
		activityFlag = (int) System.currentTimeMillis();
		// Falls back to -1 when the intent has no st_id, and that value is still sent with each
		// request.
		stId = getIntent().getIntExtra("st_id", -1);
	}

	@Override
	public void initView() {
		ActionBarM ab = (ActionBarM) findViewById(R.id.ab_actionbar);
		ab.setOnClickListenerRightFirst(new CommentsGasStationSubmitListener(this));

		listView = (ListView) findViewById(R.id.listview);
		commentButton = (Button) findViewById(R.id.btn_comment);
		commentButton.setOnClickListener(this);

		listView.setOnScrollListener(this);

		LayoutInflater mInflater = LayoutInflater.from(this);
		// Inflated without a parent and kept in a field so it can be removed at the last page and
		// added back after a new comment is posted.
		footerView = (FrameLayout) mInflater.inflate(R.layout.lv_footer, null);
		
		loadMoreButton = (Button) footerView.findViewById(R.id.btn_loadmore);
		loadMoreButton.setOnClickListener(this);
		footProgressBar = (ProgressBar) footerView
				.findViewById(R.id.foot_progressBar);
		footerView.setVisibility(View.VISIBLE);
		loadMoreButton.setVisibility(View.VISIBLE);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		listView.addFooterView(footerView);

		adapter = new CommentsGasStationAdapter(this);
		listView.setAdapter(adapter);
		this.loadComments(-1);
	}

	/**
	 * beginIndex -1 asks for the first page and clears comments, so the next 137 response replaces
	 * the list instead of being appended to it.
	 */
	private void loadComments(int beginIndex) {
		if (beginIndex == -1) {
			comments = null;
		}
		JSONObject param = new JSONObject();
		try {
			param.put("st_id", stId);
			param.put("last_position", beginIndex);
			param.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_COMMENTS_GASSATION_LIST, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message message) {
		switch (message.what) {
		// Request failure: offers a retry through CommentsGasStationRetryListener.
		case 136:
			dismissProgressDialog();
			this.showRefreshFailDialog(new CommentsGasStationRetryListener(this));
			break;
		case 11:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 12:
			dismissProgressDialog();
			Drawable drawable = (Drawable) message.obj;
			if (drawable != null) {
				int position = message.arg1;

				Bitmap bitmaptemp = ((BitmapDrawable) drawable).getBitmap();
				if (bitmaptemp != null) {
					// The radius is half the width, using integer division, so a square avatar
					// becomes a circle; a width of 81 gives 81 / 2 = 40.
					float roundPx = bitmaptemp.getWidth() / 2;
					Bitmap bitmap = DrawRoundCorner.toRoundCorner(this,
							new BitmapDrawable(bitmaptemp), roundPx);
					adapter.setAvatar(bitmap, position);
				}
			}
			break;
		case 137:
			dismissProgressDialog();
			String jsonString = (String) message.obj;
			boolean error = ReturnedStringParser.catchError(jsonString, this);
			if (!error) {
				JSONArray new_array = null;
				try {
					new_array = new JSONArray(ReturnedStringParser.getData(jsonString,
							this));
					Log.i(TAG, new_array.toString());
					Log.i("new_array", "" + new_array.length());
					// No list yet means this is the first page; later pages are appended one
					// object at a time.
					if (comments == null) {
						comments = new_array;
						adapter.setListContent(comments);
					} else {
						for (int i = 0; i < new_array.length(); i++) {
							try {
								comments.put(new_array.getJSONObject(i));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						adapter.setListContent(comments);
					}

				} catch (JSONException e) {
					Toast.makeText(this, R.string.err_unknown,
							Toast.LENGTH_SHORT).show();
				}
				// The footer is reset even when parsing failed, so the button can be pressed
				// again.
				footProgressBar.setVisibility(View.GONE);
				loadMoreButton.setText(R.string.txt_loadmore);
				loadMoreButton.setEnabled(true);

				// A page of fewer than 10 items is treated as the last one and the footer is
				// removed; 7 items removes it, 10 keeps it. A page that failed to parse also
				// removes it.
				if (null == new_array || new_array.length() < 10) {
					listView.removeFooterView(footerView);
				}
				// After a fetch, lastPageSize holds the newest page's count, and onClick sends
				// that as last_position.
				if (new_array != null)
					lastPageSize = new_array.length();
			}
			break;
		}
	}

	/**
	 * Cached by onScroll so that onScrollStateChanged, which gets no positions, can test whether
	 * the bottom is visible.
	 */
	int firstVisibleItem, visibleItemCount, totalItemCount;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With the top row visible, including when the whole list fits on screen, no automatic
		// load happens.
		if (firstVisibleItem == 0) {
			return;
		}
		// totalItemCount includes the footer row, so total minus one is the number of comment
		// rows; 20 comments plus the footer gives 21, and 20 is stored.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			lastPageSize = totalItemCount - 1;
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (loadMoreCount < 3) {
					// The footer being present means more pages may exist, and an enabled button
					// means no load is in flight.
					if (listView.getFooterViewsCount() > 0 && loadMoreButton.isEnabled()) {
						footProgressBar.setVisibility(View.VISIBLE);
						loadMoreButton.setText(R.string.txt_loading);
						loadMoreButton.setEnabled(false);
						loadComments(lastPageSize);
						loadMoreCount++;
					}
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the compose action as menu item 21, always shown in the action bar.
		menu.add(0, commentMenuId, 1, R.string.action_comment).setIcon(
				R.drawable.ic_action_comment)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case commentMenuId:

			// Without a login token, request code 9 is used so that onActivityResult can open the
			// compose screen once login finishes.
			if (ApplicationContext.getInstance().isTokenExist()) {
				initLoadingView();
			} else {
				this.showLoginAlert(9);
			}
			
			break;

		case android.R.id.home:
			this.onBackPressed();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void initLoadingView() {
		Intent i = new Intent(this, SendCommentActivity.class);
		i.putExtra("st_id", stId);
		startActivityForResult(i, 14);
	}

	private void showLoginAlert(int requestCode) {
		WCCDialogs.showLoginAlertDialog(CommentsGasStationActivity.this,
				new LoginRedirectDialogListener(this, requestCode),
				getString(R.string.txt_dialog_tip), "你尚未登陆无法进行评论，请问是否登录？");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful post from any request is passed on to this screen's caller; the footer is
		// restored if it was removed, and the list is reloaded from the first page.
		if(resultCode == ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS) {
			setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS);
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
			loadComments(-1);
			return;
		}
		
		// Returning from the login started by showLoginAlert(9) goes straight on to the compose
		// screen.
		if(requestCode == 9 && resultCode == ResponseIDs.LOGIN_FINISHED) {
			initLoadingView();
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loadmore:
			footProgressBar.setVisibility(View.VISIBLE);
			loadMoreButton.setText(R.string.txt_loading);
			loadMoreButton.setEnabled(false);
			loadComments(lastPageSize);
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Unregisters from the controller manager, undoing the addIActivity call made in onResume.
		ApplicationContext
				.getInstance()
				.getControllerManager().removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext
				.getInstance()
				.getControllerManager()
				.addIActivity(this);
	}

	public static CommentsGasStationActivity getInstance() {
		return instance;
	}

	/**
	 * get comment time identity
	 */
	public int getActivityFlag() {
		return activityFlag;
	}
}
