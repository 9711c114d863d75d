/*
 * Shows one gas station's comments on four swipeable pages: all, good, normal and bad. Each page
 * is a CommentGasStationFragment given a type index from 0 to 3 and the station id taken from the
 * "st_id" extra. The tab bar and the ViewPager are kept in step through onClicked and
 * onPageSelected. On creation, and again after a comment is submitted, it asks the controller
 * manager for per-category counts; the reply reaches refresh as message 274 or 275 and is written
 * into the tab labels. A successful submission refreshes the page that matches the submitted
 * rating, plus the all page.
 */
package com.prilara.android.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CommentCountBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.TabViewBar;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.SendCommentActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.CommentsStationListClickListener;
import unnamed.CommentsStationListLoginDialogListener;

/**
 * 评论加油站列表的界面
 */
public class CommentsGasStationListActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, TabViewBar.OnItemClickListener, IActivity {

	private final static String TAG = CommentsGasStationListActivity.class
			.getSimpleName();

	private ViewPager viewPager;

	private TabViewBar tabBar;

	int pendingTab = -1;
	int currentTab = 0;

	/**
	 * These references are kept alongside the fragments list so that refreshAll can call onRefresh
	 * on a specific category directly.
	 */
	CommentGasStationFragment goodCommentsFragment;
	CommentGasStationFragment normalCommentsFragment;
	CommentGasStationFragment badCommentsFragment;
	CommentGasStationFragment allCommentsFragment;
	int loginRequestCode;
	int rateRequestCode;
	int refreshRequestCode;

	/**
	 * Page order: all, good, normal, bad. A page's position equals its type argument and its tab
	 * index.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Assigned only in init, so it points at the most recently created instance; getInstance
	 * exposes it statically.
	 */
	private static CommentsGasStationListActivity instance;

	private int activityFlag;
	private int stationId;

	// Entry points for the listeners in the unnamed package
	public static void startSendComment(CommentsGasStationListActivity activity) {
		activity.goSendComment();
	}

	public static void showLoginDialog(CommentsGasStationListActivity activity, int requestCode) {
		activity.goLogin(requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		// The loading animation starts before any request is sent. init must run before initView,
		// because initView reads stationId to build the fragment arguments and the count request.
		showLoadingAnimation();
		init();
		initView();
	}

	@Override
	public void init() {
		instance = this;
		// The cast keeps only the low 32 bits of the millisecond clock, so the flag can be
		// negative.
		activityFlag = (int) System.currentTimeMillis();
		// Holds -1 when the extra is absent, and that value is passed unchanged to every fragment
		// and to the count request.
		stationId = getIntent().getIntExtra("st_id", -1);
	}

	@Override
	public void initView() {
		((ActionBarM) findViewById(R.id.ab_actionbar))
				.setOnClickListenerRightFirst(new CommentsStationListClickListener(
						this));

		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		tabBar = (TabViewBar) findViewById(R.id.my_tabview);

		// These are plain labels for now; parseCommentCount later replaces them in the same
		// all/good/normal/bad order with the counts appended.
		tabBar.setFourTextViewTxt(
				getString(R.string.txt_comment_count_all),
				getString(R.string.txt_comment_count_good),
				getString(R.string.txt_comment_count_normal),
				getString(R.string.txt_comment_count_bad));

		// Highlights tab 0 to match the pager's initial item set below.
		tabBar.setClick(0, false);
		tabBar.setOnItemClickListener(this);

		allCommentsFragment = new CommentGasStationFragment();
		allCommentsFragment.setArguments(createArguments(0,stationId));

		goodCommentsFragment = new CommentGasStationFragment();
		goodCommentsFragment.setArguments(createArguments(1,stationId));

		normalCommentsFragment = new CommentGasStationFragment();
		normalCommentsFragment.setArguments(createArguments(2,stationId));

		badCommentsFragment = new CommentGasStationFragment();
		badCommentsFragment.setArguments(createArguments(3,stationId));

		fragments.add(allCommentsFragment);
		fragments.add(goodCommentsFragment);
		fragments.add(normalCommentsFragment);
		fragments.add(badCommentsFragment);

		viewPager.setAdapter(new CommentPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		getCommentCounts();
	}
	
	/**
	 * Packs the category index and the station id into a Bundle. Example: createArguments(3, 57)
	 * gives type 3, the bad page, for station 57.
	 */
	private Bundle createArguments(int type,int stationId){
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		arguments.putInt("station_id", stationId);
		return arguments;
	}

	/**
	 * The descriptor carries the success and failure ids, which come back as msg.what in refresh,
	 * plus the URL, a server-fetch flag and the station id. If building or sending it throws, a
	 * toast is shown instead.
	 */
	private void getCommentCounts() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 274);
			json.put(BasicTask.FAILED_ID_FIELD, 275);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel.example/v1/StComments/getStationAllCommentCount");
			json.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);

