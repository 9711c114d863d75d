/*
 * Lists provinces parsed from an XML resource and opens DistrictListActivity for a result when one
 * is tapped. When a district comes back, it puts city and district on its own launching intent,
 * sets that as the result and finishes. init inflates the list, fetches the controller manager,
 * records the static instance, parses provinces synchronously, binds the adapter and then starts a
 * background runnable that is given this activity. The adapter shows a letter header on a row
 * whenever its section letter differs from the previous row's. The activity is registered with the
 * controller manager only between onResume and onPause.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ProvinceBean;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.controllers.ControllerManager;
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

import unnamed.CityListLoadRunnable;
import unnamed.MunicipalityNameSet;

/**
 * 省份列表，选择省份后进入区县选择
 */
public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener,IActivity {

	/**
	 * Holds the most recently initialised instance until another one replaces it or it is destroyed.
	 */
	private static CityListActivity instance;
	/**
	 * Adapter over the same provinces list object; sorting that list in place changes what the
	 * adapter shows on its next redraw.
	 */
	private BaseAdapter adapter;
	// 省份数据
	private ArrayList<ProvinceBean> provinces;

	private ListView listView;

	/**
	 * Casting the long clock value to int keeps only its low 32 bits, so the stored value can be
	 * negative.
	 */
	private int launchTimeMillis;
	/**
	 * Set when a province is tapped, and saved across recreation so onActivityResult can still
	 * read it after the activity is rebuilt.
	 */
	private String selectedCityName;
	private String selectedDistrictName;

	private ControllerManager controllerManager = null;

	/**
	 * Shared with DistrictListActivity, which checks membership of the chosen name to decide which
	 * XML resource to read.
	 */
	public static final Set<String> Municipalities = new MunicipalityNameSet();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_list);
		init();
		// The saved city name is restored after init, so it survives a recreation that happens
		// while the district screen is open.
		if (savedInstanceState != null) {
			selectedCityName = savedInstanceState.getString("selected_city_name");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("selected_city_name", selectedCityName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void init() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// The list is inflated without a parent and then added to the rl_list container by hand.
		listView = (ListView) inflater.inflate(R.layout.comon_listview, null);
		RelativeLayout layout = ((RelativeLayout) findViewById(R.id.rl_list));
		layout.addView(listView);

		// 控制器
		controllerManager = ApplicationContext.getInstance().getControllerManager();

		// 初始化数据
		launchTimeMillis = (int) (System.currentTimeMillis());
		// The instance is recorded before the data is parsed and before the background runnable is
		// started with this activity.
		instance = this;
		parseProvinces();
		initView();
		// Loading starts only after the adapter is bound, so the runnable works on the list the
		// adapter already shows.
		startLoading();
	}

	@Override
	public void initView() {
		ActionBarM titlebar = (ActionBarM) findViewById(R.id.ab_actionbar);
        titlebar.setTextLeftSecond(R.string.txt_change_district);
        listView.setOnItemClickListener(this);
		bindAdapter(provinces);
	}

	/**
	 * 在后台线程中处理省份列表
	 */
	private void startLoading() {
		try {
			new Thread(new CityListLoadRunnable(this)).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 解析省市
	 */
	private void parseProvinces() {
		provinces = new ArrayList<ProvinceBean>();
		try {
			// Walks events until the end of the document. At each Provinces start tag it hands
			// over to parseProvinceXml, which consumes events up to that tag's end.
			XmlResourceParser xpp = getResources().getXml(R.xml.provinces_simple);
			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					if (xpp.getName().equals("Provinces")) {
						// 处理省市
						parseProvinceXml(xpp);
					}
				}
				xpp.next();
			}
			xpp.close();
		} catch (Throwable t) {
			// Any failure, including a non-numeric ID rejected by parseInt, ends parsing with a
			// toast. provinces keeps whatever entries were added before the failure.
			Toast.makeText(this, "Failed to read provinces.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 解析省市XML
	 * 
	 * @param xpp
	 * @throws Throwable
	 */
	private void parseProvinceXml(XmlPullParser xpp) throws Throwable {
		ProvinceBean province;
		while (true) {
			// The parser advances before checking, so the opening Provinces tag it was handed is
			// skipped.
			xpp.next();
			if ((xpp.getEventType() == XmlPullParser.END_TAG && xpp.getName()
					.equals("Provinces"))
					|| xpp.getEventType() == XmlPullParser.END_DOCUMENT) {
				return;
			}

			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				if (xpp.getName().equals("Province")) {
					province = new ProvinceBean();
					// Only ProvinceName and ID are read; other attributes are ignored, and a
					// missing ID leaves the bean's default city id.
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						if (xpp.getAttributeName(i).equals("ProvinceName")) {
							province.setDisplayName(xpp.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equals("ID")) {
							province.setCityId(Integer.parseInt(xpp
									.getAttributeValue(i)));
						}
					}
					// Every Province element is added, even one with no recognised attributes.
					provinces.add(province);
				}
			}
		}
	}

	/**
	 * 绑定数据到适配器
	 * 
	 * @param list
	 *            省份列表
	 */
	private void bindAdapter(ArrayList<ProvinceBean> list) {
		if (list != null) {
			// 创建本地适配器
			adapter = new CityListActivity.ListAdapter(this,list);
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
			final CityListActivity.ListAdapter.ListItemView holder) {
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
	public void refresh(Message msg) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Paired with addIActivity in onResume, so the activity is registered with the controller
		// manager only while it is in the foreground.
		if (controllerManager != null) {
			controllerManager.removeIActivity(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The manager is fetched again here in case it is null when the activity resumes.
		if (controllerManager == null) {
			controllerManager = ApplicationContext.getInstance().getControllerManager();
		}
		controllerManager.addIActivity(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView
	 * , android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the adapter's getItem, so this is the ProvinceBean at
		// that row.
		ProvinceBean province = (ProvinceBean)parent.getItemAtPosition(position);
		selectedCityName = province.getDisplayName();
		Intent i = new Intent(this, DistrictListActivity.class);
		// DistrictListActivity reads these keys; its name lookup in Municipalities decides which
		// XML file it parses.
		i.putExtra("city_id", province.getCityId());
		i.putExtra("city_name", selectedCityName);
		this.startActivityForResult(i, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Only a RETURN_DISTRICT_SUCCESS result that carries data closes this screen; any other
		// result leaves the province list open.
		if(resultCode == ResponseIDs.RETURN_DISTRICT_SUCCESS){
			if(data != null){
				selectedDistrictName = data.getStringExtra("district");
				Intent intent = getIntent();
				// The launching intent is reused as the result carrier, with result code 0. A
				// district returned as an empty string still finishes the screen with an empty
				// district.
				intent.putExtra("city", selectedCityName.trim());
				intent.putExtra("district", selectedDistrictName.trim());
				setResult(0, intent);
				finish();
			}
		}
	}
	
	/**
	 * Static entry point that sorts provinces in place and builds the letter index.
	 */
	public static void sortEntries(CityListActivity activity) {
        activity.buildSectionIndex();
    }
	
	@SuppressWarnings("unchecked")
	private void buildSectionIndex() {
        // Maps each section letter to the first index where it occurs after sorting. For example,
        // sort keys anhui, baoding and beijing give A→0 and B→1.
        Map<String, Integer> alphaIndexer = new HashMap<String, Integer>();
        try {
        	// If sorting throws, the stack trace is printed and the index is built over the
        	// unsorted order.
        	Collections.sort(provinces, new PinyinBeanComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
        String[] sections = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
           String name = sectionLetter(provinces.get(i).getSortKey());
           if (!alphaIndexer.containsKey(name)) {
              alphaIndexer.put(name, i);
           }
        }

        Set<String> sectionLetters = alphaIndexer.keySet();
        ArrayList sectionList = new ArrayList(sectionLetters);
        // The letters are put in String order, where "#" (0x23) sorts before "A" (0x41).
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sections = (String[])sectionList.toArray(sections);
    }
	
	/**
	 * Takes the first character of the trimmed sort key, upper-cased if it is an ASCII letter.
	 * Null, blank and any other first character give "#". For example, " beijing" gives "B" and
	 * "1st" gives "#".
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
    		// The pattern is matched against just that one character, so only A–Z and a–z pass.
    		if (Pattern.compile("^[A-Za-z]+$").matcher(new StringBuilder(String.valueOf(alpha)).toString()).matches()) {
    			sectionLetter = new StringBuilder(String.valueOf(alpha)).toString().toUpperCase(Locale.US);
    		} else {
    			sectionLetter = "#";
    		}
    	}
    	
    	return sectionLetter;
    }

	/**
	 * 本地适配器，用以显示省份
	 */
	class ListAdapter extends BaseAdapter {
		/**
		 * Row views are cached by position and reused only for that same position, ignoring the
		 * convertView handed in. Every position drawn keeps its own view for the adapter's life.
		 */
		private SparseArray<View> viewCache;
		private int currentItemId;

		private LayoutInflater inflater;
		private List<ProvinceBean> items;
		/**
		 * One holder field is shared by all rows and reassigned on each getView call.
		 */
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
		public ListAdapter(Context context, List<ProvinceBean> data) {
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
		public ProvinceBean getItemAt(int position) {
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
			// The id is just the position, which is also the key used for viewCache.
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

			// The recycled convertView passed in by the ListView is replaced by this position's
			// cached view, or by null if none exists yet.
			convertView = viewCache.get(currentItemId);
			final ProvinceBean pbean = getItemAt(position);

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
				// A single space never equals a sectionLetter result, which is always a letter or
				// "#", so row 0 always shows a header.
				String previousSortkey = " ";
				if (position - 1 >= 0) {
					previousSortkey = sectionLetter(getItemAt(position-1).getSortKey()); 
				}
				// For example, rows with letters A, A, B show headers on rows 0 and 2 only.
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
	 * An instance method that returns the static field, which may point to a different activity or
	 * be null.
	 */
	public CityListActivity getInstance() {
		return instance;
	}
}
