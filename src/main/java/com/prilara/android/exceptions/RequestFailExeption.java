package com.prilara.android.exceptions;

/**
 * 
 * Class Name：RequestFailExeption. </br>
 * <br/>
 * Function: 请求失败异常. </br>
 * <br/>
 */
public class RequestFailExeption extends Exception {

	public RequestFailExeption(int code) {
		// The -1 field default is always overwritten here by the given code.
		statusCode=code;
	}
	
	public int getStatusCode() {		
		return statusCode;
	}
	
	/**
	 * serial id.
	 */
	private static final long serialVersionUID = -5639300588465949745L;
	int statusCode = -1;
}
