// Stand-in for the Baidu map SDK's WalkingRouteResult (not the vendor's code): walking routes, never searched here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
