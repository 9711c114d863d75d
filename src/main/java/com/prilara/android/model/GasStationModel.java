/*
 * Keeps a gas station list that callers replace by copying: setListGasStationBeans empties the
 * held list and adds the given entries, so the getter's reference stays valid and later edits to
 * the passed list aren't seen.
 */
package com.prilara.android.model;

import com.prilara.android.bean.GasStationBean;

import java.util.ArrayList;

/**
 * 
 * Class Name：GasStationModel. </br>
 * <br/>
 * Function: 加油站数据类型. </br>
 * <br/>
 */
public class GasStationModel {

	private ArrayList<GasStationBean> listGasStationBeans = new ArrayList<GasStationBean>();
	
	private ArrayList<GasStationBean> pendingGasStationBeans = new ArrayList<GasStationBean>();
		
	private GasStationBean currentGasStation = null;
		
	
	public ArrayList<GasStationBean> getListGasStationBeans() {
		return listGasStationBeans;
	}
	
	public void setListGasStationBeans(
			ArrayList<GasStationBean> listGasStationBeans) {
		this.listGasStationBeans.clear();
		this.listGasStationBeans.addAll(listGasStationBeans);
	}
}
