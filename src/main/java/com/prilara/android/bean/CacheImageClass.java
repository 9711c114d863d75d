/*
 * Pairs an image object with its key. The second constructor fetches the image during construction
 * by passing the key and type to SyncImageLoader, and any exception from that call propagates.
 */
package com.prilara.android.bean;

import com.prilara.android.utils.SyncImageLoader;

public class CacheImageClass {
	private Object imagedata;
	private String key;
	public CacheImageClass(Object imagedata, String key) throws Exception {
		this.imagedata = imagedata;
		this.key = key;
	}
	
	public CacheImageClass(String key,int imagetype) throws Exception {		
		this.imagedata = SyncImageLoader.loadImageFromUrl(key, imagetype);
		this.key = key;
	}
	
	public String getkey() {
		return key;
	}
	
	public Object getimage() throws Exception {
		return imagedata;
	}
}
