/*
 * Turns numbers, distances, directions, dates and file sizes into display strings built from
 * Chinese text and string resources. The distance and direction methods measure from a given point
 * to the position held by MyLocation.getInstance(). They do this through haversineDistance (whole
 * metres) and bearing (degrees), then pick a unit bracket. The date methods expect "yyyy-MM-dd
 * HH:mm:ss" text, which getTimeList splits into six parts (year, month, day, hour, minute,
 * second). Those parts are parsed and compared with the device clock. No state is kept between
 * calls.
 */
package com.prilara.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.map.baidu.MyLocation;
import com.map.baidu.utils.GeoPoint;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 格式化、计算的工具类
 * 
 * @说明 这个类提供了格式化字符串、计算距离等功能
 * 
 */

public class Formater {

	// 以下两个常量用于getTimeList方法来表示分离字符串的模式
	private static final int MODE_TIME = 1;
	/**
	 * Makes getTimeList hand the string to getTagsList.
	 */
	private static final int MODE_TAGS = 2;
	// 地球半径，以米为单位
	private static final double EARTH_RADIUS = 6.378137E06;

	/**
	 * 显示保留2位小数的value数值的字符串
	 */
	public static String formatNumberKeepTwo(float value) {
		// Formats in the default locale, so the decimal separator can vary; 3.14159f gives "3.14".
		return String.format("%.2f", value);
	}

	public static String formatNumberKeepTwo(double value) {
		return String.format("%.2f", value);
	}

	public static String formatNumberKeepOne(float value) {
		// "#.0" always keeps one decimal but drops a zero integer part: 3.14 gives "3.1" and 0.5
		// gives ".5".
		DecimalFormat df = new DecimalFormat("#.0");
		return df.format(value);
	}

	/**
	 * 获取与用户的距离
	 * 
	 * @param context
	 *            var@Context
	 * @param dis
	 *            var@int
	 * @return String 严格的与用户的距离格式字符串String
	 */
	public static String getDistance(Context context, int dis) {
		// Brackets in metres, traced: 50 gives "100" plus the meter and within texts, 456 gives
		// 400 m, 4567 gives 4567/100=45 then 45/10.0 = 4.5 km, 45678 gives 45 km, and 123456 gives
		// 12*10 = 120 km. The int division before Math.round truncates, so 4599 still shows 4.5.
		return dis < 100 ? "100"	+ context.getResources().getString(R.string.unit_meter).toString()
				+ context.getResources().getString(R.string.txt_within).toString()
				: dis < 1000 ? (dis / 100 * 100)
						+ context.getResources().getString(R.string.unit_meter).toString()
						: dis < 10000 ? ((float) (Math.round(dis / 100) / 10.0))
								+ context.getResources().getString(R.string.unit_kilometer).toString()
								: dis < 100000 ? (dis / 1000)
										+ context.getResources().getString(R.string.unit_kilometer).toString()
										: (dis / 10000 * 10)
												+ context.getResources().getString(R.string.unit_kilometer).toString();
	}

	/**
	 * 获取地图上显示的距离范围
	 * 
	 * @param context
	 *            var@Context
	 * @param dis
	 *            var@int
	 * @return String 与用户的距离区间格式字符串String
	 */
	public static String getDisplayRange(Context context, int dis) {
		// Rounds down to the bracket's step: 7 gives 10 m, 57 gives 50 m, 570 gives 500 m, and
		// 5700 gives 5 km. 10000 still gives 10 km, and 10001 or more gives the whole-city text.
		return dis < 10 ? "10"	+ context.getResources().getString(R.string.unit_meter).toString()
				: dis < 100 ? (dis / 10 * 10)
						+ context.getResources().getString(R.string.unit_meter).toString()
						: dis < 1000 ? (dis / 100 * 100)
								+ context.getResources().getString(R.string.unit_meter).toString()
								: dis < 10001 ? (dis / 1000)
										+ context.getResources().getString(R.string.unit_kilometer).toString()
										: context.getResources().getString(R.string.txt_wholecity).toString();
	}
	
