/*
 * Shares one location SDK client among any number of listeners. The first registration configures
 * and starts the client, and removing the last listener stops it. Each received location is stored
 * in MyLocation before being passed to every listener.
 */
package com.prilara.android.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.map.baidu.MyLocation;
import com.prilara.android.bean.ApplicationContext;

import java.util.ArrayList;

public class LocationService implements BDLocationListener {

	public LocationClient mLocationClient = null;

	public ArrayList<LocationListener> listenerList = new ArrayList<LocationListener>();

	/**
	 * Interval between location requests, in milliseconds.
	 */
	private int scanSpan = 1000;

	public interface LocationListener {
		public abstract void onLocationChanged(BDLocation location);
	}

	/***
	 * 初始化配置参数
	 */
	private void configureLocationClient() {
		// The client is created once with the application context and then reused; its options are
		// set again on each start.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(ApplicationContext
					.getInstance().getContext().getApplicationContext());
		}
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 设置返回值的坐标类型
		option.setScanSpan(scanSpan);// 设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		option.setOpenGps(true);
		option.setProdName("com.prilara.android");// 设置产品线名称
		option.SetIgnoreCacheException(false);
		option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
		option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
		option.setIsNeedLocationDescribe(false);// 是否需要位置描述
		option.setIsNeedLocationPoiList(false);// 是否需要POI结果
		mLocationClient.setLocOption(option);
	}

	/***
	 * 注册定位监听器，并初始化位置服务
	 * 
	 * @param listener
	 *            位置监听器
	 */
	public void registerListener(LocationListener listener) {
		listenerList.add(listener);
		// Only the move from zero to one listener starts the client. The same listener added twice
		// is stored twice, and one unregister removes only one entry, so updates keep coming.
		if (1 == listenerList.size()) {
			this.startService();
		}
	}

	/***
	 * 移除定位监听器
	 * 
	 * @param listener
	 *            位置监听器
	 */
	public void unregisterListener(LocationListener listener) {
		// remove returns false for an unknown listener, so unregistering one can never stop the
		// client.
		if (listenerList.remove(listener)) {
			if (listenerList.size() == 0) {
				stopService();
			}
		}

	}

	/***
	 * 判断是否存在定位监听器
	 * 
	 * @param listener
	 *            位置监听器
	 */
	public boolean containListener(LocationListener listener) {
		return listenerList.contains(listener);
	}

	public void onDestory() {
		listenerList.clear();
		stopService();
	}

	/***
	 * 初始化并启动位置服务
	 */
	public void startService() {
		configureLocationClient();
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/***
	 * 停止位置服务
	 */
	protected void stopService() {
		// The null check is needed because stopService can run before any start, e.g. onDestory
		// with no listeners.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		MyLocation.getInstance().updateLocation(location);
		if (listenerList.size() > 0) {
			// Walking from the end lets a listener unregister itself in its callback without
			// skipping the listeners not yet called.
			for (int i = listenerList.size() - 1; i >= 0; i--) {
				listenerList.get(i).onLocationChanged(location);
			}
		}
	}

}
