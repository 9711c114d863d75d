// Stand-in for the Baidu map SDK's GeoCodeResult (not the vendor's code): the answer to an address lookup.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
