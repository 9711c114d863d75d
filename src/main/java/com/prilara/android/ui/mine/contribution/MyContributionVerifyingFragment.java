/*
 * Shows the user's contributions that are still under review in a pull-to-refresh list, fetched in
 * batches through the app's shared task controller. onCreate inflates the root view once, and
 * initView wires up the list and sends the first request; onCreateView then returns that same
 * view. Replies arrive through refresh, which drops any reply tagged for another instance and
 * passes successful payloads through handleResponse to updateList. The contributions list
 * accumulates across loads, and the adapter is given a copy of it. Pull-down refresh empties that
 * list, and pull-up load-more asks for items starting after its current size.
 */
package com.prilara.android.ui.mine.contribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.MyContributionAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ContributionItemsBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.pullListView.XListView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyContributionVerifyingFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, IActivity{
	/**
	 * Request code that onActivityResult compares against.
	 */
	public static int REQUEST_RESULT = 1;
	
	/**
	 * Batch threshold: updateList turns load-more off when a reply brings fewer items than this.
	 */
	private static int pageSize = 10;
	public static final int	TYPE_WAIT = 3;
	
	Context context;
	XListView listView;
	View rootView;
	
	MyContributionAdapter adapter;
	
	/**
	 * Sent as "process" in every request and used to pick the empty-state texts; it is never
	 * changed from TYPE_WAIT here.
	 */
	int processType = TYPE_WAIT;
	/**
	 * Per-instance tag sent as "activity_flag"; refresh ignores any message whose arg2 differs
	 * from it. init sets it to the clock value truncated to int.
	 */
	int activityFlag = 0;
	
	ArrayList<ContributionItemsBean> contributions = new ArrayList<ContributionItemsBean>();
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built here, not in onCreateView, so the same instance survives view
		// recreation; with attachToRoot false, vp_pager only supplies layout params.
		rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.lv_items_contribution, (ViewGroup) getActivity().findViewById(R.id.vp_pager), false);
		
		// init must run before initView, because the first request sends activityFlag.
		init();
		initView();
	}

	@Override
	public void setArguments(Bundle args) {
		
	}

	@Override
	public void init() {
		activityFlag = (int) System.currentTimeMillis();
		context = getActivity();
	}

	@Override
	public void initView() {
		listView = (XListView) rootView.findViewById(R.id.items);
		listView.setOnItemClickListener(this);
		
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);

		adapter = new MyContributionAdapter(getActivity(), TYPE_WAIT);
		listView.setAdapter(adapter);
		// The first load sends -1 as page_size.
		requestContributions(-1);
	}

	/**
	 * The parameter shadows the static pageSize field, so the caller's value goes out as
	 * "page_size": -1 at start, 0 on refresh, and the loaded count on load-more. The reply comes
	 * back as a message with what 334 on success or 335 on failure. A JSON error is only printed.
	 */
	private void requestContributions(int pageSize) {
		try {
			JSONObject obj = new JSONObject();
			
			obj.put(BasicTask.SUCCESSED_ID_FIELD, 334);
			obj.put(BasicTask.FAILED_ID_FIELD, 335);
			obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/getMyTasks");
			
			obj.put("process", processType);
			obj.put("page_size", pageSize);
			obj.put("activity_flag", activityFlag);

			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void refresh(Message msg) {
		// Messages for another instance's request are dropped here.
		if(this.activityFlag != msg.arg2)
			return;
		
		switch(msg.what)
		{
		case 334:
			// Both spinners are stopped on either outcome, so whichever gesture started the
			// request is ended.
			listView.stopLoadMore();
			listView.stopRefresh();
			handleResponse(msg.obj.toString());
			break;

		case 335:
			listView.stopLoadMore();
			listView.stopRefresh();
			ToastUtils.toastShort(getActivity(), "获取不到贡献信息，请稍候再试！");
			break;

		default:
			break;
		}
	}

	private void handleResponse(String response) {
		try {
			ResponseBean respBean = ResponseBean.getBeanFromJsonObjectString(response);
			// The payload is parsed only when the handler accepts the response; its data object
			// holds the items under "tasks". A parse failure is printed and leaves the list
			// unchanged.
			if (ExceptionHandler.handNetResp(getActivity(), respBean)) {
				
				String str = respBean.getData().toString();
				JSONObject jsonObj = new JSONObject(str);
				
				String items = jsonObj.getString("tasks");
				updateList(ContributionItemsBean.getBeans(items));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateList(ArrayList<ContributionItemsBean> resultBeans) {
		boolean bool = (resultBeans != null) && (resultBeans.size() > 0);
		if (bool) {
			for (ContributionItemsBean bean : resultBeans)
				contributions.add(bean);

			listView.setPullLoadEnable(true);
		}
		// The adapter gets a clone, so later appends to contributions do not change its data
		// behind it.
		adapter.setDataItems((ArrayList<ContributionItemsBean>) contributions.clone());

		// Example: a reply with 7 items gives 7 < 10, so load-more is switched off; a reply with
		// 10 items leaves it on.
		if (resultBeans == null || resultBeans.size() < pageSize)
			listView.setPullLoadEnable(false);

		// The empty view is shown only when both this reply and the accumulated list are empty; an
		// empty load-more after earlier items leaves its visibility unchanged.
		if (resultBeans == null || resultBeans.size() == 0) {
			if (contributions == null || contributions.size() == 0) {
				View nothingView = rootView.findViewById(R.id.rl_nothing);
				nothingView.setVisibility(View.VISIBLE);
				TextView txt1 = (TextView) nothingView.findViewById(R.id.tv_txt1);
				txt1.setText(getEmptyTexts()[0]);
				TextView txt2 = (TextView) nothingView.findViewById(R.id.tv_txt2);
				txt2.setText(getEmptyTexts()[1]);
			}
		} else {
			rootView.findViewById(R.id.rl_nothing).setVisibility(View.INVISIBLE);
		}
	}
	
	private String[] getEmptyTexts(){
		String[] txts = new String[2];
		// For any other processType both texts stay null.
		if(processType == TYPE_WAIT){
			txts[0] = "亲，未发现审核中记录！";
			txts[1] = "";
		}
		return txts;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused, so it must leave its previous parent first. Only rootView is
        // removed from that parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
                parent.removeView(rootView);
        }
        return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The fragment is registered with the controller manager only between resume and pause.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void onRefresh() {
		// Sends 0, then empties the accumulated list so the reply builds it up again from nothing.
		requestContributions(0);
		contributions.clear();
	}

	@Override
	public void onLoadMore() {
		// The count of items already held is sent, so the next batch follows them.
		requestContributions(contributions.size());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MyContributionVerifyingFragment.REQUEST_RESULT) {
			if (resultCode == Activity.RESULT_OK) {
				
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// A tap only records an analytics event; no screen is opened.
		MobclickAgent.onEvent(getActivity(), "MyContributionActivity_Verifying_Item_Click");
	}
}
