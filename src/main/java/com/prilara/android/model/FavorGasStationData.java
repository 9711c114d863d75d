/*
 * Tracks the user's favorite gas stations and the station ids of pending add and remove requests.
 * A pending id becomes a request body holding "st_id", and a reply string is parsed into the
 * favorites list, with each entry marked as a favorite.
 */
package com.prilara.android.model;

import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.exceptions.ParseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Class Name：FavorGasStationData. </br>
 * <br/>
 * Function: 用户收藏加油站数据管理. </br>
 * <br/>
 */
public class FavorGasStationData {
	public static final int INVILID_GS_ID = -1;
	/**
	 * INVILID_GS_ID (-1) means no add is pending; getAddFavorGSReqData then yields null.
	 */
	int addingFavorGSID = -1; // 正在添加的ID.
	int removingFavorGSID = -1; // 正在删除的ID.
	private ArrayList<GasStationBean> gasStations = new ArrayList<GasStationBean>();

	/**
	 * Returns the live list, not a copy; because synAllFavorGSFromServer refills this same
	 * instance, a held reference sees the new favorites.
	 */
	public ArrayList<GasStationBean> getAllData() {
		return gasStations;
	}

	public void setAddingFavorGSID(int favorGSID) {
		addingFavorGSID = favorGSID;
	}

	public int getAddingFavorGSID() {
		return addingFavorGSID;
	}

	public void resetAddFavorGSReqData() {
		addingFavorGSID = INVILID_GS_ID;
	}

	/**
	 * With addingFavorGSID 42 the result is {"st_id":42}; with the sentinel -1 it is null, so
	 * callers have to check for null.
	 */
	public JSONObject getAddFavorGSReqData() {
		JSONObject reqData = null;
		if (INVILID_GS_ID != addingFavorGSID) {
			try {
				reqData = new JSONObject();
				reqData.put("st_id", addingFavorGSID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return reqData;
	}

	public void setRemingFavorGSID(int favorGSID) {
		removingFavorGSID = favorGSID;
	}

	public int getRemovingFavorGSID() {
		return removingFavorGSID;
	}

	public JSONObject getRemFavorGSReqData() {
		if (INVILID_GS_ID != removingFavorGSID) {
			try {
				JSONObject reqData = new JSONObject();
				reqData.put("st_id", removingFavorGSID);
				return reqData;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void synAllFavorGSFromServer(Object respObject) {
		// A reply that is not a String throws ClassCastException here, and a reply for which
		// catchError doesn't give 5 leaves the list untouched.
		String result = (String) respObject;
		// 5 表示请求成功
		if (5 == ParseException.catchError(result)) {
			try { 
				// The list is replaced only once the whole body has parsed.
				ArrayList<GasStationBean> parsed = new ArrayList<GasStationBean>();
				JSONObject jsonObject = new JSONObject(result.toString());
				String data = jsonObject
						.getString(CommonInterface.DATA_FIELD);

				JSONArray gasArray = new JSONArray(data);

				for (int i = 0; i < gasArray.length(); i++) {
					GasStationBean gasStationBean = GasStationBean
							.getGasStationBean(gasArray.getJSONObject(i));
					// 设置为FAVOR模式.
					gasStationBean.setFavorite(1);
					parsed.add(gasStationBean);
				}
				gasStations.clear();
				gasStations.addAll(parsed);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
