// Stand-in for the Baidu map SDK's PoiDetailResult (not the vendor's code): details of one POI.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
