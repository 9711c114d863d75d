/*
 * Search screen that shows saved search history while the box is empty. Once two or more
 * characters are typed, it queries both Baidu POI search and the server for matching stations. The
 * server reply arrives through refresh and fills the gas-station list. POI results and the keyword
 * list are handled by listener classes, which reach private members through the static getters.
 * Tapping any entry moves it to the front of the history and opens either a station detail page or
 * the map page for a place. In onStop the history is trimmed to ten entries and written to file.
 */
package com.prilara.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.map.baidu.BaiduMapGetPois;
import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.SearchListItemAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.SearchViewM;
import com.prilara.android.customcontrol.VoicePannel;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PoiResultListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchEditorActionListener;
import unnamed.VoiceButtonClickListener;
import unnamed.VoiceCompletedListener;

/**
 * 搜索页面
 * 
 */
public class SearchListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IActivity {
	/** 定制的ActionBar控件 */
	private SearchViewM searchView;
	/** 语音面板 */
	private VoicePannel voicePannel;

	/**
	 * The history block is shown while the search box is empty, or when prefilled voice text is
	 * absent.
	 */
	private LinearLayout historyLayout;
	private ListView historyList;// 历史记录列表
	private Button clearHistoryButton;// 清除历史记录按钮

	private LinearLayout searchDataLayout;
	private LinearLayout gasStationLayout;
	private ListView gasStationList;// 返回的网络加油站列表
	private ListView keyWordList;

	private LinearLayout noDataLayout;// 无数据页面

	/** 历史记录集合 */
	private ArrayList<SearchListItemBean> historyItems = new ArrayList<SearchListItemBean>();
	/**
	 * Reached from outside only through getGasStationItems.
	 */
	private ArrayList<SearchListItemBean> gasStationItems = new ArrayList<SearchListItemBean>();
	/** 返回的网络加油站 */
	private ArrayList<SearchListItemBean> searchResults = new ArrayList<SearchListItemBean>();

	// 适配器对象
	private SearchListItemAdapter historyAdapter = null;
	/**
	 * gasStationAdapter shows the server's stations. keyWordAdapter is filled by outside
	 * listeners, which get it through getKeyWordAdapter.
	 */
	private SearchListItemAdapter gasStationAdapter = null;
	private SearchListItemAdapter keyWordAdapter = null;

	/**
	 * Set on every tap in any of the three lists and also pushed onto the history.
	 */
	private SearchListItemBean selectedItem = null;

	/** 自定义的application对象 */
	private BaseApplication application = null;

	/** 获取POI检索类的对象 */
	private BaiduMapGetPois poiSearch = null;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SearchListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		application = (BaseApplication) this.getApplication();
		// 创建地图引擎管理类对象
		if (!application.isBaiduInitSuccess) {
			SDKInitializer.initialize(this);
		}

