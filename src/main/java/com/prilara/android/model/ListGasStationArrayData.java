/*
 * Holds the gas stations shown in a list; mergeData appends stations parsed from a JSON array,
 * while clearData or setData start over.
 */
package com.prilara.android.model;

import com.prilara.android.bean.GasStationBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * Class Name：ListGasStationArrayData. </br>
 * <br/>
 * Function: 列表上的加油站. </br>
 * <br/>
 */
public class ListGasStationArrayData {

	// 加油站列表.
	private ArrayList<GasStationBean> gasStations = new ArrayList<GasStationBean>();

	public ArrayList<GasStationBean> getData() {
		return gasStations;
	}

	/**
	 * Stores the caller's list itself, so later changes to it show through getData.
	 */
	public void setData(ArrayList<GasStationBean> gasStations) {
		this.gasStations = gasStations;
	}

	public void clearData() {
		gasStations.clear();
	}
	
	public int getSize() {
		return gasStations.size();
	}
	
	public void mergeData(JSONArray json) {

		for (int i = 0; i < json.length(); i++) {
			try {
				GasStationBean gasStationBean = GasStationBean.getGasStationBean(json.getJSONObject(i));
				
				// Entries that contains() finds already present are skipped, and an element that
				// fails to parse is skipped alone while the rest still merge.
				if (!gasStations.contains(gasStationBean)) {
					gasStations.add(gasStationBean);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