			json.put("st_id", stationId);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.toastShort(this, "获取评论数出错，请稍候再试！");
		}

	}

	@Override
	public void refresh(final Message msg) {
		// The progress dialog is closed for both outcomes; any other message id is ignored.
		dismissProgressDialog();
		switch (msg.what) {
		case 274:
			parseCommentCount(msg.obj.toString());
			break;
		case 275:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Labels change only when handNetResp accepts the response and a bean is parsed. Example:
	 * count_good 12 turns the good tab into its label followed by "(12)". A null bean or a
	 * rejected response leaves the labels as they were, and exceptions are only printed.
	 */
	public void parseCommentCount(String jsonStr) {
		try {
			ResponseBean responseBean = ResponseBean
					.getBeanFromJsonObjectString(jsonStr);
			if (ExceptionHandler.handNetResp(this, responseBean)) {
				CommentCountBean ccbean = CommentCountBean.getBean(responseBean
						.getData().toString());
				if (ccbean != null) {
					tabBar.setFourTextViewTxt(
							getString(R.string.txt_comment_count_all) + "("
									+ ccbean.count_all + ")",
							getString(R.string.txt_comment_count_good) + "("
									+ ccbean.count_good + ")",
							getString(R.string.txt_comment_count_normal) + "("
									+ ccbean.count_normal + ")",
							getString(R.string.txt_comment_count_bad) + "("
									+ ccbean.count_bad + ")");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs the analytics event, then opens SendCommentActivity for the same station with request
	 * code 14.
	 */
	private void goSendComment() {
		MobclickAgent.onEvent(this, "CommentsEnterSubmitPage067");
		Intent mIntent = new Intent(this, SendCommentActivity.class);
		mIntent.putExtra("st_id", stationId);

		startActivityForResult(mIntent, 14);
	}

	/**
	 * The dialog listener receives requestCode, so the flow can continue once login completes.
	 */
	private void goLogin(int requestCode) {
		WCCDialogs.showLoginAlertDialog(this,
				new CommentsStationListLoginDialogListener(this, requestCode),
				getString(R.string.txt_dialog_tip), "你尚未登陆无法进行评论，请问是否登录？");
	}

	/**
	 * Moves the pager and re-highlights the tab in one call.
	 */
	private void setCurrentTab(int position){
		viewPager.setCurrentItem(position);
		tabBar.setClick(position, false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful submission is recognised by the result code alone. The result is passed up
		// to the caller, the view jumps to the all tab, pages are refreshed by rating and the tab
		// counts are re-requested. The rating defaults to 0 when the extra is missing.
		if (resultCode == ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS) {
			setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS);
			setCurrentTab(0);
			refreshAll(data.getFloatExtra("Rate", 0));
			getCommentCounts();
		} else if (requestCode == 9
				&& resultCode == ResponseIDs.LOGIN_FINISHED) {
			goSendComment();
		}
	}

	/**
	 * Picks the category to refresh from the rating. For example, 3.5 refreshes the normal page, 2
	 * the bad page and 4.5 the good page. A rating of 0 skips all three, and the all page is
	 * refreshed in every case.
	 */
	private void refreshAll(float rate) {
		if (rate != 0) {
			if (rate <= 2) {
				badCommentsFragment.onRefresh();
			} else if (rate > 2 && rate < 4) {
				normalCommentsFragment.onRefresh();
			} else if (rate >= 4) {
				goodCommentsFragment.onRefresh();
			}
		}
		allCommentsFragment.onRefresh();
	}

	/**
	 * 界面离开
	 */
	@Override
	protected void onPause() {
		// Analytics tracking and controller registration are undone here and set up again in
		// onResume.
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	public static CommentsGasStationListActivity getInstance() {
		return instance;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	/**
	 * Serves the prebuilt fragments from the list by position rather than creating new ones in
	 * getItem.
	 */
	class CommentPagerAdapter extends FragmentPagerAdapter {
		public CommentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// 显示哪一页的Fragment
		@Override
		public Fragment getItem(int arg0) {
			Log.i("refuel", arg0 + "");
			return fragments.get(arg0);
		}

		// 一共几页
		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		tabBar.setClick(arg0, false);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public boolean onClicked(int index) {
		viewPager.setCurrentItem(index);
		return false;
	}
	
	/**
	 * Static launcher that passes the station id under the same "st_id" key that init reads.
	 */
	public static void startActivity(Context context,int stationId){
		Intent intent = new Intent(context, CommentsGasStationListActivity.class);
		intent.putExtra("st_id", stationId);
		context.startActivity(intent);
	}
}
