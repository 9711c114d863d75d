// Stand-in for the Baidu map SDK's MKOfflineMapListener (not the vendor's code): told of offline download changes (type 0: state is the city id).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
