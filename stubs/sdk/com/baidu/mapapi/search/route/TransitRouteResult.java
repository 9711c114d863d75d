// Stand-in for the Baidu map SDK's TransitRouteResult (not the vendor's code): transit routes, never searched here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