	/**
	 * 返回带方向的中文距离描述，例如：东北300米
	 * 
	 */
	public static String getDetailedDistance(Context c, double distLat, double distLng){
		   // Arguments are passed target first and user second, so bearing gives the angle of the
		   // target as seen from the user.
		   double dis = haversineDistance(distLat, distLng, MyLocation
					.getInstance().getLatitude(), MyLocation.getInstance()
					.getLongitude());
		   // bearing is atan2 of the raw latitude and longitude differences in degrees: 0 is east,
		   // 90 is north, and the range is -180 to 180.
		   double bearingv = bearing(distLat,distLng,MyLocation
					.getInstance().getLatitude(), MyLocation.getInstance()
					.getLongitude());
		   // Eight 45-degree sectors centred on the compass points, e.g. equal positive lat and
		   // lng differences give 45 and "东北"; exactly 180 or -180 falls into "西".
		   String bearingDes=(bearingv>-22.5&&bearingv<=22.5 ? "东":
                              bearingv>22.5&&bearingv<=67.5 ? "东北":
                                  bearingv>67.5&&bearingv<=112.5 ? "北":
                                      bearingv>112.5&&bearingv<=157.5 ? "西北":
                                          bearingv>157.5||bearingv<=-157.5 ? "西":
                                              bearingv>-67.5&&bearingv<=-22.5 ? "东南":
                                                  bearingv>-112.5&&bearingv<=-67.5 ? "南":
                                                      bearingv>-157.5&&bearingv<=-112.5 ? "西南":"");
		  // Empty when no sector matched, which happens for a NaN bearing. Otherwise the direction
		  // is followed by the bracketed text of getDistance(Context, int).
		  return bearingDes.equals("")?"":bearingDes+getDistance(c,(int)dis);
	}
	

	/**
	 * 获取指定经纬度与用户位置的距离
	 * 
	 * @param context
	 *            var@Context
	 * @param lat
	 *            ,lon var@double
	 * @return String 格式化的距离描述字符串String
	 */
	public static String getDistance(Context context, double lat, double lng) {
		// Truncates the metre distance to int and reuses the bracket formatting of
		// getDistance(Context, int).
		return getDistance(
				context,
				(int) haversineDistance(lat, lng, MyLocation.getInstance()
						.getLatitude(), MyLocation.getInstance().getLongitude()));
	}

	
	/**
	 * 根据指定经纬度与用户位置的距离估算车程，返回对应的文案描述
	 * 
	 * @param lat
	 *            ,lng var@double
	 * @return String 描述车程的文案，例如 约5分钟车程
	 */

	public static String getDistanceText(Context context, double lat, double lng) {
		int dist = (int) haversineDistance(lat, lng, MyLocation.getInstance()
				.getLatitude(), MyLocation.getInstance().getLongitude());

		// Scaling by 5/3 and then dividing by 1000 amounts to 600 m per minute. For example, 3000
		// m gives distv 5000 and "约5分钟车程", 1000 m gives 1666 and the two-minute text, and 36000 m
		// reaches 60000 and gives the over-an-hour text.
		int distv = (dist * 5) / (3);

		return distv <= 2000 ? "约2分钟车程" : distv < 60000 ? "约" + distv / 1000
				+ "分钟车程" : "超过1小时车程";
	}

	/**
	 * 分别获取指定经纬度与用户位置的距离的整数与单位部分
	 * 
	 * @param context
	 *            var@Context
	 * @param lat
	 *            ,lon var@double
	 * @return String[0]距离的数值部分;String[1]距离的单位部分
	 */
	public static String[] getSeparateDistance(Context context, double lat,
			double lng) {
		String[] str = new String[2];
		double dis = haversineDistance(lat, lng, MyLocation.getInstance()
				.getLatitude(), MyLocation.getInstance().getLongitude());
		// Same brackets as getDistance(Context, int) but on the double value, so the km case
		// rounds instead of truncating: 4567 gives round(45.67)=46 and "4.6".
		if (dis < 100) {
			str[0] = "100";
			str[1] = context.getResources().getString(R.string.unit_meter)	.toString()
					+ context.getResources().getString(R.string.txt_within).toString();
		} else if (dis < 1000) {
			str[0] = Integer.toString(((int) dis / 100 * 100));
			// The metre unit gets three leading spaces; the other units do not.
			str[1] = "   "+ context.getResources().getString(R.string.unit_meter).toString();
		} else if (dis < 10000) {
			str[0] = Double.toString(Math.round(dis / 100) / (10.0));
			str[1] = context.getResources().getString(R.string.unit_kilometer).toString();
		} else if (dis < 100000) {
			str[0] = Integer.toString((int) dis / 1000);
			str[1] = context.getResources().getString(R.string.unit_kilometer).toString();
		} else {
			str[0] = Integer.toString(((int) dis / 10000 * 10));
			str[1] = context.getResources().getString(R.string.unit_kilometer).toString();
		}
		return str;
	}

