/*
 * Keeps search settings in one static JSON object: oil type, sort type, search range, a filter of
 * switches plus a stat type, and a data access type. It is filled from the string
 * ApplicationContext stores, or with defaults when that string is empty, and save writes it back
 * as text. updateConfig copies incoming fields into it and reports whether anything changed.
 */
package com.prilara.android.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Class Name：SystemConfig. </br>
 * <br/>
 * Function: 系统默认设置，传参数并保存在本地. </br>
 * <br/>
 */
public class SystemConfig {

	/*测试数据来源
	 * 0:从服务器
	 * 1:直接读取本地
	 */
	public interface DataAccessType {
		int FROM_SERVER = 0;
		int FROM_TEST_DATE = 1;
		int FROM_HARD_CODE = 2;
	}
	
	public class Filter {
		public boolean mIs;
	}

	public static String LAST_POSITION_FIELD = "last_position";
	public static String SEL_OIL_TYPE_FIELD = "oil_type";
	public static String FILTER_FIELD = "filter";
	public static String SORT_TYPE_FIELD = "sort_type";
	public static String SEARCH_RANGE_FIELD = "range";
	public static String FILTER_TYPE = "type";
	public static String FILTER_FUEL_DISCCOUNT = "fuel_discount";
	public static String FILTER_GIFT = "gift_giving";
	public static String FILTER_WASHING_CARD = "washing_card";
	public static String FILTER_PINGAN_BANK = "pingan_bank";
	public static String FILTER_CMB_BANK = "cmb_bank";
	public static String FILTER_ICBC_BANK = "icbc_bank";
	public static String FILTER_WC = "wc";
	public static String FILTER_STORE = "store";
	public static String FILTER_WASH = "wash";
	public static String FILTER_RESTAURANT = "restaurant";
	/**
	 * The ten boolean filter keys; initFilter sets each to false and updateFilter walks the same
	 * array, so a key added here is covered by both.
	 */
	private static String[] filterSwitchFields = { FILTER_FUEL_DISCCOUNT,
			FILTER_GIFT, FILTER_WASHING_CARD, FILTER_PINGAN_BANK,
			FILTER_CMB_BANK, FILTER_ICBC_BANK, FILTER_WC, FILTER_STORE,
			FILTER_WASH, FILTER_RESTAURANT };
	public static String FILTER_STAT_TYPE = "stat_type";
	public static String CITY_FIELD = "city";
	public static String LATITUDE_FIELD = "latitude";
	public static String LONGITUDE_FIELD = "longitude";
	public static String DATA_ACCESS_TYPE_FIELD = "dataAccessType";
	public static String TYPE = "type";
	public static String ORDER_CODE = "order_code";
	public static final String GROUPON_PAYMENT_TYPE = "payment_type";
	public static final String GROUPON_GPN_ID = "gpn_id";
	public static final String ITEMS_FIELD = "items";
	public static final String PAGE_SIZE_FIELD = "page_size";
	public static final String BUN_NUM_FIELD = "bun_num";
	
	public static final String SWITCHER_DEFAULT_TYPE_FIELD = "default_type";
	public static final String SWITCHER_NEED_RECOMMEND_FIELD = "need_recommend";
	
	public static final String FILTER_TYPE_SWITCHER_FIELD = "filter_type";
	public static final int FILTER_TYPE_COOPERATION = 1;
	public static final int FILTER_TYPE_SPECIAL_CAR = 2;
	public static final int FILTER_TYPE_ALL_SWITCHER = 3;
	public static final int FILTER_TYPE_GIFTS= 1000;

	public static SystemConfig mInstance = null;
	/**
	 * Static and shared by every instance, and each constructor call runs load into it, so a
	 * second SystemConfig reloads this object rather than getting its own.
	 */
	public static JSONObject dataObject = new JSONObject();
	private GeoPoint geoPoint = null;

	public static SystemConfig getInstance() {
		if (mInstance == null) {
			mInstance = new SystemConfig();
		}
		return mInstance;
	}

	public SystemConfig() {
		load();
	}

	public void save() {

		ApplicationContext.getInstance().saveSystemConfig(dataObject.toString());

	}

