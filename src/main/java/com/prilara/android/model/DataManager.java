/*
 * Gives app-wide access to shared model objects, each kept in a static field and created on the
 * first call to its getter. Every later call returns that same instance, so data written through
 * one caller is what any other caller reads. No getter resets a field, so an instance lives as
 * long as the class stays loaded.
 */
package com.prilara.android.model;

/**
 * 
 * Class Name：DataManager. </br>
 * <br/>
 * Function: 主要数据管理. </br>
 * <br/>
 */
public class DataManager {

	private static FavorGasStationData favorGasStationData = null;

	/**
	 * The null check makes creation lazy: the first call builds a FavorGasStationData, and the
	 * second returns that object rather than a new one.
	 */
	public static FavorGasStationData getFavorGasStationData() {
		if (null == favorGasStationData) {
			favorGasStationData = new FavorGasStationData();
		}
		return favorGasStationData;
	}

	private static CurrentGasStationData currentGasStationData = null;

	public static CurrentGasStationData getCurrentGasStationData() {
		if (null == currentGasStationData) {
			currentGasStationData = new CurrentGasStationData();
		}
		return currentGasStationData;
	}

	private static MapGasStationArrayData mapGasStationArrayData = null;

	public static MapGasStationArrayData getMapGasStationArrayData() {
		if (null == mapGasStationArrayData) {
			mapGasStationArrayData = new MapGasStationArrayData();
		}
		return mapGasStationArrayData;

	}

	private static UserSocialInfoData userSocialInfoData = null;

	public static UserSocialInfoData getUserSocialInfoData() {
		if (null == userSocialInfoData) {
			userSocialInfoData = new UserSocialInfoData();
		}

		return userSocialInfoData;
	}

	private static UserSignatureData userSignatureData = null;

	public static UserSignatureData getUserSignatureData() {
		if (null == userSignatureData) {
			userSignatureData = new UserSignatureData();
		}

		return userSignatureData;
	}

	private static ListGasStationArrayData listGasStationArrayData = null;

	public static ListGasStationArrayData getListGasStationArrayData() {
		if (null == listGasStationArrayData) {
			listGasStationArrayData = new ListGasStationArrayData();
		}

		return listGasStationArrayData;
	}

	private static GasStationModel gasStationModel = null;

}
