package com.prilara.android.model;

/**
 * 
 * Class Name：MapGasStationArrayData. </br>
 * <br/>
 * Function: 地图上的加油站. </br>
 * <br/>
 */
public class MapGasStationArrayData {

}
