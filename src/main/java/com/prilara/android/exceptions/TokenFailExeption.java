package com.prilara.android.exceptions;

/**
 * 
 * Class Name：TokenFailExeption. </br>
 * <br/>
 * Function: Token失效异常. </br>
 * <br/>
 */
public class TokenFailExeption extends Exception {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 697715793124586460L;
}
