/*
 * Holds a QR string, empty until setQR stores one.
 */
package com.prilara.android.model;

import android.text.format.Time;

public class UserSignatureData {
	
	private Time time;
	private int index = -1;
	
	private String qr = "";
	
	public void setQR(String qr) {
		this.qr = qr;
	}
	
	public String getQR() {
		return qr;
	}
}
