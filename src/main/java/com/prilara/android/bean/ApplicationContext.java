/*
 * Keeps app-wide settings and session values for the process, each backed by the private "prilara"
 * SharedPreferences file. Setters update a static in-memory copy and commit it. Most getters
 * return that copy and reload from preferences only while it still holds its starting value.
 * setContext must run before other calls so that getPreferences and the device, package and screen
 * helpers have a Context. clearAllCache resets the copies to their starting values and wipes the
 * file, keeping only the user name.
 */
package com.prilara.android.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.map.baidu.utils.GeoPoint;
import com.prilara.android.controllers.ControllerManager;
import com.prilara.android.service.LocationService;
import com.prilara.android.service.OrientationService;

/**
 * Singleton that keeps in-memory copies of values persisted in the "prilara" SharedPreferences
 * file. Most getters reload from preferences only while the copy still holds its starting value
 * ("" , -1, 0 or false). So a stored value equal to that starting value is re-read on every call.
 */
public class ApplicationContext {

	/**
	 * Static, so all callers share it; it backs preferences, system services, package info and
	 * display metrics.
	 */
	private static Context context = null;
	private static SharedPreferences preferences = null;
	/**
	 * A latitude of -1 marks "not loaded yet"; on first use getPreGeoPoint replaces this object
	 * with the stored point or the default point.
	 */
	private static GeoPoint preGeoPoint = new GeoPoint(-1.0, -1.0);
	private static String userFeedback = "";
	private static String standardOilPrice = "";
	private static String userToken = "";
	private static int userAuth = 0;
	/**
	 * -1 means not loaded; getUserId reloads from preferences while the value stays -1.
	 */
	private static long userId = -1;
	private static String userinfo = "";
	private static String lastUpdateTime = "";
	private static String currentCity = "";
	private static String currentCityCode = ""; // 最近一次记录的城市
	private static String deviceID = "";
	private static String macID = "";
	private static String JPushRegId = ""; // 极光推送的注册id
	private static boolean isScanedQRCode = false;
	private static int userPreferedPetrolLevel = -1;
	/**
	 * 0 means not loaded; the getter then falls back to the stored value or to 3000.
	 */
	private static int userPreferedDistanceRange = 0;
	private static String username = "";
	private static String pushUserId = "";
	private static String pushChannelId = "";
	/**
	 * Starts true, and the getter re-reads preferences only while it is true, so once it is false
	 * in memory it stays false until setIsNewBaiduSDKFirstIn(true) is called.
	 */
	private static boolean isNewBaiduSDKFirstIn = true;
	private static boolean isPersistentLoc = false; // 判断是否使用持续的位置
	private static double persistent_longitude = 0;
	private static double persistent_latitude = 0;
	private static boolean isPersistentPrecision = false; // 判断是否使用持续的精度
	private static double persistent_precision = 0;

	/**
	 * Shared by every setter; each setter takes a fresh editor and commits it before returning.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Created lazily by getInstance. Apart from the editor and the three services, all state lives
	 * in static fields, so those values are shared regardless of the instance.
	 */
	private static ApplicationContext instance = null;
	private ControllerManager controllerManager = null;
	private OrientationService orientationService = null;
	private LocationService mLocationService = null;

	/**
	 * Creates the single instance on the first call and returns it afterwards.
	 */
	public static ApplicationContext getInstance() {
		if (instance == null) {
			instance = new ApplicationContext();
		}
		return instance;
	}

	/**
	 * 返回控制器管理器的单例
	 * 
	 * @return
	 */
	public ControllerManager getControllerManager() {
		if (null == controllerManager) {
			controllerManager = new ControllerManager();
		}
		return controllerManager;
	}

	/**
	 * 获取方向传感器相关实例
	 * 
	 * @return
	 */
	public OrientationService getOrientationService() {
		if (null == orientationService) {
			orientationService = new OrientationService();
		}
		return orientationService;
	}

	/**
	 * 获取GPS相关实例
	 * 
	 * @return
	 */
	public LocationService getLocationService() {
		if (null == mLocationService) {
			mLocationService = new LocationService();
		}
		return mLocationService;
	}

