package com.prilara.android.exceptions;

/**
 * 
 * Class Name：DecodeBmpExeption. </br>
 * <br/>
 * Function: 解析大图异常. </br>
 * <br/>
 */
public class DecodeBmpExeption extends Exception {

	/**
	 * Carries no message or cause; only the exception type reports the failure.
	 */
	public DecodeBmpExeption() {
		super();
	}
	
	/**
	 * serial id
	 */
	private static final long serialVersionUID = -2792367542713085174L;

}
