/*
 * Adds a package-private city id, with a getter and setter, to PinyinCompareBaseBean.
 */
package com.prilara.android.bean;

public class ProvinceBean extends PinyinCompareBaseBean{
	int cityId;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	
}
