/*
 * Handles push SDK broadcasts, logging every intent with its extras. On a connection change it
 * stores the registration ID and, once per application instance, sends a bind request through the
 * controller manager. A custom message is parsed as JSON and, if its push_psw field matches,
 * routed by push_func to a handler that saves a MessageBean and shows a notification. All other
 * actions are only logged.
 */
package com.prilara.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MessageBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 自定义广播接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {
	public static final String PUSH_CONTENT = "content";
	public static final String PUSH_FUNC_FIELD = "push_func";
	/**
	 * The push_psw field of a message must equal this value, ignoring case, or the message is
	 * dropped.
	 */
	public static final String PUSH_PSW = "PUSH_PSW_PLACEHOLDER";
	public static final String PUSH_PSW_FIELD = "push_psw";
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			handleMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// 不做处理

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// A missing extra reads as false.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			//在这个回调函数里，获取regID
			String reg_id = JPushInterface.getRegistrationID(context);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + reg_id);

			//JPush注册返回RegID之后，再向服务器登记
			ApplicationContext.getInstance().setContext(context.getApplicationContext());
			ApplicationContext.getInstance().setJPushRegID(reg_id);

			// The flag is set before sending, so later connection changes in the same
			// BaseApplication skip the bind even if this request fails. An empty ID is never sent.
			if(BaseApplication.getInstance()!=null && !BaseApplication.getInstance().isJPushSendBindInfo && !reg_id.equals("")){
				BaseApplication.getInstance().isJPushSendBindInfo = true;
				//向服务器登记设备与RegID
				sendBindRequest(reg_id);
			}

		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private void sendBindRequest(String reg_id){
		String device_id;
		//用deviceID 或者 MacID 标志设备
		device_id = ApplicationContext.getInstance().getDeviceID();
		// Falls back to the MAC ID when the device ID is empty.
		if(device_id.equals("")){
			device_id = ApplicationContext.getInstance().getMacID();
		}

		if(!reg_id.equals("")){
			try {
				JSONObject params = new JSONObject();
				// The result IDs and target URL travel inside the params under BasicTask's field
				// names, for the basic task started below. Any exception is only printed.
				params.put(BasicTask.SUCCESSED_ID_FIELD, 262);
				params.put(BasicTask.FAILED_ID_FIELD, 263);
				params.put(BasicTask.REQUEST_URL_FIELD, "https://api.carservice.example/v1/push/bindUserJPushRegId");
				params.put("device_id", device_id);
				params.put("reg_id", reg_id);
				params.put("type","Android");
				ApplicationContext.getInstance().getControllerManager() .startTask(RequestIDs.REQUEST_BASIC_TASK, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 将所有的 intent extra 数据拼成字符串
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// Typed getters are used for the two extras known to be int and boolean. getString
			// returns null for any other non-string value, so such an extra logs as null.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void handleMessage(Context context, Bundle bundle) {
		String str = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		try {
			// A body that is not JSON throws JSONException, which is swallowed, so the message is
			// ignored without a trace.
			JSONObject jObj = new JSONObject(str);
			String push_psw = SafeJSONObject.getString(jObj, PUSH_PSW_FIELD, "");
			if (push_psw.equalsIgnoreCase(PUSH_PSW)) {
				ApplicationContext.getInstance().setContext(context.getApplicationContext());

				// push_func defaults to 0, which matches no case. content becomes null when absent
				// and is passed on as null.
				int push_func = SafeJSONObject.getInt(jObj, PUSH_FUNC_FIELD, 0);
				JSONObject content = SafeJSONObject.getJSONObject(jObj,PUSH_CONTENT, null);

				switch (push_func) {
					case 1:
						//系统消息
						handleSystemMessage(content,context);
						break;
					// Case 2 only shows an update notification; it stores nothing.
					case 2:
						//更新
						PushNotificationManager.getInstance().displayAppUpdate(context, content);
						break;
					case 3:
						//评论消息
						handleCommentMessage(content,context);
						break;
					case 4:
						//通知消息
						handleNoticeMessage(content,context);
						break;
				}
			}
		}catch(JSONException e){
		}
	}


	// 通知消息：入库，当前登录用户为接收者时显示通知
	private void handleNoticeMessage(JSONObject content,Context context){
		// The message is stored for every user but shown only when a token exists and the
		// logged-in user ID equals t_uid. t_uid defaults to 0, so a message without one is shown
		// only to user 0. is_read is left unset here, while the comment and system handlers set it
		// to 2.
		MessageBean bean = new MessageBean();
		bean.setTitle(SafeJSONObject.getString(content, "title", ""));
		bean.setNtime(SafeJSONObject.getString(content, "ntime", ""));
		bean.setT_uid(SafeJSONObject.getInt(content, "t_uid", 0));
		bean.setNotice(SafeJSONObject.getString(content, "notice", "0"));
		bean.setFunc(SafeJSONObject.getInt(content,"func",0));
		bean.setNtext(SafeJSONObject.getString(content, "ntext", ""));
		// Each handler stores the push_func of its own case (4, 3 or 1), which marks the kind of
		// each stored row.
		bean.setPush_func(4);

		MessageBeanDBOperation.getInstance().insertMessageBean(bean);

		int t_uid = SafeJSONObject.getInt(content, "t_uid", 0);
		if(ApplicationContext.getInstance().isTokenExist() && ApplicationContext.getInstance().getUserId()==t_uid)
		{
			PushNotificationManager.getInstance().displayNoticeMessage(context,content);
		}
	}

	// 评论消息：入库，当前登录用户为接收者时显示通知
	private void handleCommentMessage(JSONObject content,Context context){

		// Comment messages follow the same store-then-show-if-recipient rule as notice messages,
		// with sender, head URL and comment fields added.
		MessageBean bean = new MessageBean();
		bean.setTitle(SafeJSONObject.getString(content, "title", ""));
		bean.setNtime(SafeJSONObject.getString(content, "ntime", ""));
		bean.setHead_url(SafeJSONObject.getString(content, "head_url", ""));
		bean.setType(SafeJSONObject.getInt(content, "type", 0));
		bean.setC_id(SafeJSONObject.getInt(content, "c_id", 0));
		bean.setF_uid(SafeJSONObject.getInt(content,"f_uid", 0));
		bean.setT_uid(SafeJSONObject.getInt(content, "t_uid", 0));
		bean.setNtext(SafeJSONObject.getString(content, "ntext", ""));
		bean.setNotice(SafeJSONObject.getString(content,"notice","0"));
		bean.setIs_read(2);
		bean.setPush_func(3);

		MessageBeanDBOperation.getInstance().insertMessageBean(bean);

		int t_uid = SafeJSONObject.getInt(content, "t_uid", 0);

		if(ApplicationContext.getInstance().isTokenExist() && ApplicationContext.getInstance().getUserId()==t_uid)
		{
			PushNotificationManager.getInstance().displayCommentMessage(context,content);
		}
	}

	// 系统消息：入库并显示通知
	private void handleSystemMessage(JSONObject content,Context context){
		// System messages are stored and shown to anyone, with no t_uid check.
		MessageBean bean = new MessageBean();
		bean.setN_id(SafeJSONObject.getInt(content, "n_id", 0));
		bean.setTitle(SafeJSONObject.getString(content, "title", ""));
		bean.setNtime(SafeJSONObject.getString(content, "ntime", ""));
		bean.setUrl(SafeJSONObject.getString(content, "url",""));
		bean.setNtext(SafeJSONObject.getString(content, "ntext", ""));
		bean.setNotice(SafeJSONObject.getString(content,"notice","0"));
		bean.setIs_read(2);
		bean.setPush_func(1);

		MessageBeanDBOperation.getInstance().insertMessageBean(bean);

		PushNotificationManager.getInstance().displaySystemMessage(context, content);
	}
}
