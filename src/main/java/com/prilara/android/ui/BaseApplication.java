/*
 * Initialises app-wide services when the process starts. onCreate first registers a receiver for
 * the map SDK's key-check and network error broadcasts and only then calls
 * SDKInitializer.initialize, so error broadcasts sent during initialisation can be received. It
 * then stores the singleton and starts JPush with debug logging off, the image loader with its
 * default configuration, and TalkingData with the UMENG_CHANNEL meta-data. Last, it fills
 * cityCodeMap from the cities_baidu XML resource. The map flag and the receiver field are shared
 * with the inner SDKReceiver.
 */
package com.prilara.android.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.prilara.android.R;
import com.prilara.android.utils.AndroidSystemUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 项目初始化入口
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null before that point.
	 */
	private static BaseApplication instance = null;
	// 标记百度MapSDK是否初始化成功
	public boolean isBaiduInitSuccess = false;

    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean isJPushSendBindInfo=false;

	private SDKReceiver sdkReceiver;

	/**
	 * Maps CityCode to CityName; for a repeated code, the name read last is kept.
	 */
	public HashMap<String, String> cityCodeMap = new HashMap<String, String>();


	@Override
	public void onCreate() {
		super.onCreate();

		// 注册百度MapSDK的广播
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR);
		sdkReceiver = new SDKReceiver();
		registerReceiver(sdkReceiver, iFilter);

		instance = this;
		// 初始化百度MapSDK
		SDKInitializer.initialize(getApplicationContext());

		JPushInterface.setDebugMode(false); // 关闭调试日志
		JPushInterface.init(this); // 初始化 JPush

		initImageLoader();

		try {
			// Any exception from the TalkingData setup or from the meta-data lookup is printed,
			// and startup goes on.
			TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID",
					AndroidSystemUtils.getMetaData(this, "UMENG_CHANNEL"));
		} catch (Exception e) {
			e.printStackTrace();
		}

        loadCities();
	}

	public static BaseApplication getInstance() {
		return instance;
	}


	private void loadCities() {

        // Every path through the body ends in break, so the body runs exactly once; the finally
        // block closes the parser either way.
        while (true) {

            XmlResourceParser doc = null;
            try {

                doc = this.getResources().getXml(
                        R.xml.cities_baidu);

                int eventType = doc.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {

                    // Each Cities start tag hands the parser to parseCities, which consumes events
                    // up to the next Cities end tag or the document end; scanning then continues
                    // from there.
                    if (eventType == XmlPullParser.START_TAG
                            && doc.getName().equals("Cities")) {

                        parseCities(doc, 0);
                    }

                    eventType = doc.next();
                }
                break;

            } catch (Throwable e) {

                // On any failure a toast is shown, and the entries already read stay in the map.
                Toast.makeText(this, "Failed to read cities.",
                        Toast.LENGTH_SHORT).show();
                break;
            } finally {
                if (doc != null) {
                    doc.close();
                }
            }
        }
    }
	
	
    /**
     * Calls next before each test, so the Cities start tag itself is skipped. A City tag with
     * CityName n1 and CityCode c1 stores c1 mapped to n1; tags other than City are passed over.
     */
    private void parseCities(XmlPullParser parser, int parentId)
            throws Throwable {
        for (;;) {
            parser.next();
            if (parser.getEventType() == XmlPullParser.END_TAG
                    && parser.getName().equals("Cities")) {
                break;
            } else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                break;
            } else if (parser.getEventType() == XmlPullParser.START_TAG
                    && parser.getName().equals("City")) {
                String cityName = parser.getAttributeValue(null, "CityName");
                String cityCode = parser.getAttributeValue(null, "CityCode");
                cityCodeMap.put(cityCode, cityName);
            }
        }
    }

	
	private void initImageLoader(){
		try{
			// On failure the stack trace is printed, and startup continues without an initialised
			// ImageLoader.
			ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
			ImageLoader.getInstance().init(config); 
			}catch(Exception e){
				e.printStackTrace();
		}
	}


	/**
	 * Declared as an inner (non-static) class so it can reset isBaiduInitSuccess and unregister
	 * the application's receiver. Either error action sets the flag to false; any other action
	 * unregisters the receiver and sets the flag to true.
	 */
	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
				Log.i("init_BaiduMap_SDK", "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
			} else if (action
					.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR)) {
                Log.i("init_BaiduMap_SDK", "网络出错");
			} else {
				unregisterReceiver(sdkReceiver);
				isBaiduInitSuccess = true;
				return;
			}
			isBaiduInitSuccess = false;
		}
	}
}