	public void load() {

		String data = ApplicationContext.getInstance().getSystemConfig();
		try {
			// With an empty stored string the defaults go into the existing object; otherwise it
			// is replaced by the parsed text. If parsing fails, the stack trace is printed and the
			// previous contents remain.
			if (data.equals("")) {
				// 默认值: 油品类型无效, 默认排序, 搜索范围3000
				dataObject.put(SEL_OIL_TYPE_FIELD,
						-1);
				dataObject.put(FILTER_FIELD, initFilter());
				dataObject.put(SORT_TYPE_FIELD,
						"default");
				dataObject.put(SEARCH_RANGE_FIELD,
						3000);
				
			} else {
				dataObject = new JSONObject(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives, for example, {"fuel_discount":false, ... ,"restaurant":false,"stat_type":0}, or null
	 * after a JSONException.
	 */
	public JSONObject initFilter() {

		JSONObject filterObj = null;
		try {
			filterObj = new JSONObject();
			// 根据字段信息来填充对应字段的json数据
			for (int i = 0; i < filterSwitchFields.length; i++) {
				filterObj.put(filterSwitchFields[i], false);
			}
			filterObj.put(FILTER_STAT_TYPE, 0);
		} catch (JSONException e) {
			e.printStackTrace();
			filterObj = null;
		}
		return filterObj;
	}

	/**
	 * Compares the filter object in jDate with the stored one key by key; a JSONException ends the
	 * comparison and the flags gathered so far are returned, which is false when either object
	 * lacks a filter.
	 */
	private boolean updateFilter(JSONObject jDate) {
		JSONObject jFilter = null;
		JSONObject jCurrFilter = null;
		JSONException e = null;
		boolean isDiff = false;
		try {
			/*
			 * 设置默认的返回值为false，表示没有更新，如果有更新就设置为true
			 */

			jFilter = jDate.getJSONObject(FILTER_FIELD);
			jCurrFilter = dataObject.getJSONObject(FILTER_FIELD);

			isDiff = false; // 重新保存值为false

			for (int i = 0; i < filterSwitchFields.length; i++) {
				// The |= keeps every call running after a change is found; || would skip the
				// remaining keys once one call returned true.
				isDiff |= SafeJSONObject.transBoolean(jFilter, jCurrFilter,
						filterSwitchFields[i]);
			}

			isDiff |= SafeJSONObject.transInt(jFilter, jCurrFilter,
					FILTER_STAT_TYPE);
		} catch (JSONException ex) {
			e = ex;
			e.printStackTrace();
		}

		return isDiff;
	}

	/**
	 * Runs four steps, oil type, sort type, filter and search range, and returns true if any
	 * reports a change. Nothing is persisted here; save has to be called to store the result.
	 */
	public boolean updateConfig(JSONObject jData) throws JSONException {
		/*
		 * 设置默认的返回值为false，表示没有更新，如果有更新就设置为true
		 */

		boolean isDiff = false;

		isDiff |= SafeJSONObject.transInt(jData, dataObject, SEL_OIL_TYPE_FIELD);

		isDiff |= SafeJSONObject.transString(jData, dataObject,
				SORT_TYPE_FIELD);

		isDiff |= updateFilter(jData);

		isDiff |= SafeJSONObject.transInt(jData, dataObject,
				SEARCH_RANGE_FIELD);
		return isDiff;
	}
	
	public void setDataAccessType(int dataAccessType) throws JSONException{
		dataObject.put(DATA_ACCESS_TYPE_FIELD, dataAccessType);
	}
	
	public int getDataAccess() throws JSONException {
		// Throws when no data access type was set, since load's defaults don't include this key.
		return dataObject.getInt(DATA_ACCESS_TYPE_FIELD);

	}

	public int getSelOilType() {

		try {
			// Falls back to -1, the same value load uses as default, when the key is missing or
			// not an int.
			return dataObject.getInt(SEL_OIL_TYPE_FIELD);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public JSONObject getFilter() throws JSONException {
		// Round-tripping through text returns a deep copy, so editing the result doesn't change
		// the stored filter.
		return new JSONObject(dataObject.getJSONObject(
				FILTER_FIELD).toString());
	}

	public String getSortType() throws JSONException {

		return dataObject.getString(SORT_TYPE_FIELD);

	}

	public int getSearchRange() throws JSONException {

		return dataObject.getInt(SEARCH_RANGE_FIELD);

	}

}
