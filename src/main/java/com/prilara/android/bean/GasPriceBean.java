/*
 * Holds four fuel price strings, one per grade, set either through the four-argument constructor
 * or through the setters.
 */
package com.prilara.android.bean;

import java.io.Serializable;

public class GasPriceBean implements Serializable{
	private String oil_zero;
	private String oil_nine_two;
	private String oil_nine_five;
	private String oil_nine_eight;
	
	/**
	 * Leaves all four prices null until the setters run.
	 */
	public GasPriceBean() {
		super();
	}
	
	
	/**
	 * Argument order matches field order; since all four are String, swapping two would silently
	 * store a price under the wrong grade.
	 */
	public GasPriceBean(String oil_zero, String oil_nine_two,
			String oil_nine_five, String oil_nine_eight) {
		super();
		this.oil_zero = oil_zero;
		this.oil_nine_two = oil_nine_two;
		this.oil_nine_five = oil_nine_five;
		this.oil_nine_eight = oil_nine_eight;
	}


	public String getOil_zero() {
		return oil_zero;
	}
	public void setOil_zero(String oil_zero) {
		this.oil_zero = oil_zero;
	}
	public String getOil_nine_two() {
		return oil_nine_two;
	}
	public void setOil_nine_two(String oil_nine_two) {
		this.oil_nine_two = oil_nine_two;
	}
	public String getOil_nine_five() {
		return oil_nine_five;
	}
	public void setOil_nine_five(String oil_nine_five) {
		this.oil_nine_five = oil_nine_five;
	}
	public String getOil_nine_eight() {
		return oil_nine_eight;
	}
	public void setOil_nine_eight(String oil_nine_eight) {
		this.oil_nine_eight = oil_nine_eight;
	}
	
	
}
