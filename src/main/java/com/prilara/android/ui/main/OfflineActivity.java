/*
 * Shows Baidu offline map downloads: one OfflineMapItem for the current city in a fixed layout,
 * and one for each other hot city in a list. initMapView builds every item and puts each in
 * allItems; the hot-city items also go in otherItems, which backs the adapter. Items call back
 * through the OnOfflineMapItemClickListener methods. onStart lets only the chosen city keep status
 * 1 or 2 and hands that item to the shared MKOfflineMap, and onPause pauses the first such item.
 */
package com.prilara.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.map.baidu.overlay.OfflineMapItem;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.ui.IActivity;

import java.util.ArrayList;

/**
 * 离线地图界面
 * 默认城市单独显示下载状态，其余热门城市显示在列表中
 */
public class OfflineActivity extends BaseActivity implements OfflineMapItem.OnOfflineMapItemClickListener,IActivity{

	/**
	 * Created in initMapView and only driven through onPause, onResume and onDestroy; it is never
	 * added to the layout.
	 */
	private MapView mapView = null;
	private MKOfflineMap offlineMap = null;
	// 默认城市id
	private int currentCityId = -1;
	// 默认的城市名称
	private String currentCity ;
	  
	BaseApplication application = null;
	// 默认城市地图显示Layout
	private LinearLayout defaultCityLayout;
	// 其他城市列表显示页
	private ListView otherCityListView;
	// 所有离线地图列表
	private ArrayList<OfflineMapItem> allItems = new ArrayList<OfflineMapItem>();
	// 其他城市的离线地图列表
	private ArrayList<OfflineMapItem> otherItems = new ArrayList<OfflineMapItem>();
	// otherCityListView的适配器
	private OfflineMapAdapter adapter;
	
	public static void startActivity(Context context) {		
		Intent intent = new Intent(context, OfflineActivity.class);
		context.startActivity(intent);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (BaseApplication) this.getApplication();
		// Initialization runs here only when application.isBaiduInitSuccess is false. It comes
		// before setContentView and before initMapView creates a MapView.
		if (application.isBaiduInitSuccess==false) {
			SDKInitializer.initialize(this);
		}
		this.setContentView(R.layout.activity_offline);
		// init must run before initMapView, which adds to defaultCityLayout and sets the adapter
		// on otherCityListView.
		init();
		initView();
		initMapView();
	}
    
    @Override
    public void init(){
    	defaultCityLayout = (LinearLayout) findViewById(R.id.offline_default_city);
    	otherCityListView = (ListView) findViewById(R.id.offline_other_lv);
    }
    
    @Override
    public void initView(){}

	public void initMapView() {
		mapView = new MapView(this);
		offlineMap = new MKOfflineMap();
		
		if(ApplicationContext.getInstance().getCurrentCityCode() != null
				 && !ApplicationContext.getInstance().getCurrentCityCode().equals("")){
			// parseInt needs the stored code to be decimal text: "123" becomes id 123, while other
			// text throws NumberFormatException out of onCreate.
			currentCityId = Integer.parseInt(ApplicationContext.getInstance().getCurrentCityCode());
		}
		if(ApplicationContext.getInstance().getCurrentCity() != null
				 && !ApplicationContext.getInstance().getCurrentCity().equals("")){
			currentCity = ApplicationContext.getInstance().getCurrentCity();
		}
		// If either the name or the id is missing, both are replaced with the fixed fallback pair.
		// The default item therefore never mixes a real name with the fallback id.
		if(currentCity == null || currentCity.equals("") || currentCityId == -1){
			Toast.makeText(this, "无法获取您当前的城市，当前城市默认设置到深圳市", Toast.LENGTH_SHORT).show();
			currentCityId = Integer.parseInt("340");
			currentCity = "深圳市";
			
		}
		OfflineMapItem itemDefault = new OfflineMapItem(this, offlineMap, currentCityId,currentCity);
		itemDefault.setOnOfflineMapItemClickListener(this);
		allItems.add(itemDefault);
		defaultCityLayout.addView(itemDefault);
		
		ArrayList<MKOLSearchRecord> hot = offlineMap.getHotCityList();
		
		
		// Skips the current city so it appears only once. After remove(i) the next record shifts
		// into index i, so i-- makes the loop revisit that index. Example: ids [A, current, B] —
		// at i=1 current is removed, i drops to 0, the loop increments to 1 and reads B.
		for(int i=0;i<hot.size();i++){
			MKOLSearchRecord record = hot.get(i);
			if(record.cityID == currentCityId){
				hot.remove(i);
				i--;
			}else{
				OfflineMapItem item = new OfflineMapItem(this, offlineMap, record.cityID,
					record.cityName);
				item.setOnOfflineMapItemClickListener(this);
				allItems.add(item);
				otherItems.add(item);
			}
			
		}
		
		
		adapter = new OfflineMapAdapter(otherItems);
		otherCityListView.setAdapter(adapter);
	}

	@Override
	public void onPause(int cityId) {

	}

	@Override
	public void refresh(Message msg) {

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// The break ends the scan after the first item with status 1 or 2, so only that one is
		// paused.
		for(int i = 0;i<allItems.size();i++){
			OfflineMapItem item = allItems.get(i);
			if(item.status == 1 || item.status == 2) {
				// 暂停离线地图下载
				offlineMap.pause(item.mCity_Code);
				break;
			}
				
		}
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		offlineMap.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onStart(int cityId) {
		
		
		// Stops every other item whose status is 1 or 2, then passes the item for cityId to
		// offlineMap.init. If no item has cityId, only the stops happen.
		for(int i = 0;i<allItems.size();i++){
			OfflineMapItem item = allItems.get(i);
			if((item.status == 1 || item.status == 2 ) && item.mCity_Code != cityId ){
				
				item.stop(item.mCity_Code);
			}
			
			if(item.mCity_Code == cityId ){
				
				offlineMap.init(item);
			}
				
		}

	}

	@Override
	public void onDelete(int cityId) {
	}

	@Override
	public void onFinish(int cityId) {
	}

	/**
	 * 内部适配器
	 */
	class OfflineMapAdapter extends BaseAdapter {

		private ArrayList<OfflineMapItem> items = new ArrayList<OfflineMapItem>();
		/**
		 * One wrapper LinearLayout per position is built once and kept. convertView is ignored, so
		 * each OfflineMapItem gets a parent only once even as the list scrolls.
		 */
		private SparseArray<View> viewCache;
		private int position;

		public OfflineMapAdapter(ArrayList<OfflineMapItem> items) {
			this.items = items;
			viewCache = new SparseArray<View>();
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.getMapItem(position);
		}

		public OfflineMapItem getMapItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// getItemId returns its argument, so this.position equals position.
			this.position = (int) getItemId(position);
			convertView = viewCache.get(this.position);
			LinearLayout item = (LinearLayout) convertView;
			if (item == null) {
				item = new LinearLayout(OfflineActivity.this);
				item.addView(getMapItem(position));
				viewCache.put(this.position, item);
			}
			return item;
		}
	}

}