		setContentView(R.layout.search_listview);
		// Views must be found before init, because init attaches the adapters to these lists.
		initViewInstance();
		init();
		initView();
	}

	private void initViewInstance() {
		searchView = (SearchViewM) findViewById(R.id.sv_title);
		voicePannel = (VoicePannel) findViewById(R.id.voice_pannel);

		historyLayout = (LinearLayout) findViewById(R.id.ll_history_data);
		historyList = (ListView) findViewById(R.id.lv_history_data);
		clearHistoryButton = (Button) findViewById(R.id.btn_clear_history);

		searchDataLayout = (LinearLayout) findViewById(R.id.ll_search_data);
		gasStationLayout = (LinearLayout) findViewById(R.id.ll_gas_station);
		gasStationList = (ListView) findViewById(R.id.lv_gas_station);
		keyWordList = (ListView) findViewById(R.id.lv_key_word);

		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
	}

	/** 初始化成员变量 */
	@Override
	public void init() {
		historyAdapter = new SearchListItemAdapter(this);
		historyList.setAdapter(historyAdapter);
		gasStationAdapter = new SearchListItemAdapter(this);
		gasStationList.setAdapter(gasStationAdapter);
		keyWordAdapter = new SearchListItemAdapter(this);
		keyWordList.setAdapter(keyWordAdapter);
		// 从文件中读取历史记录
		historyItems = SearchListItemBean.readHistoryFromFile();
		historyAdapter.setListItems(historyItems);

		// POI searches are bound to the current city, and their results go to a PoiResultListener
		// built around this activity.
		poiSearch = new BaiduMapGetPois(ApplicationContext.getInstance().getCurrentCity(), 10, 10, new PoiResultListener(SearchListActivity.this));
	}

	/** 初始化控件 */
	@Override
	public void initView() {
		clearHistoryButton.setOnClickListener(this);
		historyList.setOnItemClickListener(this);
		gasStationList.setOnItemClickListener(this);
		keyWordList.setOnItemClickListener(this);

		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchView.addTextChangedListener(new SearchTextWatcher(SearchListActivity.this));
		searchView.setOnEditorActionListener(new SearchEditorActionListener(SearchListActivity.this));
		searchView.setOnVoiceButtonClickListener(new VoiceButtonClickListener(SearchListActivity.this));
		voicePannel.setOnVoiceCompleted(new VoiceCompletedListener(SearchListActivity.this));

		// Text passed in under VOICE_RESULT prefills the search box; in that case the history is
		// not shown from here.
		String preText = this.getIntent().getStringExtra(VoicePannel.VOICE_RESULT);
		if (!TextUtils.isEmpty(preText)) {
			searchView.setText(preText);
		} else {
			showHistoryResult();
		}
	}

	/**
	 * 显示历史记录
	 */
	private void showHistoryResult() {
		historyLayout.setVisibility(View.VISIBLE);
		searchDataLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		historyAdapter.setListItems(historyItems);
		Utility.setListViewHeightBasedOnChildren(historyList);

		// An empty history hides the history block and shows the no-data view instead.
		if (historyItems.size() < 1) {
			historyLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示搜索结果
	 */
	private void showSearchResult() {
		historyLayout.setVisibility(View.GONE);
		// The no-data view starts visible and both result lists start hidden.
		// refreshGasStationsView hides the no-data view only when stations come back.
		noDataLayout.setVisibility(View.VISIBLE);
		searchDataLayout.setVisibility(View.VISIBLE);
		gasStationLayout.setVisibility(View.GONE);
		keyWordList.setVisibility(View.GONE);
	}

	/** {@inheritDoc} */
	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
			// 304 and 305 match the codes set in sendRequest. Unlike the map screen, no
			// per-instance tag is checked, so every 304 reply updates the list.
			case 304:
				refreshGasStationsView(msg.obj.toString());
				break;
			case 305:
				Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	/**
	 * 显示网络返回的数据
	 * @param msg
	 */
	private void refreshGasStationsView(String msg) {
		if(!ReturnedStringParser.catchError(msg, this)){
			try {
				JSONObject jsonObject = new JSONObject(ReturnedStringParser.getData(msg, this));
				JSONArray jsonArray = SafeJSONObject.getJSONArray(jsonObject, "stations", new JSONArray());
				
				// Earlier results are dropped first. If an entry fails to parse, the entries
				// before it remain in searchResults, but the adapter is not updated because
				// setListItems comes after the loop.
				searchResults.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					GasStationBean station = GasStationBean.getGasStationBean(jsonArray.getJSONObject(i));
	
					SearchListItemBean searchItem = new SearchListItemBean();
					// Server entries are type 0, so tapping one opens the station detail page. The
					// group-on and instant-pay flags become true only for the value 1.
					searchItem.setType(0);
					
					searchItem.setHas_groupon(station.isGroupOn()==1);
					searchItem.setHas_inspay(station.getHas_inspay()==1);
					searchItem.setLatitude(station.getLatitude());
					searchItem.setLongitude(station.getLongitude());
					searchItem.setmAddress(station.getStationAddr());
					searchItem.setmName(station.getStationName());
					searchItem.setSt_id(station.getStationId());
					
					searchResults.add(searchItem);
				}
	
				gasStationAdapter.setListItems(searchResults);
				if (searchResults.size() > 0) {// 显示附近的加油站列表
					gasStationLayout.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
					// 重置listview的高度
					Utility.setListViewHeightBasedOnChildren(gasStationList);
				} else {
					// With no stations the block is hidden, and the no-data view stays as
					// showSearchResult left it.
					gasStationLayout.setVisibility(View.GONE);
				}
	
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_clear_history:
				MobclickAgent.onEvent(SearchListActivity.this, "SearchListActivity_Clear_History");
				// Only the in-memory list is emptied here; onStop then rewrites the file with the
				// empty list.
				historyItems.clear();
				showHistoryResult();
				break;
			default:
				break;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchListItemAdapter adapter = (SearchListItemAdapter) parent.getAdapter();
		selectedItem = adapter.getItem(position);

		// indexOf relies on the bean's equals, so an earlier copy is removed only when equals
		// matches. The item is then inserted at index 0; for example, tapping the third history
		// entry makes it the first.
		int index = historyItems.indexOf(selectedItem);
		if (index > -1) {
			historyItems.remove(index);
		}
		// 保存至历史记录
		historyItems.add(0, selectedItem);
		historyAdapter.setListItems(historyItems);

		// Type 0 entries open station details by st_id. Any other type opens
		// SearchGasStationActivity with the whole bean.
		if (selectedItem.getType() == 0) {
			GasStationDetailActivity.startActivity(this, selectedItem.getSt_id());
			MobclickAgent.onEvent(SearchListActivity.this, "SearchListActivity_Search_GasStation");
		} else {
			SearchGasStationActivity.startActivity(this, selectedItem);
			MobclickAgent.onEvent(SearchListActivity.this, "SearchListActivity_Search_Destination");
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	/** {@inheritDoc} */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	/** {@inheritDoc} */
	@Override
	protected void onStop() {
		// 最近最多保存10个历史记录
		int historySize = 10;
		// Keeps the first ten entries, which are the most recent taps because onItemClick inserts
		// at the front. For example, 13 entries are cut to entries 0 to 9.
		if (historyItems.size() > historySize) {
			ArrayList<SearchListItemBean> list = new ArrayList<SearchListItemBean>();
			for (int i = 0; i < historySize; i++) {
				list.add(historyItems.get(i));
			}
			historyItems = list;
		}

		for (int i = 0; i < historyItems.size(); i++) {
			// Every saved entry is flagged as history before the list is written.
			historyItems.get(i).setHistory(true);
		}

		SearchListItemBean.writeHistoryToFile(historyItems);
		super.onStop();
	}

	public boolean onQueryTextSubmit(String query) {
		// Always reports the submit as handled and does nothing else.
		return true;
	}

	public boolean onQueryTextChange(String newText) {
		// An empty box brings back the history. A single character does nothing. Two or more, such
		// as "ab", set the POI keyword, switch to the result view and send the server request.
		if (TextUtils.isEmpty(newText)) {
			showHistoryResult();
		} else {
			if (newText.length() >= 2) {
				// 发起poi检索请求
				poiSearch.setKeyword(newText);
				showSearchResult();
				// 获取网络返回的数据
				sendRequest(newText);
			}
		}
		return true;
	}

	/**
	 * 请求服务器，获取网络返回的数据
	 * @param searchKey：请求的关键字
	 */
	private void sendRequest(String searchKey) {
		try {
			JSONObject json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 304);
			json.put(BasicTask.FAILED_ID_FIELD, 305);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.service.example/v1/oil/searchStationsWithWords");

			// The server search is centred on the user's location, unlike
			// SearchGasStationActivity, which centres on the searched point.
			json.put(SystemConfig.LATITUDE_FIELD, MyLocation.getInstance().getLatitude());
			json.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance().getLongitude());
			json.put("keyword", searchKey);

			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 访问类内成员，提供的方法
	public static ArrayList getGasStationItems(SearchListActivity activity) {
		// These static getters let the listener classes reach private lists, adapters and views.
		return activity.gasStationItems;
	}

	public static SearchListItemAdapter getKeyWordAdapter(SearchListActivity activity) {
		return activity.keyWordAdapter;
	}

	public static ListView getKeyWordList(SearchListActivity activity) {
		return activity.keyWordList;
	}

	public static LinearLayout getNoDataLayout(SearchListActivity activity) {
		return activity.noDataLayout;
	}

	public static SearchViewM getSearchView(SearchListActivity activity) {
		return activity.searchView;
	}

	public static VoicePannel getVoicePannel(SearchListActivity activity) {
		return activity.voicePannel;
	}

	@Override
	protected void onDestroy() {
		// The POI search is released before super.onDestroy.
		poiSearch.onDestroy();
		super.onDestroy();
	}
}