	/**
	 * 将指定经纬度与手机方向值转换计算后，返回从手机指向该点的实际偏离方向的数值
	 * 
	 * @param context
	 *            var@Context
	 * @param lat
	 *            ,lon var@float
	 * @return float 指定点与手机之间的偏离度
	 */
	public static float getDegree(Context context, float lat, float lng,
			float val) {
		// Subtracts the target's bearing and a further 90 degrees from val, e.g. val 0 and a
		// target due north (bearing 90) give -180.
		return val
				- (float) bearing(lat, lng, MyLocation.getInstance()
						.getLatitude(),
						MyLocation.getInstance().getLongitude())
				- 90f;
	}

	/**
	 * 计算指定的两点之间的距离
	 * 
	 * @param context
	 *            var@Context
	 * @param p1
	 *            var@GeoPoint 源点经纬度GeoPoint类型
	 * @param p2
	 *            var@GeoPoint 目标点经纬度GeoPoint类型
	 * @return 指定的两点之间的距离大小，无补零以及小数部分一律舍弃
	 */
	public static double getDistance(Context context, GeoPoint p1, GeoPoint p2) {
		// E6 values are integer microdegrees, so dividing by 1000000.0 gives degrees, e.g.
		// 39900000 becomes 39.9.
		return haversineDistance(p1.getLatitudeE6() / 1000000.0,
				p1.getLongitudeE6() / 1000000.0, p2.getLatitudeE6() / 1000000.0,
				p2.getLongitudeE6() / 1000000.0);
	}

	/**
	 * Same computation as the Context overload.
	 */
	public static double getDistance(GeoPoint p1, GeoPoint p2) {
		return haversineDistance(p1.getLatitudeE6() / 1000000.0,
				p1.getLongitudeE6() / 1000000.0, p2.getLatitudeE6() / 1000000.0,
				p2.getLongitudeE6() / 1000000.0);
	}

	/**
	 * 通过经纬度计算两点之间的距离（半正矢公式）
	 * 
	 * @param lat1
	 *            ,lng1 var@double
	 * @param lat2
	 *            ,lng2 var@double
	 * @return double 两点之间的距离（米）
	 */
	private static double haversineDistance(double lat1, double lng1,
			double lat2, double lng2) {
		/** 取得两个点之间经纬度的坐标差 */
		double radLat1 = lat1 * Math.PI / 180.0;
		double radLat2 = lat2 * Math.PI / 180.0;
		// a is the latitude difference and b the longitude difference, both in radians.
		double a = radLat1 - radLat2;
		double b = (lng1 - lng2) * Math.PI / 180.0;

		/**
		 * Haversine半正矢公式，即： haversin(d)=sin(d/2)^2=(1−cos(d))/2
		 */
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		// s is the central angle in radians, and multiplying by the radius in metres gives the arc
		// length.
		s = s * EARTH_RADIUS;
		// Math.round returns a long, and the division by the int 10000 is integral, so the result
		// is whole metres: 1234.5678 becomes 12345678/10000 = 1234.
		s = Math.round(s * 10000) / 10000;

		return s;
	}
	/**
	 * 通过经纬度计算两点之间的方向
	 * 
	 * @param lat1
	 *            ,lng1 var@double
	 * @param lat2
	 *            ,lng2 var@double
	 * @return double 两点连线的方向角（度）
	 */
	private static double bearing(double lat1, double lng1,
			double lat2, double lng2) {
		/** 取得两个点之间经纬度的坐标差 */
		return Math.atan2(lat1 - lat2, lng1 - lng2)* 180.0 / Math.PI;
	}

