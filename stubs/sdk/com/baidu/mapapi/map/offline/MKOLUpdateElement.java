// Stand-in for the Baidu map SDK's MKOLUpdateElement (not the vendor's code): download state of one city's offline map.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
	public int status;
	public int ratio;
	public int serversize;
}
