// Stand-in for the Baidu map SDK's MapPoi (not the vendor's code): a tapped map POI; the stand-in map has no POIs to tap.
package com.baidu.mapapi.map;

public class MapPoi {
}
