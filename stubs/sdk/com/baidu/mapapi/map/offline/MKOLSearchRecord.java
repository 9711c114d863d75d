// Stand-in for the Baidu map SDK's MKOLSearchRecord (not the vendor's code): a city that offline map data exists for.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int size;
}
