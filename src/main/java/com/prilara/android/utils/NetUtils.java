/*
 * Checks network reachability by probing remote hosts and by reading the device's active
 * connection. isNetAvailable and openUrl probe synchronously, while checkNet starts an HTTP probe
 * thread and a 4-second timeout thread and then spins until one of them moves the shared static
 * checkState to 1 or 2. Both threads write only through setCheckState, which drops writes whose
 * captured round no longer matches checkRound. The ConnectivityManager-based methods read the
 * active NetworkInfo, and two of them also show a toast through ToastUtils when the check fails.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class NetUtils {

	/**
	 * 0 means undecided, 1 means the probe got HTTP 200, and 2 means the timeout fired; volatile
	 * so the spinning loop in checkNet sees writes made by the worker threads.
	 */
	static volatile int checkState;
	/** Counts checkNet calls, so threads left from an earlier call do not change checkState. */
	static int checkRound;
	public static final String NETWORK_ERROR = "Can_not_get_ConnectionManager";
	/**
	 * NETWORK_NONE and NETWORK_ERROR are getActiveNetwork's fallback results; the wifi and mobile
	 * values are for comparing against the lowercased type name that it returns otherwise.
	 */
	public static final String NETWORK_NONE = "none";
	public static final String WIFI_NET = "wifi";
	public static final String MOBILE_NET = "mobile";

	/**
	 * 检测服务器是否可用，顺序检查www.baidu.com、www.sohu.com、www.sina.com，任一可达即视为可用
	 * 
	 * @return boolean
	 */
	public static boolean isNetAvailable(Context mContext) {
		boolean flag = false;
		try {
			try {
				// The first host gets 3000 ms and each fallback gets 2000 ms, so a fully failing
				// check can take about 7 s plus DNS time; an IOException here is caught locally so
				// that the next host is still tried.
				flag = InetAddress.getByName("www.baidu.com").isReachable(3000);
			} catch (IOException e) {
				System.out.println(e);
			}
			if (!flag) {
				try {
					flag = InetAddress.getByName("www.sohu.com").isReachable(2000);
				} catch (IOException e) {
					System.out.println(e);
				}
				if (!flag) {
					// This last lookup has no inner catch, so its exceptions reach the outer
					// handlers and flag stays false.
					flag = InetAddress.getByName("www.sina.com").isReachable(2000);
				}
			}

		} catch (UnknownHostException e) {
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);

		}
		return flag;
	}

	/**
	 * 检测服务器是否可用，采用可打开任意Url来验证 Url为www.baidu.com/index.html
	 * 
	 * @return boolean
	 */
	public static boolean openUrl() {
		boolean flag = false;
		String result;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL("HTTP://www.baidu.com/index.html");
			conn = (HttpURLConnection) url.openConnection();
			// Connect timeout 2 s; the read timeout of 3 s applies to each blocking read, not to
			// the whole body.
			conn.setConnectTimeout(2000);// 设置超时时间
			conn.setReadTimeout(3000);
			conn.connect();
			is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			/* 将Buffer中的数据写到ByteArrayBuffer中 */
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			/* 将Buffer中的数据转换为字符串 */
			result = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
			bis.close();
			is.close();
			// A response only counts as success when its body contains the host's own name, so a
			// page that answers but lacks that text reports unavailable.
			int index = result.indexOf("www.baidu.com");
			if (index > -1) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			// The stream may already have been closed above; closing it here covers the exception
			// path.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					System.out.println(e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return flag;
	}

	/**
	 * 线程检测连接是否可用 1.超时或没有网络 return false 2.连接没成功状态码不是200 return false 3.连接成功return true
	 * 
	 */
	public boolean checkNet() {
		// The reset and the round increment take the same lock as static synchronized
		// setCheckState, so a stale thread's write can't slip in between them; the threads built
		// next capture the new round.
		synchronized (NetUtils.class) {
			checkState = 0;
			checkRound++;
		}
		HttpProbeThread hpt = new HttpProbeThread();
		TimeoutThread tt = new TimeoutThread();
		hpt.start();
		tt.start();
		// Spins without sleeping until a thread decides; the result is true if the probe gets 200
		// within 4 s, otherwise false once the timeout thread writes 2.
		while (true) {
			if (checkState != 0 && checkState == 2) {
				return false;
			} else if (checkState != 0 && checkState == 1) {
				return true;
			}
		}
	}

	/**
	 * @Description:探测网络是否可用
	 */
	class HttpProbeThread extends Thread {
		/**
		 * The field initializer runs in the constructor on the calling thread, so it captures the
		 * round that checkNet has just incremented.
		 */
		private final int round = checkRound;

		@Override
		public void run() {
			HttpClient client = null;
			try {
				// 创建HttpGet对象
				HttpGet hg = new HttpGet("http://www.baidu.com");
				client = new DefaultHttpClient();
				HttpParams httpParams = client.getParams();
				// 这里设置的2秒也就是，如果2秒内没有接受到数据的话，则认为与远程服务器的连接出现了问题
				HttpConnectionParams.setConnectionTimeout(httpParams, 2000);
				// 这里设置的2秒也就是，如果2秒内没有返回数据的话，则认为与远程服务器的连接出现了意外
				HttpConnectionParams.setSoTimeout(httpParams, 2000);
				// The call blocks for up to 2 s to connect and up to 2 s per socket read.
				HttpResponse hr = client.execute(hg);
				// A non-200 status leaves checkState unchanged, so checkNet waits for the timeout
				// and returns false.
				if (hr.getStatusLine().getStatusCode() == 200) {
					setCheckState(round, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Writing 0 keeps the state undecided, so a failed probe also resolves only
				// through the timeout thread.
				setCheckState(round, 0);
			} finally {
				if (client != null) {
					// Shutting down the connection manager releases its connections on success, on
					// a non-200 status and on an exception.
					client.getConnectionManager().shutdown();
				}
			}
		}
	}

	/**
	 * Example: call A runs in round 1 and returns true; call B raises the round to 2; when A's
	 * timeout thread wakes, its write of 2 is dropped because 1 no longer equals checkRound.
	 */
	private static synchronized void setCheckState(int round, int state) {
		if (round == checkRound) {
			checkState = state;
		}
	}

	/**
	 * @Description:超时线程-4秒
	 */
	class TimeoutThread extends Thread {
		private final int round = checkRound;

		@Override
		public void run() {
			try {
				// If the sleep is interrupted, the exception is caught and no state is written.
				Thread.sleep(4000);
				setCheckState(round, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == cm)
			return NETWORK_ERROR;// 返回错误代码

		NetworkInfo ni = cm.getActiveNetworkInfo();

		// A null info or an unavailable network gives "none"; otherwise the type name is
		// lowercased with an English locale, so "WIFI" becomes "wifi" whatever the device
		// language.
		if (null == ni || !ni.isAvailable())
			return NETWORK_NONE;

		return ni.getTypeName().toLowerCase(Locale.ENGLISH);// 返回值转成小写
	}

	/**
	 * Same test as isNetworkAvailable but without toasts; it requires the CONNECTED state, which
	 * is stricter than the isAvailable check in getActiveNetwork.
	 */
	public static boolean isNetworkAvailable2noToast(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == cm) {
			return false;
		} else {
			NetworkInfo ni = cm.getActiveNetworkInfo();

			// 检测系统是否支持联网&&检测系统有没网络连接
			return (null != ni && NetworkInfo.State.CONNECTED == ni.getState());
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == cm) {
			// A missing manager and a missing or unconnected network each get their own short
			// toast before false is returned.
			ToastUtils.toastShort(context,
					"\u54a6?\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc...");
			return false;
		} else {
			NetworkInfo ni = cm.getActiveNetworkInfo();

			// 检测系统是否支持联网&&检测系统有没网络连接
			if (null != ni && NetworkInfo.State.CONNECTED == ni.getState()) {
				return true;
			} else {
				ToastUtils.toastShort(context, "\u8bf7\u5148\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5...");
				return false;
			}
		}
	}

	public static boolean isWiFiAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == cm)
			return false;

		NetworkInfo ni = cm.getActiveNetworkInfo();

		// Requires both the CONNECTED state and TYPE_WIFI, so a connected mobile network returns
		// false.
		if (null != ni && NetworkInfo.State.CONNECTED == ni.getState()
				&& ConnectivityManager.TYPE_WIFI == ni.getType()) {
			return true;
		}

		return false;
	}

	public static boolean isWiFiAvailable_Toast(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == cm) {
			// Both failure paths show the same toast.
			ToastUtils.toastShort(context, "\u8bf7\u5148\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5...");
			return false;
		}

		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (null != ni && NetworkInfo.State.CONNECTED == ni.getState()
				&& ConnectivityManager.TYPE_WIFI == ni.getType()) {
			return true;
		} else {
			ToastUtils.toastShort(context, "\u8bf7\u5148\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5...");
			return false;
		}
	}
}
