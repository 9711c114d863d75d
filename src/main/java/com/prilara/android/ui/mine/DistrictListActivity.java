/*
 * Lists the districts that belong to the province chosen in CityListActivity, using the city_id
 * and city_name extras. A municipality name selects the districts XML; any other name selects the
 * cities XML. Only items whose parent-id attribute equals city_id are kept. Tapping an item
 * returns its name with RETURN_DISTRICT_SUCCESS, and finding no items returns an empty name at
 * once. The letter sections and the cached-row adapter follow the same rules as in
 * CityListActivity.
 */
package com.prilara.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.CityBean;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.PinyinBeanComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DistrictListLoadRunnable;

/**
 * 区县列表，选择后把区县名返回给上一页
 */
public class DistrictListActivity extends BaseActivity implements AdapterView.OnItemClickListener,IActivity {

	private static DistrictListActivity instance;
	private BaseAdapter adapter;
	// 区县数据
	private ArrayList<CityBean> districts;

	private ListView listView;
	
	private String selectedDistrictName;

	private int cityId;
	private String cityName;
	
	/**
	 * The list tag, item tag and parent-id attribute name are chosen by parseDistricts and then
	 * read by parseDistrictXml.
	 */
	private String listTag, itemTag, idAttribute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycar_select_district);
		Intent i = getIntent();
		// city_id defaults to 0 when the extra is absent; the filter then looks for the string
		// "0".
		cityId = i.getIntExtra("city_id", 0);
		cityName = i.getStringExtra("city_name");
		init();
	}

	@Override
	public void init() {		
		instance = this;
		// Parsing runs before initView, and with no matches it has already set the result and gone
		// back before the list is bound.
		parseDistricts();
		initView();
		startLoading();
	}

	@Override
	public void initView() {
		ActionBarM titlebar = (ActionBarM) findViewById(R.id.ab_actionbar);
        titlebar.setTextLeftSecond(R.string.title_choose_district);
		// Unlike the province screen, the list comes from this activity's own layout rather than
		// being inflated and added by hand.
		listView = (ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		bindAdapter(districts);
	}

	/**
	 * 在后台线程中处理区县列表
	 */
	private void startLoading() {
		try {
			new Thread(new DistrictListLoadRunnable(this)).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 解析区县
	 */
	private void parseDistricts() {
		districts = new ArrayList<CityBean>();
		XmlResourceParser xpp = null;
		try {
			// A municipality reads District items filtered by CID; anything else reads City items
			// filtered by PID.
			if(CityListActivity.Municipalities.contains(cityName)){
				xpp = getResources().getXml(R.xml.districts);
				listTag = "Districts";
				itemTag = "District";
				idAttribute = "CID";
			}else {
				xpp = getResources().getXml(R.xml.cities_simple);
				listTag = "Cities";
				itemTag = "City";
				idAttribute = "PID";				
			}
			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					if (xpp.getName().equals(listTag)) {
						// 处理区县
						parseDistrictXml(xpp);
					}
				}
				xpp.next();
			}
			
			// With no match, an empty district is returned. CityListActivity trims it and finishes
			// with an empty district.
			if (districts.size() == 0) {
            	Intent intent = new Intent();
            	intent.putExtra("district", "");
        		setResult(ResponseIDs.RETURN_DISTRICT_SUCCESS, intent);
    			onBackPressed();
            }
		} catch (Throwable t) {
			// A matching-tag item that lacks the id attribute, or has a non-numeric ID, stops
			// parsing here with a toast. Items added before the failure stay in the list.
			Toast.makeText(this, "Failed to read districts.", Toast.LENGTH_SHORT).show();
		} finally {
			// The parser is closed on every path, including after a failure or the early return.
			if (xpp != null) {
				xpp.close();
			}
		}
	}

	/**
	 * 解析区县XML
	 * 
	 * @param xpp
	 * @throws Throwable
	 */
	private void parseDistrictXml(XmlPullParser xpp) throws Throwable {
		CityBean city;
		while (true) {
			// The parser advances first, so the opening list tag itself is skipped.
			xpp.next();
			if ((xpp.getEventType() == XmlPullParser.END_TAG && xpp.getName()
					.equals(listTag))
					|| xpp.getEventType() == XmlPullParser.END_DOCUMENT) {
				return;
			}

			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				if (xpp.getName().equals(itemTag)) {
					// The comparison is done on strings, so cityId 12 matches "12" but not "012".
					if (xpp.getAttributeValue(null, idAttribute).equals(String.valueOf(cityId))) {
						city = new CityBean();
						// The name attribute is the item tag plus "Name", which gives DistrictName
						// or CityName.
						city.setDisplayName(xpp.getAttributeValue(null, itemTag + "Name"));
						city.setDistrictId(Integer.parseInt(xpp.getAttributeValue(null, "ID")));
						// The parent id is copied onto each bean so it is kept alongside the
						// item's own ID.
						city.setCityId(cityId);
						districts.add(city);
					}
				}
			}
		}
	}

	/**
	 * 绑定数据到适配器
	 * 
	 * @param list
	 *            区县列表
	 */
	private void bindAdapter(ArrayList<CityBean> list) {
		if (list != null) {
			// 创建本地适配器
			adapter = new DistrictListActivity.ListAdapter(this,list);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 绑定数据项视图
	 * 
	 * @param convertView
	 * @param holder
	 */
	private void bindItemViews(View convertView,
			final DistrictListActivity.ListAdapter.ListItemView holder) {
		holder.item_txt_name = (TextView) convertView.findViewById(R.id.item_txt_name);
		holder.item_alpha = (TextView) convertView.findViewById(R.id.item_alpha);
		holder.ll_alpha = (LinearLayout)convertView.findViewById(R.id.ll_alpha);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		// The static reference is cleared only if it still points at this activity, since a newer
		// instance may have replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView
	 * , android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityBean city = (CityBean)parent.getItemAtPosition(position);
		selectedDistrictName = city.getDisplayName();
		
		// The result is carried in a fresh intent. Going back finishes this screen, and the result
		// then reaches CityListActivity.onActivityResult.
		Intent intent = new Intent();
		intent.putExtra("district", selectedDistrictName);
		setResult(ResponseIDs.RETURN_DISTRICT_SUCCESS, intent);
		onBackPressed();
	}

	@Override
	public void refresh(Message msg) {
		// Code 73 dismisses the progress dialog and goes back; code 74 shows the network-failure
		// toast and dismisses the dialog. Other codes are ignored.
		switch (msg.what) {
		case 73:
			dismissProgressDialog();
			onBackPressed();
			break;
		case 74:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
			break;
		}
	}
	
	/**
	 * Static entry point that sorts districts in place and builds the letter index.
	 */
	public static void sortEntries(DistrictListActivity activity) {
        activity.buildSectionIndex();
    }
	
	@SuppressWarnings("unchecked")
	private void buildSectionIndex() {
        // Records the first index of each section letter after sorting. For example, sort keys
        // chaoyang, dongcheng and daxing give C→0 and D→1.
        Map<String, Integer> alphaIndexer = new HashMap<String, Integer>();
        try {
        	// If sorting throws, the stack trace is printed and the index is built over the
        	// unsorted order.
        	Collections.sort(this.districts, new PinyinBeanComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
        String[] sections = new String[this.districts.size()];
        for (int i = 0; i < this.districts.size(); i++) {
           String name = sectionLetter(this.districts.get(i).getSortKey());
           if (!alphaIndexer.containsKey(name)) {
              alphaIndexer.put(name, i);
           }
        }

        Set<String> sectionLetters = alphaIndexer.keySet();
        ArrayList sectionList = new ArrayList(sectionLetters);
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sections = (String[])sectionList.toArray(sections);
    }
	
	/**
	 * Returns the upper-cased first character of the trimmed sort key when it is an ASCII letter,
	 * and "#" for null, blank or any other character.
	 */
	private String sectionLetter(String sortKey) {
    	String sectionLetter = "#";
    	if (sortKey == null) {
    		sectionLetter = "#";
    	} else if (sortKey.trim().length() == 0) {
    		sectionLetter = "#";
    	} else {
    		String letter = sortKey.trim().substring(0, 1);
    		char alpha = letter.charAt(0);
    		if (Pattern.compile("^[A-Za-z]+$").matcher(new StringBuilder(String.valueOf(alpha)).toString()).matches()) {
    			sectionLetter = new StringBuilder(String.valueOf(alpha)).toString().toUpperCase(Locale.US);
    		} else {
    			sectionLetter = "#";
    		}
    	}
    	
    	return sectionLetter;
    }

	/**
	 * 本地适配器，用以显示区县
	 */
	class ListAdapter extends BaseAdapter {
		/**
		 * Row views are cached per position for the adapter's life, so each position always gets
		 * back the view it was first given.
		 */
		private SparseArray<View> viewCache;
		private int currentItemId;

		private LayoutInflater inflater;
		private List<CityBean> items;
		private ListItemView holder = null;

		/**
		 * 获取项
		 * 
		 * @param position
		 *            位置
		 * @return item
		 */
		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		/**
		 * 构造
		 * 
		 * @param context
		 *            Context
		 * @param data
		 *            列表数据
		 */
		public ListAdapter(Context context, List<CityBean> data) {
			// 根据上下文视图构造布局加载器
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// cache
			viewCache = new SparseArray<View>();
			items = data;
		}

		/**
		 * 获取数据条目
		 * 
		 * @return int
		 */
		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * 获取数据项
		 * 
		 * @param position
		 *            位置
		 * @return item
		 */
		public CityBean getItemAt(int position) {
			return items.get(position);
		}

		/**
		 * 获取数据项ID
		 * 
		 * @param position
		 *            位置
		 * @return id
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			currentItemId = (int) getItemId(position);

			// The ListView's recycled view is discarded in favour of this position's cached view,
			// or null if none exists yet.
			convertView = viewCache.get(currentItemId);
			final CityBean pbean = getItemAt(position);

			// 构造布局加载器加载项视图布局（XML）
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lv_city, null);
				holder = new ListItemView();
				// 绑定数据项视图
				bindItemViews(convertView, holder);
				convertView.setTag(holder);
				viewCache.put(currentItemId, convertView);
			} else {
				holder = (ListItemView) convertView.getTag();
			}

			try {
				String cityName = pbean.getDisplayName();
				holder.item_txt_name.setText(cityName);
				
				String sortkey = pbean.getSortKey();
				String sections = sectionLetter(sortkey);
				// A single space never equals a section letter, which forces a header on row 0.
				// Later rows show a header only when their letter changes.
				String previousSortkey = " ";
				if (position - 1 >= 0) {
					previousSortkey = sectionLetter(getItemAt(position-1).getSortKey()); 
				}
				if (!previousSortkey.equals(sections)) {
					holder.ll_alpha.setVisibility(View.VISIBLE);
					holder.item_alpha.setText(sections);
				}else{
					holder.ll_alpha.setVisibility(View.GONE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * 数据项视图类
		 * 
		 */
		public final class ListItemView {
			public TextView item_txt_name;
			public TextView item_alpha;
			public LinearLayout ll_alpha;
		}
	}

	/**
	 * Returns the shared static field, which may be null after the latest instance has been
	 * destroyed.
	 */
	public DistrictListActivity getInstance() {
		return instance;
	}

}
