/*
 * Holds one selected gas station in memory; getCurrentGasStationBean returns whatever
 * setCurrentGasStationDetail stored last, or null before any call.
 */
package com.prilara.android.model;

import com.prilara.android.bean.GasStationBean;

/**
 * 
 * Class Name：CurrentGasStationData. </br>
 * <br/>
 * Function: 当前选中加油站. </br>
 * <br/>
 */
public class CurrentGasStationData {

	private GasStationBean currentGasStation = null;
	
	public void setCurrentGasStationDetail(GasStationBean curGSBean) {
		currentGasStation = curGSBean;
	}
	
	public GasStationBean getCurrentGasStationBean() {		
		return currentGasStation;
	}
}
