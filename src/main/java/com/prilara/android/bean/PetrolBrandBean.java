/*
 * Wraps a single type string for Gson. getBean reads one object, getBeansFromJSONArrayString reads
 * an array, and getJsonString writes the instance back. type starts empty, so an object without
 * that key yields "" rather than null.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PetrolBrandBean {
	public String type = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public static PetrolBrandBean getBean(String json) {
		return new Gson().fromJson(json, PetrolBrandBean.class);
	}
	
	public String getJsonString() {
		return new Gson().toJson(this);
	}
	
	public static ArrayList<PetrolBrandBean> getBeansFromJSONArrayString(String json) {
		ArrayList<PetrolBrandBean> petrolBrandBeans = new ArrayList<PetrolBrandBean>();
		
		// The TypeToken subclass keeps PetrolBrandBean as the element type for Gson.
		Type petrolBrandBeanListType = new TypeToken<ArrayList<PetrolBrandBean>>(){}.getType();
		petrolBrandBeans = new Gson().fromJson(json, petrolBrandBeanListType);
		
		return petrolBrandBeans;
	}
}
