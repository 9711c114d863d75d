// Stand-in for the Umeng update SDK's UmengUpdateListener (not the vendor's code).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse response);
}
