/*
 * Shows one tab of a gas station's comments, filtered by comment type, in a pull-to-refresh list
 * loaded page by page. loadComments sends a request through the controller manager with success
 * and failure codes 276 and 277. Results come back through refresh, which drops any message whose
 * arg2 is not this fragment's activityFlag. Each successful page is appended to comments, and the
 * adapter receives a copy of that list. The fragment is registered with the controller manager
 * only between onResume and onPause.
 */
package com.prilara.android.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CommentsGasStaionAdapterV2;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CommentItemsBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.pullListView.XListView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论页面的viewpager的fragment
 */
public class CommentGasStationFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, IActivity{

	/**
	 * Request code used when the comment detail page is opened from onItemClick.
	 */
	public static int REQUEST_RESULT = 1;
	
	public static final String INTENT_KEY_TYPE = "INTENT_KEY_TYPE";
	public static final int COMMENT_TYPE_ALL = 0;
	public static final int COMMENT_TYPE_GOOD = 1;
	public static final int COMMENT_TYPE_NORMAL = 2;
	public static final int COMMENT_TYPE_BAD = 3;
	/**
	 * A page shorter than this is treated as the last one, and pull-to-load is switched off.
	 */
	private static int PAGE_SIZE = 10;
	
	View rootView;
	XListView listView;
	CommentsGasStaionAdapterV2 adapter;
	
	int commentType = COMMENT_TYPE_ALL;//1-好评 2-中评 3-差评 0-全部
	int stationId;
	int activityFlag = 0;

