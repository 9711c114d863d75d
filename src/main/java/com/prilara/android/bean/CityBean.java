package com.prilara.android.bean;

/**
 * A city or district of the city picker, with its own and its parents' ids.
 */
public class CityBean extends PinyinCompareBaseBean {
	int cityId;
	int provinceId;
	int districtId;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}
}
