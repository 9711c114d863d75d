package com.prilara.android.consts;

/**
 * Key names of the server's JSON envelope {"status":..,"info":..,"data":..}.
 */
public interface CommonInterface {
	String STATUS_FIELD = "status";
	String INFO_FIELD = "info";
	String DATA_FIELD = "data";
}