	ArrayList<CommentItemsBean> comments = new ArrayList<CommentItemsBean>();

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// args must not be null, because getInt is called on it directly; a missing key yields 0,
		// which is COMMENT_TYPE_ALL.
		commentType = args.getInt("type");
		stationId = args.getInt("station_id");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			commentType = getArguments().getInt("type");
			stationId = getArguments().getInt("station_id");
		}
		
		// The view is inflated once here against the activity's vp_pager without attaching it, so
		// initView can find its children before onCreateView runs.
		rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.lv_items, (ViewGroup) getActivity().findViewById(R.id.vp_pager), false);
		init();
		initView();
	}

	@Override
	public void init() {
		// The millisecond clock is cast to int, keeping its low 32 bits; the value tags this
		// instance's requests so replies meant for other fragments can be told apart.
		activityFlag = (int)System.currentTimeMillis();
	}

	@Override
	public void initView() {
		listView = (XListView)rootView.findViewById(R.id.items);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		adapter = new CommentsGasStaionAdapterV2(getActivity(), activityFlag);
		listView.setAdapter(adapter);
		
		loadComments(0);
	}

	private void loadComments(int startIndex) {
		try {
			JSONObject paramsJson = new JSONObject();
			// These two codes come back as msg.what and select the branch taken in refresh.
			paramsJson.put(BasicTask.SUCCESSED_ID_FIELD, 276);
			paramsJson.put(BasicTask.FAILED_ID_FIELD, 277);
			paramsJson.put(BasicTask.REQUEST_URL_FIELD, "https://api.gasapp.example/v1/StComments/getStationAllComments");
			paramsJson.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			paramsJson.put("st_id", stationId);
			paramsJson.put("type",commentType);// 0-all 1-good 2-normal 3-bad
			// The start index is the number of comments already held; after 20 are loaded, the
			// next page starts at 20.
			paramsJson.put("start_index",startIndex);
			paramsJson.put("activity_flag", activityFlag);//页面标识
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, paramsJson);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void refresh(Message msg) {
		if(activityFlag != msg.arg2){
			return;
		}
		
		switch (msg.what) {
		case 276:
			listView.stopLoadMore();
			listView.stopRefresh();
			// Both stop calls run so that whichever indicator, refresh or load-more, is showing
			// gets dismissed.
			handleResponse(msg.obj.toString());
			break;
		case 277:
			listView.stopLoadMore();
			listView.stopRefresh();
			ToastUtils.toastShort(getActivity(), "获取不到评论信息，请稍候再试！");
			break;
		}
	}

	private void handleResponse(String resp) {
		try {
			ResponseBean responseBean = ResponseBean.getBeanFromJsonObjectString(resp);
			// The data is parsed only when handNetResp returns true; a missing "items" key throws,
			// is caught below, and leaves the list unchanged.
			if (ExceptionHandler.handNetResp(getActivity(), responseBean)) {
				String data = responseBean.getData().toString();
				JSONObject jsonObject = new JSONObject(data);
				String items = jsonObject.getString("items");
				ArrayList<CommentItemsBean> commentList = CommentItemsBean.getBeans(items);
				
				showComments(commentList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showComments(ArrayList<CommentItemsBean> list) {
		boolean hasData = list != null && list.size() > 0;
		if(hasData){
			for(CommentItemsBean bean : list){
				comments.add(bean);
			}
			// A shallow copy is passed, so later appends to comments do not change the adapter's
			// list until the next setDataItems call.
			adapter.setDataItems((ArrayList<CommentItemsBean>) comments.clone());
			listView.setPullLoadEnable(true);
		}
		// For example, a page of 7 items turns load-more off; a page of exactly 10 leaves it on,
		// and the next, empty page turns it off.
		if(list == null || list.size() < PAGE_SIZE){
			listView.setPullLoadEnable(false);
		}
		// An empty page shows the placeholder hints only if no comments are held at all; an empty
		// page after earlier ones leaves the list and the placeholder as they are.
		if(list == null || list.size() == 0){
			if(comments == null || comments.size() ==0){
				adapter.setDataItems((ArrayList<CommentItemsBean>) comments.clone());
				View nothing = rootView.findViewById(R.id.rl_nothing);
				nothing.setVisibility(View.VISIBLE);
				TextView txt1 = (TextView) nothing.findViewById(R.id.tv_txt1);
				txt1.setText(getEmptyHints()[0]);
				TextView txt2 = (TextView) nothing.findViewById(R.id.tv_txt2);
				txt2.setText(getEmptyHints()[1]);
			}
		}else{
			rootView.findViewById(R.id.rl_nothing).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 无相关评论的提示语
	 */
	private String[] getEmptyHints() {
		// For a commentType outside 0 to 3, both entries stay null.
		String[] str = new String[2];
		if (commentType == COMMENT_TYPE_ALL) {
			str[0] = "亲，暂时没有评论哦！";
			str[1] = "";
		} else if (commentType == COMMENT_TYPE_GOOD) {
			str[0] = "亲，暂时没有好评哦！";
			str[1] = "加油吧骚年";
		} else if (commentType == COMMENT_TYPE_NORMAL) {
			str[0] = "亲，暂时没有中评哦！";
			str[1] = "";
		} else if (commentType == COMMENT_TYPE_BAD) {
			str[0] = "亲，暂时没有差评哦！";
			str[1] = "棒棒哒！";
		}
		return str;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is inflated once in onCreate and reused; a view may have only one parent, so it
		// is detached first. Only this fragment's own view is removed from that parent.
		ViewGroup vp = (ViewGroup)rootView.getParent();
		if (vp != null) {
		    vp.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("override", "onResume 这是第" + commentType);
		// Each type has its own analytics page name, and onPause must end the page under the same
		// string.
		switch (commentType) {
		case COMMENT_TYPE_ALL:
			MobclickAgent.onPageStart(this.getClass().getName() + "CommentsAll063");
			break;
		case COMMENT_TYPE_GOOD:
			MobclickAgent.onPageStart(this.getClass().getName() + "CommentsGood064");
			break;
		case COMMENT_TYPE_NORMAL:
			MobclickAgent.onPageStart(this.getClass().getName() + "CommentsNormal065");
			break;
		case COMMENT_TYPE_BAD:
			MobclickAgent.onPageStart(this.getClass().getName() + "CommentsBad066");
			break;
		}

		// The fragment receives refresh callbacks only after it is added here; onPause removes it
		// again.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i("override", "onPause 这是第" + commentType);
		switch (commentType) {
		case COMMENT_TYPE_ALL:
			MobclickAgent.onPageEnd(this.getClass().getName() + "CommentsAll063");
			break;
		case COMMENT_TYPE_GOOD:
			MobclickAgent.onPageEnd(this.getClass().getName() + "CommentsGood064");
			break;
		case COMMENT_TYPE_NORMAL:
			MobclickAgent.onPageEnd(this.getClass().getName() + "CommentsNormal065");
			break;
		case COMMENT_TYPE_BAD:
			MobclickAgent.onPageEnd(this.getClass().getName() + "CommentsBad066");
			break;
		}

		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void onRefresh() {
		// comments is cleared so the reply to this start-index-0 request replaces the list instead
		// of adding to it; the adapter keeps its old copy until that reply arrives.
		loadComments(0);
		comments.clear();
	}

	@Override
	public void onLoadMore() {
		loadComments(comments.size());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are taken as one-based: position 0 is rejected, and position n maps to
		// comments[n-1].
		if(comments == null || comments.size() <= 0 || position <= 0){
			ToastUtils.toastShort(getActivity(), "亲，好像出错了，联系我们攻城狮修复问题吧！");
			return ;
		}
		CommentItemsBean bean = comments.get(position - 1);
		Intent intent = new Intent(getActivity(), CommentsGasStationDetailActivity.class);
		intent.putExtra(CommentsGasStationDetailActivity.COMMENT_BEAN, bean);
		// The type extra is always COMMENT_TYPE_ALL, whichever tab the comment came from.
		intent.putExtra(CommentGasStationFragment.INTENT_KEY_TYPE, CommentGasStationFragment.COMMENT_TYPE_ALL);
		startActivityForResult(intent, CommentGasStationFragment.REQUEST_RESULT);
	}
}
