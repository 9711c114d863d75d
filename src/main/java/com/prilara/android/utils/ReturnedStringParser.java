/*
 * Interprets server JSON replies that carry a status, an info message and a data payload, with key
 * names taken from CommonInterface and 200 treated as success. The catchError variants return true
 * for any non-200 or unparseable reply and show the info text as a toast or dialog.
 * catchErrorRtnData returns the payload only on success. getStatus, getInfo and getData each pull
 * a single field with a fallback value. Every parse failure shows the generic err_unknown toast.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.prilara.android.R;
import com.prilara.android.consts.CommonInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnedStringParser {

	/**
	 * These mirror numbers the server puts in the status field; they are not in numeric order, so
	 * check the whole list for a free number before adding one.
	 */
	public static interface StatusCode {

		public static final int SUCCESS = 200;
		public static final int BAD_REQUEST = 400;// 被拒绝的请求
		public static final int INVALID_VERIFY_CODE = 402;// 错误的验证码
		public static final int PHONE_NUMBER_HAD_EXITS = 403; // 手机号码已存在
		public static final int PAGE_URL_NOT_FOUND = 404;// 未找到Page页
		public static final int UNAUTHORIZED = 401;
		public static final int TOKEN_ERROR = 405;// Token错误
		public static final int USER_NAME_EXITS = 406; // 用户名已存在

		public static final int SERVER_ERROR = 500;// 服务崩溃
		public static final int PUSH_MESSAGE_ERROR = 501;// 推送消息异常

		public static final int ADD_GROUP_DUPLICATION = 508;// 有条件生成群重复异常

		public static final int RESOURCE_NOT_FOUND = 506;// 资源不存在
		public static final int EXIT_FAIL = 509; /* 退群失败 */
		public static final int UPLOAD_ERROR = 510; /* 上传文件失败 */
		public static final int DELETE_IMAGE_FAIL = 511; /* 删除图片失败 */
		public static final int SET_DEFAULT_IMAGE_FAIL = 512; /* 设置默认图片失败 */
		public static final int SET_DEFAULT_CAR_FAIL = 513; /* 设置默认车辆失败 */
		public static final int COMMENT_FAIL = 514; /* 添加评论失败 */
		public static final int QUERY_GAS_STATION_PRE_PAYMENT_FAIL = 541; /* 查询加油站预支付单失败 */

		// 用户注册相关
		public static final int ACCOUNT_NOT_EXITS = 516; // 用户帐号不存在
		public static final int PASSWORD_ERROR = 515; // 用户帐号密码错误
		public static final int ADD_FAIL = 409; // 添加失败
		public static final int EMAIL_EXITS = 407; // 邮箱已存在
		public static final int INVALID_USER_ID = 408; // 无效的用户ID
		public static final int GROUPON_TICKET_EXPIRED = 410; // 团购券已过期
		public static final int GROUPON_TICKET_SOLD_OUT = 411; // 已售完
		public static final int TICKET_REACH_LIMIT = 412; // 到达购买限制
		public static final int GROUPON_ORDER_NOT_FOUND = 413; // 订单号不存在
		public static final int GROUPON_ORDER_CAN_NOT_REFUND = 414; // 订单不能退款
		public static final int GROUPON_ORDER_HAD_REFUND = 415; // 已退款
		public static final int GROUPON_NOT_FOUND = 416; // 团购不存在
		public static final int GROUPON_ORDER_CODE_USED = 421; // 认领码被使用
		public static final int GROUPON_ORDER_NOT_EXITS = 420; // 团购订单号不存在
		public static final int COMMENT_GROUPON_DUPLICATION = 422; // 团购评论重复
		public static final int COMMENT_GROUPON_STATUS_ABNORMAL = 423; // 团购不能评论的状态
		public static final int ORDER_CAN_NOT_PAY = 424; // 订单不能付款
		public static final int GROUPON_INVALID = 425; // 团购失效

		public static final int GROUP_NUMBER_LIMIT_CAN_NOT_ADD = 507;// 加入
		// 群已达限制！

		public static final int PHONE_NUMBER_FORMAT_NOT_CORRECT = 430; // 手机号码格式不正确

		public static final int IMAGE_URL_ERROR = 431; // 图片链接不可访问

		public static final int COUPON_INVALID = 432; // 优惠券活动失效

		public static final int SMS_VERIFY_CODE_INTERVAL_LESS_THAN_ONE_MINUTE = 517; // 1分钟内不能发两条验证码信息
	}

	/**
	 * 
	 * Description:统一处理返回错误资料
	 * 
	 * @param returned返回
	 *            的json字符串
	 * @param context
	 *            用于错误提示的上下文
	 * @return 成功时返回data字段，否则返回null
	 */
	public static Object catchErrorRtnData(Context context, String returned) {
		Object data = null;
		try {
			JSONObject jo = new JSONObject(returned);
			// getInt throws JSONException when the status is missing or not numeric, and control
			// passes to the catch below.
			int status = jo.getInt(CommonInterface.STATUS_FIELD);
			if (StatusCode.SUCCESS == status) {
				// get returns whatever JSON type is stored, such as an object, array, string,
				// number or JSONObject.NULL, so the caller must cast; a missing data field throws,
				// and the method then returns null.
				data = jo.get(CommonInterface.DATA_FIELD);
			} else {
				// If the info field is missing, the JSONException replaces this toast with the
				// generic one, and data stays null.
				Toast.makeText(context, jo.getString(CommonInterface.INFO_FIELD), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.err_unknown, Toast.LENGTH_SHORT).show();
		}
		return data;
	}

	/**
	 * 
	 * Description:统一处理返回错误信息
	 * 
	 * @param returned返回
	 *            的json字符串
	 * @param context
	 *            用于错误提示的上下文
	 * @return 错误时返回TRUE,无错误返回FALSE
	 */
	public static boolean catchError(String returned, Context context) {
		try {
			JSONObject jo = new JSONObject(returned);
			int status = jo.getInt(CommonInterface.STATUS_FIELD);
			// This is the only path that returns false; a parse failure or a missing info field
			// falls through to true.
			if (StatusCode.SUCCESS == status) {
				return false;
			} else {
				String msg = jo.getString(CommonInterface.INFO_FIELD);
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, R.string.err_unknown, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	/**
	 * 
	 * Description:统一处理返回错误信息
	 * 
	 * @param returned返回
	 *            的json字符串
	 * @param context
	 *            用于错误提示的上下文
	 * @param showTip
	 *            是否提示
	 * @return 错误时返回TRUE,无错误返回FALSE
	 */
	public static boolean catchError(String returned, Context context, boolean showTip) {
		try {
			JSONObject jo = new JSONObject(returned);
			int status = jo.getInt(CommonInterface.STATUS_FIELD);
			if (StatusCode.SUCCESS == status) {
				return false;
			} else {
				// showTip only suppresses the server-message toast; parse failures still show
				// err_unknown.
				if (showTip) {
					String msg = jo.getString(CommonInterface.INFO_FIELD);
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, R.string.err_unknown, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	/**
	 * 
	 * Description:统一处理返回错误信息-弹窗式错误提示
	 * 
	 * @param returned返回
	 *            的json字符串
	 * @param context
	 *            用于错误提示的上下文
	 * @return 错误时返回TRUE,无错误返回FALSE
	 */
	public static boolean catchErrorByDialog(String returned, Context context) {
		try {
			JSONObject jo = new JSONObject(returned);
			int status = jo.getInt(CommonInterface.STATUS_FIELD);
			if (StatusCode.SUCCESS == status) {
				return false;
			} else {
				String msg = jo.getString(CommonInterface.INFO_FIELD);
				// Shows the server message in a prompt dialog with a fixed title instead of a
				// toast; parse failures still use a toast.
				DialogUtils.showDialogPrompt(context, "\u6e29\u99a8\u63d0\u793a", msg);
			}
		} catch (Exception e) {
			Toast.makeText(context, R.string.err_unknown, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	/**
	 * 
	 * Description:返回状态码
	 * 
	 * @param returned
	 *            对应服务器返回的字符串
	 * @return 错误或无状态码时返回-1，否则返回状态码
	 */
	public static int getStatus(String returned, Context context) {
		// -1 is the fallback, for example for a reply whose status value isn't numeric; it also
		// comes with a toast.
		int status = -1;
		try {
			JSONObject jo = new JSONObject(returned);
			status = jo.getInt(CommonInterface.STATUS_FIELD);
		} catch (Exception e) {
			Toast.makeText(context, R.string.err_unknown, Toast.LENGTH_SHORT).show();
		}
		return status;
	}

	/**
	 * 
	 * Description:返回描述信息
	 * 
	 * @param returned
	 * @param context
	 * @return 出错或无描述时，返回""
	 */
	public static String getInfo(String returned, Context context) {
		// "" is returned both on failure and when the info value itself is empty, so callers can't
		// tell the two apart.
		String info = "";
		try {
			JSONObject jo = new JSONObject(returned);
			info = jo.getString(CommonInterface.INFO_FIELD);
		} catch (Exception e) {
			Toast.makeText(context, R.string.err_unknown, Toast.LENGTH_SHORT).show();
		}
		return info;
	}

	/**
	 * 
	 * Description:返回数据信息
	 * 
	 * @param returned
	 * @param context
	 * @return 出错或无数据时，返回""
	 */
	public static String getData(String returned, Context context) {
		String data = "";
		try {
			JSONObject jo = new JSONObject(returned);
			// getString turns a non-string payload into its JSON text, for example an array
			// becomes "[1,2]", so callers must parse it again.
			data = jo.getString(CommonInterface.DATA_FIELD);
		} catch (Exception e) {
			Toast.makeText(context, R.string.err_unknown, Toast.LENGTH_SHORT).show();
		}
		return data;
	}
}
