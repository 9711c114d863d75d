// Stand-in for the Baidu map SDK's CityInfo (not the vendor's code): a city suggested by a POI search; the stand-in suggests none.
package com.baidu.mapapi.search.core;

public class CityInfo {
}