	/**
	 * A null context is ignored, leaving any earlier context and preferences in place. Otherwise
	 * it opens the "prilara" file in private mode, the same file getPreferences falls back to.
	 */
	public void setContext(Context context) {
		if (null != context) {
			this.context = context;
			preferences = context.getSharedPreferences("prilara",
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * Get application context
	 * 
	 * @return context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Get preferences
	 * 
	 */
	private SharedPreferences getPreferences() {
		// Fallback for when setContext has not opened the file yet. If context is also null, the
		// exception is caught and printed and null is returned, so setContext must come first.
		if (null == preferences) {
			try {
				preferences = context.getSharedPreferences(
						"prilara", context.MODE_PRIVATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return preferences;
	}

	/**
	 * 设置上次位置
	 * 
	 * @param geoPoint
	 */
	public void setPreGeoPoint(GeoPoint geoPoint) {
		// A null point is ignored. The in-memory copy is updated in place, and the coordinates are
		// stored as integer micro-degrees (E6) under pre_longitude and pre_latitude.
		if (null != geoPoint) {
			preGeoPoint.setGeoPoint(geoPoint);
			this.editor = getPreferences().edit();
			this.editor.putInt("pre_longitude", geoPoint.getLongitudeE6());
			this.editor.putInt("pre_latitude", geoPoint.getLatitudeE6());
			this.editor.commit();
		}
	}

	/**
	 * 获取上次位置
	 * 
	 * @return
	 */
	public GeoPoint getPreGeoPoint() {
		// Reloads only while the latitude is still -1. Stored E6 integers are divided by 1E6, so
		// the default latitude 22548991 becomes 22.548991; latitude is passed first and longitude
		// second.
		if (preGeoPoint.getLatitude() == -1) {
			preGeoPoint = new GeoPoint(getPreferences().getInt("pre_latitude",
					22548991) / 1E6, getPreferences().getInt("pre_longitude",
					114063344) / 1E6);
		}
		return preGeoPoint;
	}

	/**
	 * 读取用户的首选支付方式
	 * 
	 * @return
	 */
	public int getPreferPaymentType() {
		// Returns 2 when no payment type has been saved.
		return getPreferences().getInt("prefer_payment_type", 2);
	}

	/**
	 * 保存用户首选支付方式
	 * 
	 * @param paymentType
	 */
	public void setPreferPaymentType(int paymentType) {
		this.editor = getPreferences().edit();
		this.editor.putInt("prefer_payment_type", paymentType);
		this.editor.commit();
	}

	/**
	 * 保存系统配置信息
	 * 
	 * @param config
	 */
	public void saveSystemConfig(String config) {
		// Null or empty config is ignored, so a blank value never overwrites the stored one. The
		// key "system_cofig" is shared with getSystemConfig, so both must keep the same spelling.
		if (null == config || config.equals("")) {
			return;
		}
		this.editor = getPreferences().edit();
		this.editor.putString("system_cofig", config);
		this.editor.commit();
	}

	/**
	 * 读取保存的系统配置信息
	 * 
	 * @return
	 */
	public String getSystemConfig() {
		return getPreferences().getString("system_cofig", "");
	}

	/**
	 * 获取提示信息的标志位状态
	 * 
	 * @param postion
	 * @return
	 */
	public boolean getTipInfoFlagBit(int postion) {
		// The flags for all tips are packed into one int. A bit counts as set when the masked
		// value is positive: flags 5 (binary 101) at position 2 gives mask 4, and 5 & 4 = 4, so
		// the result is true.
		int currentFlags = getPreferences().getInt("tip_info_flag", 0x0);
		return (currentFlags & (0x01 << postion)) > 0 ? true : false;
	}

	/**
	 * 设置提示信息的标志位状态
	 * 
	 * @param postion
	 * @return
	 */
	public void setTipInfoFlagBit(int postion, boolean bitFlag) {
		// Read-modify-write of the packed int. true ORs the bit in; false clears it with the
		// inverted mask, so flags 5 at position 0 with false gives 5 & ~1 = 4. Other bits are left
		// unchanged.
		int currentFlags = getPreferences().getInt("tip_info_flag", 0x0);
		if (bitFlag) {
			currentFlags = currentFlags | (0x01 << postion);
		} else {
			currentFlags = currentFlags & (~(0x01 << postion));
		}

		this.editor = getPreferences().edit();
		this.editor.putInt("tip_info_flag", currentFlags);
		this.editor.commit();
	}

	/**
	 * 保存用户反馈内容
	 * 
	 * @param feedback
	 */
	public void setUserFeedback(String feedback) {
		if (null != feedback) {
			userFeedback = feedback;
			this.editor = getPreferences().edit();
			this.editor.putString("user_feedback", userFeedback);
			this.editor.commit();
		}
	}

	/**
	 * 获取用户反馈内容
	 * 
	 * @return
	 */
	public String getUserFeedback() {
		// Reloads while the copy is empty, so an empty saved feedback is re-read on every call.
		if (userFeedback.equals("")) {
			userFeedback = getPreferences().getString("user_feedback", "");
		}
		return userFeedback;
	}

	/**
	 * 保存百度推送功能自动生成的用户id
	 */
	public void setPushUserID(String userId) {
		// Null or empty ids are ignored, so this setter cannot clear an existing id.
		if (null == userId || userId.equals(""))
			return;
		pushUserId = userId;
		this.editor = getPreferences().edit();
		this.editor.putString("push_user_id", pushUserId);
		this.editor.commit();
	}

	/**
	 * 获取百度推送功能自动生成的用户id
	 * 
	 * @return
	 */
	public String getPushUserId() {
		if (pushUserId.equals("")) {
			pushUserId = getPreferences().getString("push_user_id", "");
		}
		return pushUserId;
	}

	public void setIsNewBaiduSDKFirstIn(boolean isFirstIn) {
		// The in-memory flag is set as well, so a false written here sticks for the getter without
		// a reload.
		isNewBaiduSDKFirstIn = isFirstIn;
		this.editor = getPreferences().edit();
		this.editor.putBoolean("isNewBaiduSDKFirstIn_V3", isFirstIn);
		this.editor.commit();
	}

	public boolean getIsNewBaiduSDKFirstIn() {
		if (isNewBaiduSDKFirstIn) {
			isNewBaiduSDKFirstIn = getPreferences().getBoolean(
					"isNewBaiduSDKFirstIn_V3", true);
		}
		return isNewBaiduSDKFirstIn;
	}

	/**
	 * Kept only in preferences, with no in-memory copy; the getter defaults to true when the value
	 * was never set.
	 */
	public void setIsShowHomePopWindow(boolean showPop) {
		this.editor = getPreferences().edit();
		this.editor.putBoolean("isShowHomePopWindow", showPop);
		this.editor.commit();
	}

	public boolean getIsShowHomePopWindow() {
		return getPreferences().getBoolean("isShowHomePopWindow", true);
	}
	
	public void setIsShowGPSWindow(boolean showPop) {
		this.editor = getPreferences().edit();
		this.editor.putBoolean("isShowGPSWindow", showPop);
		this.editor.commit();
	}
	
	public boolean getIsShowGPSWindow() {
		return getPreferences().getBoolean("isShowGPSWindow", true);
	}

	/**
	 * 保存百度推送功能自动生成的channelId
	 * 
	 * @param channelId
	 */
	public void setPushChannelID(String channelId) {
		// Ignores null or empty ids, as setPushUserID does.
		if (null == channelId || channelId.equals(""))
			return;
		pushChannelId = channelId;
		this.editor = getPreferences().edit();
		this.editor.putString("push_channel_id", channelId);
		this.editor.commit();
	}

	/**
	 * 获取百度推送功能自动生成的channelId
	 * 
	 * @return
	 */
	public String getPushChannelId() {
		if (pushChannelId.equals("")) {
			pushChannelId = getPreferences().getString("push_channel_id", "");
		}
		return pushChannelId;
	}

	/**
	 * Null or empty prices are ignored, leaving the last stored price in place.
	 */
	public void setStandardOilPrice(String StandardOilPrice) {
		if (null == StandardOilPrice || StandardOilPrice.equals(""))
			return;
		standardOilPrice = StandardOilPrice;
		this.editor = getPreferences().edit();
		this.editor.putString("standard_oil_price", StandardOilPrice);
		this.editor.commit();
	}

	/**
	 * 获取标准油价
	 * 
	 * @return
	 */
	public String getStandardOilPrice() {
		if (standardOilPrice == "") {
			standardOilPrice = getPreferences().getString("standard_oil_price",
					"");
		}
		return standardOilPrice;
	}

	/**
	 * Always writes both the token and the istokenexists flag that isTokenExist reads. The flag is
	 * false for a null or empty token and true otherwise. The in-memory copy takes the token as
	 * given.
	 */
	public void setUserToken(String token) {
		userToken = token;
		this.editor = getPreferences().edit();
		if (null == token || token.equals("")) {
			this.editor.putString("token", token);
			this.editor.putBoolean("istokenexists", false);
		} else {
			this.editor.putString("token", token);
			this.editor.putBoolean("istokenexists", true);
		}
		this.editor.commit();
	}

	// 获取用户的token
	public String getUserToken() {
		// A null or empty copy triggers a reload, so after setUserToken("") every call re-reads
		// preferences.
		if (null == userToken || userToken.equals("")) {
			userToken = getPreferences().getString("token", "");
		}
		return userToken;
	}

	public void setUserAuth(int auth) {
		userAuth = auth;
		this.editor = getPreferences().edit();
		this.editor.putInt("auth_user", auth);
		this.editor.commit();
	}

	public int getUserAuth() {
		// Unlike most getters, it re-reads preferences on every call and returns 0 when nothing is
		// saved.
		userAuth = getPreferences().getInt("auth_user", 0);
		return userAuth;
	}

	public UserInfoBean getUserInfoBean() {
		// Parses the JSON from getUserInfo on every call; the bean itself is not cached.
		return UserInfoBean.getBeanFromJSONObject(getUserInfo());
	}
	
	public boolean isPro(){
		// Parses the user info twice, once for the null check and once for the flag; returns true
		// only when is_pro equals 1.
		return getUserInfoBean()!=null && getUserInfoBean().getIs_pro() == 1;
	}

	public String getBillTitle() {
		// Returns "" when no user info bean is available.
		return getUserInfoBean() != null ? getUserInfoBean().getBill_title()
				: "";
	}

	/**
	 * Call this before setUserInfo or setLastUpdateTime, because both build their keys from
	 * getUserId.
	 */
	public void setUserId(Long idUser) {
		userId = idUser;
		this.editor = getPreferences().edit();
		this.editor.putLong("user_id", idUser);
		this.editor.commit();
	}

	public long getUserId() {
		// -1 is both the starting value and the default, so with no saved id every call re-reads
		// preferences and still returns -1.
		if (userId == -1) {
			userId = getPreferences().getLong("user_id", -1);
		}
		return userId;
	}

	/**
	 * 保存用户基本资料信息
	 * 
	 * @param jsonStr
	 */
	public void setUserInfo(String jsonStr) {
		// Null is ignored, but an empty string is saved. The key includes the current user id, so
		// id 42 gives "_42user_info" and each user's profile is kept under its own key.
		if (null == jsonStr)
			return;

		userinfo = jsonStr;
		this.editor = getPreferences().edit();
		this.editor.putString("_" + getUserId() + "user_info", userinfo);
		this.editor.commit();
	}

	/**
	 * 获取用户基本资料信息
	 * 
	 * @return
	 */
	public String getUserInfo() {
		// The cached copy is not tied to a user id, so after setUserId it keeps returning the
		// earlier profile until setUserInfo or clearAllCache changes userinfo.
		if (userinfo.equals("")) {
			userinfo = getPreferences().getString(
					"_" + getUserId() + "user_info", "");
		}
		return userinfo;
	}

	/**
	 * 获取客户端发布版本
	 * 
	 * @return
	 */
	public int getReleaseVersion() {
		// Reads versionCode of this app's own package from PackageManager, with no flags.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionCode;
	}

	/**
	 * 获取客户端发版的版本号
	 * 
	 * @return
	 */
	public String getReleaseVersionName() {
		// Same lookup as getReleaseVersion, but returns the versionName string.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	public void setLastUpdateTime(String updateTime) {
		if (null == updateTime || updateTime.equals(""))
			return;

		// The key is per user, as in setUserInfo; user 42 gives "_42last_update_time".
		lastUpdateTime = updateTime;
		this.editor = getPreferences().edit();
		this.editor.putString("_" + getUserId() + "last_update_time",
				lastUpdateTime);
		this.editor.commit();
	}

	/**
	 * 获取最近一次更新时间
	 * 
	 * @return
	 */
	public String getLastUpdateTime() {
		// Like getUserInfo, the cached copy ignores later changes to the user id.
		if (lastUpdateTime.equals("")) {
			lastUpdateTime = getPreferences().getString(
					"_" + getUserId() + "last_update_time", "");
		}
		return lastUpdateTime;
	}

	/**
	 * 保存当前城市
	 * 
	 * @param city
	 */
	public void setCurrentCity(String city) {
		if (null == city || city.equals(""))
			return;

		currentCity = city;
		this.editor = getPreferences().edit();
		this.editor.putString("current_city", city);
		this.editor.commit();
	}

	/**
	 * 获取保存的当前城市
	 * 
	 * @return
	 */
	public String getCurrentCity() {
		// Falls back to a fixed city name when none is saved, and then caches that name as if it
		// had been loaded.
		if (currentCity.equals("")) {
			currentCity = getPreferences()
					.getString("current_city", "\u6df1\u5733\u5e02");
		}
		return currentCity;
	}

	/**
	 * 保存当前城市信息
	 * 
	 * @param cityCode
	 */
	public void setCurrentCityCode(String cityCode) {
		if (null == cityCode || cityCode.equals(""))
			return;

		currentCityCode = cityCode;
		this.editor = getPreferences().edit();
		this.editor.putString("current_city_code", currentCityCode);
		this.editor.commit();
	}

	/**
	 * 获取保存的当前城市信息
	 * 
	 * @return
	 */
	public String getCurrentCityCode() {
		// Falls back to code "340" when no code is saved.
		if (currentCityCode == null || currentCityCode.equals(""))
			currentCityCode = getPreferences().getString("current_city_code",
					"340");
		return currentCityCode;
	}

	/**
	 * 获取设备ID
	 * 
	 * @return
	 */
	public String getDeviceID() {
		// Asks TelephonyManager for the device id only while no id is cached; the check below
		// handles a null or empty answer.
		if (null == deviceID || deviceID.equals("")) {
			TelephonyManager telephonyManager = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = telephonyManager.getDeviceId();
		}

		// 如果无法获取手机设备ID，则换成 MAC 地址
		if (deviceID == null || deviceID.equals("")) {
			// Falls back to the Wi-Fi MAC address from getMacID, which is then cached in deviceID
			// as well.
			deviceID = getInstance().getMacID();
		}
		return deviceID;
	}

	/**
	 * 获得设备的 mac 地址作为唯一标识
	 * 
	 * @return
	 */
	public String getMacID() {
		// Reads the MAC from the current Wi-Fi connection info and keeps it cached until
		// clearAllCache runs.
		if (null == macID || macID.equals("")) {
			WifiManager wifiMng = (WifiManager) getContext().getSystemService(
					Context.WIFI_SERVICE);
			WifiInfo info = wifiMng.getConnectionInfo();
			macID = info.getMacAddress();
		}
		return macID;
	}

	/**
	 * 设置是否扫描二维码标志
	 */
	public void setScanedQRCode() {
		// Can only set the flag to true; clearAllCache is the only way back to false.
		isScanedQRCode = true;
		this.editor = getPreferences().edit();
		this.editor.putBoolean("scaned_qr_code", isScanedQRCode);
		this.editor.commit();
	}

	/**
	 * 获取是否扫描二维码标志
	 */
	public boolean getScanedQRCode() {
		// Once the flag is true in memory, it is never re-read.
		if (!isScanedQRCode) {
			isScanedQRCode = getPreferences().getBoolean("scaned_qr_code",
					false);
		}
		return isScanedQRCode;
	}

	/**
	 * 设置是否正在使用一直定位标志
	 * 
	 * @return
	 */
	public void setPersistentLoc(boolean bUse) {
		isPersistentLoc = bUse;
		this.editor = getPreferences().edit();
		this.editor.putBoolean("use_persistent_location", isPersistentLoc);
		this.editor.commit();
	}

	/**
	 * 获取是否正在使用一直定位标志
	 * 
	 * @return
	 */
	public boolean getPersistentLoc() {
		// Once the flag is true in memory, it is returned without a reload;
		// setPersistentLoc(false) updates both the memory copy and the file.
		if (!isPersistentLoc) {
			isPersistentLoc = getPreferences().getBoolean(
					"use_persistent_location", false);
		}
		return isPersistentLoc;
	}

	/**
	 * 设置某场景定位时坐标系的经度
	 * 
	 * @return
	 */
	public void setPersistentLongitude(double dVal) {
		// SharedPreferences has no double type, so the value is stored as a string via
		// String.valueOf and the getter parses it back.
		persistent_longitude = dVal;
		this.editor = getPreferences().edit();
		this.editor.putString("persistent_longitude",
				String.valueOf(persistent_longitude));
		this.editor.commit();
	}

	/**
	 * 获取某场景定位时坐标系的经度
	 * 
	 * @return
	 */
	public double getPersistentLongitude() {
		// 0 marks "not loaded"; the stored string is parsed with "0" as the default, so a saved
		// 0.0 is re-parsed on every call.
		if (0 == persistent_longitude) {
			persistent_longitude = Double.parseDouble(getPreferences()
					.getString("persistent_longitude", "0"));
		}
		return persistent_longitude;
	}

	/**
	 * 设置某场景定位时坐标系的纬度
	 * 
	 * @return
	 */
	public void setPersistentLatitude(double dVal) {
		persistent_latitude = dVal;
		this.editor = getPreferences().edit();
		this.editor.putString("persistent_latitude",
				String.valueOf(persistent_latitude));
		this.editor.commit();
	}

	/**
	 * 获取某场景定位时坐标系的纬度
	 * 
	 * @return
	 */
	public double getPersistentLatitude() {
		if (0 == persistent_latitude) {
			persistent_latitude = Double.parseDouble(getPreferences()
					.getString("persistent_latitude", "0"));
		}
		return persistent_latitude;
	}

	/**
	 * 设置是否正在使用一直精度标志
	 * 
	 * @return
	 */
	public void setPersistentPrecision(boolean bUse) {
		isPersistentPrecision = bUse;
		this.editor = getPreferences().edit();
		this.editor.putBoolean("use_persistent_precision", isPersistentPrecision);
		this.editor.commit();
	}

	/**
	 * 获取是否正在使用一直精度标志
	 * 
	 * @return
	 */
	public boolean getPersistentPrecision() {
		// Behaves like getPersistentLoc: a true value in memory is never re-read.
		if (!isPersistentPrecision) {
			isPersistentPrecision = getPreferences().getBoolean(
					"use_persistent_precision", false);
		}
		return isPersistentPrecision;
	}

	/**
	 * 设置定位精度
	 * 
	 * @return
	 */
	public void setPersistentPrecisionNum(double dVal) {
		persistent_precision = dVal;
		this.editor = getPreferences().edit();
		this.editor.putString("persistent_precision",
				String.valueOf(persistent_precision));
		this.editor.commit();
	}

	/**
	 * 获取某场景定位精度
	 * 
	 * @return
	 */
	public double getPersistentPrecisionNum() {
		// Uses the same string-parse path as the coordinates, with 0 as both the starting value
		// and the default.
		if (0 == persistent_precision) {
			persistent_precision = Double.parseDouble(getPreferences()
					.getString("persistent_precision", "0"));
		}
		return persistent_precision;
	}

	/**
	 * Stored as a raw string, with no in-memory copy and no null check; its save time is kept
	 * under a separate key by setPetrolBrandArrSaveTime.
	 */
	public void setPetrolBrandArr(String brandJSONArrayString) {
		this.editor = getPreferences().edit();
		this.editor.putString("petrol_brand_json_array_str",
				brandJSONArrayString);
		this.editor.commit();
	}

	public String getPetrolBrandArr() {
		return getPreferences()
				.getString("petrol_brand_json_array_str", "");
	}

	public void setPetrolBrandArrSaveTime(String time) {
		this.editor = getPreferences().edit();
		this.editor.putString("petrol_brand_json_array_str_save_time", time);
		this.editor.commit();
	}

	public String getPetrolBrandArrSaveTime() {
		return getPreferences().getString(
				"petrol_brand_json_array_str_save_time", "");
	}

	/**
	 * 设置用户感兴趣的最大距离
	 * 
	 * @param distance
	 */
	public void setUserPreferedDistanceRange(int distance) {
		userPreferedDistanceRange = distance;
		this.editor = getPreferences().edit();
		this.editor.putInt("user_prefered_distance_range",
				userPreferedDistanceRange);
		this.editor.commit();
	}

	/**
	 * 获取用户感兴趣的最大距离
	 * 
	 * @return
	 */
	public int getUserPreferedDistanceRange() {
		// Uses 3000 when no range is saved; a stored 0 is returned as 0 and re-read on each call.
		if (userPreferedDistanceRange == 0) {
			userPreferedDistanceRange = getPreferences().getInt(
					"user_prefered_distance_range", 3000);
		}
		return userPreferedDistanceRange;
	}

	/**
	 * 设置用户名
	 * 
	 * @param name
	 */
	public void setUsername(String name) {
		// Null or empty names are ignored, which also makes clearAllCache skip restoring an empty
		// name.
		if (null == name || name.equals(""))
			return;

		username = name;
		this.editor = getPreferences().edit();
		this.editor.putString("user_name", name);
		this.editor.commit();
	}

	/**
	 * 获取保存的用户名
	 * 
	 * @return
	 */
	public String getUsername() {
		if (null == username || username.equals("")) {
			username = getPreferences().getString("user_name", "");
		}
		return username;
	}

	/**
	 * 判断token是否存在
	 * 
	 * @return
	 */
	public boolean isTokenExist() {
		// Reads the flag written by setUserToken rather than the token itself; after clearAllCache
		// it returns false.
		return getPreferences().getBoolean("istokenexists", false);
	}

	/**
	 * 获取当前设备屏幕的宽度，单位是分辨率像素
	 * 
	 * @return
	 */
	public int getScreenWidth() {
		// The pixel sizes come from the display metrics of the stored context's resources.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取当前设备屏幕的高度，单位是分辨率像素
	 * 
	 * @return
	 */
	public int getScreenHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/** 屏幕密度 */
	public float getScreenDensity() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	/** 屏幕密度 DPI （像素密度 ） */
	public int getScreenDensityDPI() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.densityDpi;
	}

	/**
	 * 设置极光推送注册id
	 * 
	 * @param regId
	 */
	public void setJPushRegID(String regId) {
		// Unlike the other push setters, it stores any value, including null or empty.
		JPushRegId = regId;
		this.editor = getPreferences().edit();
		this.editor.putString("jpush_reg_id", regId);
		this.editor.commit();
	}

	/**
	 * 获取极光推送注册id
	 * 
	 * @return
	 */
	public String getJPushRegID() {
		if (null == JPushRegId || JPushRegId.equals("")) {
			JPushRegId = getPreferences().getString("jpush_reg_id", "");
		}
		return JPushRegId;
	}

	/**
	 * 设置键值对数据
	 * 
	 * @param key
	 * @param value
	 */
	public void setCache(String key, String value) {
		// Writes any key into the same preferences file, so a key passed here can overwrite one
		// used by the typed setters.
		this.editor = getPreferences().edit();
		this.editor.putString(key, value);
		this.editor.commit();
	}

	/**
	 * 获取某key 的缓存值（String），key为空时返回null；
	 * 
	 * @param key
	 * @return
	 */
	public String getCache(String key) {
		// A null or empty key gives null, while a key with no saved value gives "".
		if (null == key || key.equals(""))
			return null;
		return getPreferences().getString(key, "");
	}

	/**
	 * 清除缓存 （置为“” ）
	 * 
	 * @param key
	 */
	public void clearCache(String key) {
		// Writes "" instead of removing the key, so getCache returns the same "" as for a key that
		// was never set.
		if (null == key || key.equals(""))
			return;
		this.editor = getPreferences().edit();
		this.editor.putString(key, "");
		this.editor.commit();
	}

	/**
	 * 清除所有保存的数据（保留用户名）
	 * 
	 * @return
	 */
	public void clearAllCache() {
		// Resets each cached copy to its starting value so the getters reload. JPushRegId and
		// isNewBaiduSDKFirstIn are not reset here, so their getters keep returning the in-memory
		// values.
		preGeoPoint = new GeoPoint(-1.0, -1.0);
		userFeedback = "";
		standardOilPrice = "";
		userToken = "";
		userId = -1;
		userinfo = "";
		lastUpdateTime = "";
		currentCity = "";
		currentCityCode = "";
		deviceID = "";
		macID = "";
		isScanedQRCode = false;
		userPreferedDistanceRange = 0;
		pushUserId = "";
		pushChannelId = "";
		isPersistentLoc = false;
		persistent_longitude = 0;
		persistent_latitude = 0;
		isPersistentPrecision = false;
		persistent_precision = 0;
		// clear() wipes every key, including the user name, so it must run before the setUsername
		// call below.
		this.editor = getPreferences().edit();
		this.editor.clear();
		this.editor.commit();
		// Writes the remembered user name back after the clear; an empty name is skipped by
		// setUsername.
		setUsername(username);
	}
}