	/**
	 * 从指定格式(yyyy-MM-dd HH:mm:ss)的字符串中获取 年月日表示的日期字符串
	 * 
	 * @param time
	 *            var@String
	 * @return String 年月日字符串，例如 yyyy.MM.dd
	 */
	public static String getYearMaonthDay(String time) {
		String date = "";
		List<String> timeList = getTimeList(time, MODE_TIME);
		try {
			// Joins year, month and day with dots, keeping any leading zeros. Too few parts is
			// caught and gives "", but a string with no space already throws in getTimeList above,
			// outside this try.
			date = timeList.get(0).toString() + "." + timeList.get(1).toString()+ "." + timeList.get(2).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 从指定格式(yyyy-MM-dd HH:mm:ss)的字符串中获取时间描述
	 * 
	 * @param time
	 *            var@String
	 * @return String 时间描述，今天、昨天、同年与不同年分别使用不同格式
	 */
	public static String getDate(String time) {
		String str;
		// Only "" is special-cased; a value with no space makes getTimeList throw.
		if (time.equals("")) {
			str = "";
		} else {
			Calendar temp = Calendar.getInstance(Locale.CHINA);
			// Current time split into the same six fields as timeList, with the month made 1-based
			// to match the text.
			int date[] = {temp.get(Calendar.YEAR), temp.get(Calendar.MONTH) + 1,
					temp.get(Calendar.DAY_OF_MONTH),
					temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE),
					temp.get(Calendar.SECOND) };
			// Taken before temp is overwritten with the parsed time.
			long today = temp.getTimeInMillis();
			List<String> timeList = getTimeList(time, MODE_TIME);
			// The month is reduced by 1 because Calendar months start at 0.
			temp.set(Integer.parseInt(timeList.get(0)), Integer.parseInt(timeList.get(1)) - 1, Integer.parseInt(timeList.get(2)), Integer.parseInt(timeList.get(3)), Integer.parseInt(timeList.get(4)), Integer.parseInt(timeList.get(5)));

			long normalDay = temp.getTimeInMillis();
			// The year is compared as text, so "2015" matches but a zero-padded year would not; a
			// message from late on the last day of the previous year therefore takes this
			// full-date branch, not "昨天".
			if (!isSameYear(timeList, date)) // 不是同年的直接返回(yyyy年MM月dd日
												// HH:mm)
			{
				str = timeList.get(0) + "年" + timeList.get(1) + "月" + timeList.get(2) + "日 " + getDayPeriod(timeList) + timeList.get(3) + ":" + timeList.get(4);
			} else {
				// isToday is tested first, so a time after today's midnight shows as today even
				// though isYesterday would also hold at exactly 00:00:00.
				if (isToday(timeList, date) || isYesterday(normalDay, today, date)) {
					if (isToday(timeList, date)) // 是今天的就返回前面的时：分（HH
													// :mm）
					{
						str = getDayPeriod(timeList) + timeList.get(3) + ":" + timeList.get(4);
					} else // 是昨天的返回格式(昨天
							// HH:mm)
					{
						if (isYesterday(normalDay, today, date)) {
							str = "昨天" + " " + getDayPeriod(timeList) + timeList.get(3) + ":" + timeList.get(4);
						} else {
							str = timeList.get(0) + "年" + timeList.get(1) + "月" + timeList.get(2) + "日 " + getDayPeriod(timeList) + timeList.get(3) + ":" + timeList.get(4);
						}
					}
				} else {
					// Same year but earlier than yesterday: month and day without the year.
					str = timeList.get(1) + "月" + timeList.get(2) + "日" + " " + getDayPeriod(timeList) + timeList.get(3) + ":" + timeList.get(4);
				}
			}
		}
		return str;
	}

	/**
	 * 从指定格式(yyyy-MM-dd HH:mm:ss)的字符串中获取简单时间描述
	 * 
	 * @param time
	 *            var@String
	 * @return String 时间描述，例如：4月7日 ；当天与昨天另有格式
	 * */
	public static String getSimpleDate(String time) {
		String str;
		if (time.equals("")) {
			str = "";
		} else {
			Calendar temp = Calendar.getInstance(Locale.CHINA);
			int date[] = {temp.get(Calendar.YEAR), temp.get(Calendar.MONTH) + 1,
					temp.get(Calendar.DAY_OF_MONTH),
					temp.get(Calendar.HOUR_OF_DAY), temp.get(Calendar.MINUTE),
					temp.get(Calendar.SECOND) };
			long today = temp.getTimeInMillis();
			List<String> timeList = getTimeList(time, MODE_TIME);
			temp.set(Integer.parseInt(timeList.get(0)), Integer.parseInt(timeList.get(1)) - 1, Integer.parseInt(timeList.get(2)), Integer.parseInt(timeList.get(3)), Integer.parseInt(timeList.get(4)), Integer.parseInt(timeList.get(5)));

			long normalDay = temp.getTimeInMillis();
			// Same branching as getDate, but only the today case includes hour and minute.
			if (!isSameYear(timeList, date)) // 不是同年的直接返回(yyyy年MM月dd日)
			{
				str = timeList.get(0) + "年" + timeList.get(1) + "月" + timeList.get(2) + "日" + " ";
			} else {
				if (isToday(timeList, date) || isYesterday(normalDay, today, date)) {
					if (isToday(timeList, date)) // 是今天的就返回前面的时：分（HH
													// :mm）
					{
						str = getDayPeriod(timeList) + timeList.get(3) + ":" + timeList.get(4);
					} else // 是昨天的返回格式(昨天 时段)
					{
						if (isYesterday(normalDay, today, date)) {
							// Yesterday shows only the day-period word, with no clock time.
							str = "昨天" + " " + getDayPeriod(timeList);
						} else {
							str = timeList.get(0) + "年" + timeList.get(1) + "月" + timeList.get(2) + "日" + " ";
						}
					}
				} else {
					str = timeList.get(1) + "月" + timeList.get(2) + "日" + " ";
				}
			}
		}
		return str;
	}

	/**
	 * 从本地手机获取系统日期
	 * 
	 * @param null
	 * @return String 日期带中文描述的字符串
	 */
	public static String getSystemDate() {
		GregorianCalendar calendar = new GregorianCalendar();
		StringBuilder date = new StringBuilder();
		// Calendar.MONTH is 0-based, hence the + 1; the default time zone is used.
		date.append(calendar.get(Calendar.YEAR) + "年").append(calendar.get(Calendar.MONTH) + 1 + "月").append(calendar.get(Calendar.DATE) + "日");
		return date.toString();
	}

	/**
	 * 从本地手机获取日期中文描述的默认星期型式
	 * 
	 * @param null
	 * @return String 星期的中文描述字符串
	 */
	public static String getDayOfWeek() {
		GregorianCalendar calendar = new GregorianCalendar();
		// Calendar numbers the days from 1 = Sunday to 7 = Saturday, which the cases follow.
		int i = calendar.get(Calendar.DAY_OF_WEEK);
		StringBuilder strDayOfWeek = new StringBuilder();
		switch (i) {
		case 1:
			strDayOfWeek.append("星期日");
			break;
		case 2:
			strDayOfWeek.append("星期一");
			break;
		case 3:
			strDayOfWeek.append("星期二");
			break;
		case 4:
			strDayOfWeek.append("星期三");
			break;
		case 5:
			strDayOfWeek.append("星期四");
			break;
		case 6:
			strDayOfWeek.append("星期五");
			break;
		case 7:
			strDayOfWeek.append("星期六");
			break;
		default:
			break;
		}

		return strDayOfWeek.toString();
	}

	private static boolean isYesterday(long nspic, long today, int[] date) {
		// lower is the number of seconds since today's midnight, e.g. 36000 at 10:00:00.
		int lower = date[5] + date[4] * 60 + date[3] * 3600;
		// l is the time from the moment in question to today's midnight. At 10:00, yesterday 23:00
		// gives 1 h and true, two days ago at 09:00 gives 39 h and false, and any time later than
		// midnight gives a negative value and false.
		long l = (today - (long) lower * 1000) - nspic;
		// 确保相隔时间小于24小时
		return l >= 0 && (int) (l / 3600000) < 24;
	}

	/**
	 * 按照不同的分隔模式，分离字符串中的各部分文字
	 * 
	 * @param time
	 *            var@String
	 * @param mode
	 *            var@int
	 * @return List<String> 根据不同的模式返回字符串列表<String>
	 */

	public static List<String> getTimeList(String time, int mode) {
		List<String> strList = null;
		switch (mode) {
		case MODE_TIME:
			strList = new ArrayList<String>();
			// Splits at the first space into the date and clock halves; with no space, pos is -1
			// and substring throws.
			int pos = time.indexOf(' ');
			String date = time.substring(0, pos);
			String day = time.substring(pos + 1);
			pos = date.indexOf('-');
			while (pos != -1) {
				strList.add(date.substring(0, pos));
				date = date.substring(pos + 1);
				pos = date.indexOf('-');
			}
			// The text after the last separator is added after the loop, so "10:05:09" yields
			// "10", "05", "09" with the zeros kept.
			strList.add(date);
			pos = day.indexOf(':');
			while (pos != -1) {
				strList.add(day.substring(0, pos));
				day = day.substring(pos + 1);
				pos = day.indexOf(':');
			}
			strList.add(day);
			break;
		case MODE_TAGS:
			strList = getTagsList(time);
			break;
		}
		// Any mode other than the two constants returns null.
		return strList;
	}

	/**
	 * 获取指定时间格式的月份字符串
	 * 
	 * @param time
	 *            var@String 时间型式字符串 yyyy-MM-dd HH:mm:ss
	 * @return String 月份的字符串表示，如：09
	 */
	public static String getMonthNumber(String time) {
		String numStr = "";
		List<String> nList = getTimeList(time, MODE_TIME);
		try {
			// Index 1 is the month as written, e.g. "09".
			numStr = nList.get(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return numStr;
	}

	private static String getDayPeriod(List<String> temp) {
		int hour = Integer.parseInt(temp.get(3));
		String period = "";
		// Hours 0-5, 6-11, 12-17 and 18-23 map to the four periods, e.g. "14" gives "下午 " with its
		// trailing space.
		if (hour < 6) {
			period = "凌晨 ";
		} else if (hour < 12) {
			period = "早上 ";
		} else if (hour < 18) {
			period = "下午 ";
		} else {
			period = "晚上 ";
		}
		return period;
	}

	private static boolean isSameYear(List<String> temp, int[] date) {
		// Text comparison against the unpadded current year.
		return temp.get(0).equals(Integer.toString(date[0]));
	}

	private static boolean isToday(List<String> temp, int[] date) {
		// Compares numerically, so a zero-padded "04" equals 4.
		return Integer.parseInt(temp.get(0)) == date[0]
				&& Integer.parseInt(temp.get(1)) == date[1]
				&& Integer.parseInt(temp.get(2)) == date[2];
	}

	/**
	 * 将指定的标签列表按逗号分离的字符串，产生成List<String>列表
	 * 
	 * @param time
	 *            var@String 标签列表字符串
	 * @return List<String> 返回List<String>列表
	 */
	public static List<String> getTagsList(String time) {
		List<String> str = new ArrayList<String>();
		// Empty pieces are kept: "a,,b" gives "a", "", "b" and "" gives one empty element.
		int pos = time.indexOf(',');
		while (pos != -1) {
			str.add(time.substring(0, pos));
			time = time.substring(pos + 1);
			pos = time.indexOf(',');
		}
		str.add(time);
		return str;
	}

	/**
	 * 检测两个字符串代表的时间差是否在一分钟内
	 * 
	 * @param time1
	 *            var@String yyyy-MM-dd HH:mm:ss
	 * @param time2
	 *            var@String yyyy-MM-dd HH:mm:ss
	 * @return boolean time2 减去 time1 小于1分钟时为true，否则为false
	 */
	public static boolean isInOneMinute(String time1, String time2) {
		List<String> time2List = getTimeList(time2, MODE_TIME);
		List<String> time1List = getTimeList(time1, MODE_TIME);
		Calendar temp = Calendar.getInstance(Locale.CHINA);
		temp.set(Integer.parseInt(time2List.get(0)), Integer.parseInt(time2List.get(1)) - 1, Integer.parseInt(time2List.get(2)), Integer.parseInt(time2List.get(3)), Integer.parseInt(time2List.get(4)), Integer.parseInt(time2List.get(5)));
		long oneTime = temp.getTimeInMillis();
		temp.clear();
		temp.set(Integer.parseInt(time1List.get(0)), Integer.parseInt(time1List.get(1)) - 1, Integer.parseInt(time1List.get(2)), Integer.parseInt(time1List.get(3)), Integer.parseInt(time1List.get(4)), Integer.parseInt(time1List.get(5)));
		long otherTime = temp.getTimeInMillis();
		// Only time2 minus time1 is checked, so any time2 earlier than time1 also returns true.
		if ((oneTime - otherTime) < (long) 60000) {
			return true;

		} else {
			return false;
		}
	}

	public static int getLayoutWidth(int secCount) {
		ApplicationContext myApp = ApplicationContext.getInstance();
		// With a 1000 px screen, allLength is 700. secCount 30 then gives 350 + 140 = 490, and 0
		// gives 140.
		float allLength = (float) (myApp.getScreenWidth() * 0.7);
		return (int) ((allLength * ((float) (secCount) / 60)) + (float) (allLength * 0.2));
	}

	/**
	 * 这个方法用于格式化显示文件的大小，小于1K就用xB表示，小于1M就用xKB表示，小于1G用xMB表示，否则用xGB表示
	 */
	public static String formatFileSize(long filesize) {

		String fileSizeString = null;
		if (filesize >= 1073741824) {
			// Two decimals are kept by cutting the text, not by rounding. For 1536 bytes, "1.5"
			// has its dot at index 1, "1.5000".substring(0, 4) gives "1.50", and the result is
			// "1.50KB"; 1.999 would show as "1.99".
			int tempIndex = String.valueOf(((float) filesize / 1073741824)).indexOf(".");
			fileSizeString = (filesize / (float) 1073741824 + "000").substring(0, tempIndex + 3) + "GB";
		} else if (filesize >= 1048576) {
			int tempIndex = String.valueOf(((float) filesize / 1048576)).indexOf(".");
			fileSizeString = (filesize / (float) 1048576 + "000").substring(0, tempIndex + 3) + "MB";
		} else if (filesize >= 1024) {
			int tempIndex = String.valueOf((float) filesize / 1024).indexOf(".");
			fileSizeString = (filesize / (float) 1024 + "000").substring(0, tempIndex + 3) + "KB";
		} else if (filesize < 1024)
			fileSizeString = Long.toString(filesize) + "B";
		return fileSizeString;
	}

	public static String getBetweenDays(String date) {
		String str = "";

		List<String> tempList = getTimeList(date, MODE_TIME);
		// Only year to minute are used, so the seconds part is ignored; the default time zone
		// applies.
		GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(tempList.get(0)), Integer.parseInt(tempList.get(1)) - 1, Integer.parseInt(tempList.get(2)), Integer.parseInt(tempList.get(3)), Integer.parseInt(tempList.get(4)));

		long nowMillis = System.currentTimeMillis();

		long dateMillis = calendar.getTimeInMillis();
		// Division truncates toward zero: 36 hours ahead gives "1", 12 hours ago gives "0", and 36
		// hours ago gives "-1".
		long days = (dateMillis - nowMillis) / ((long) 1000 * 60 * 60 * 24);

		str = String.valueOf(days);
		return str;
	}

	public static String getBetweenHours(String date) {
		String str = "";

		List<String> tempList = getTimeList(date, MODE_TIME);
		GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(tempList.get(0)), Integer.parseInt(tempList.get(1)) - 1, Integer.parseInt(tempList.get(2)), Integer.parseInt(tempList.get(3)), Integer.parseInt(tempList.get(4)));

		long nowMillis = System.currentTimeMillis();

		long dateMillis = calendar.getTimeInMillis();
		// Same truncation in hours: 90 minutes ahead gives "1".
		long hours = (dateMillis - nowMillis) / ((long) 1000 * 60 * 60);

		str = String.valueOf(hours);
		return str;
	}

	@SuppressLint("SimpleDateFormat")
	public static long compareWithNow(String date){
		// Stays 1 when parsing fails, which reads the same as a future date.
		int x = 1;
		 SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 Date parsedDate = null;
		 try {
			parsedDate = dateFormat.parse(date);
			// Date.compareTo gives -1 for a past date, 0 for the same millisecond and 1 for a
			// future one.
			x = parsedDate.compareTo(new Date());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return x;
	}
}
