/*
 * Lists push messages stored in the local database and lets the user open, mark read, or delete
 * them. initView builds the list, the mark-all button and a reusable delete dialog once. onResume
 * registers the screen with the controller manager and the database listener and reloads the list,
 * and onPause undoes both registrations. A tap routes by the message's push_func; a long press
 * stores selectedMessage and opens the dialog, whose button deletes that row. onDatabaseChanged
 * reloads the list from a new query, so database writes made here show up through a reload rather
 * than through direct adapter edits.
 */
package com.prilara.android.ui.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.NotificationAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MessageBean;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.db.BaseDB;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.service.PushNotificationManager;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;
import com.prilara.android.utils.DrawRoundCorner;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationCenterActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		BaseDB.DatabaseListener, IActivity {
	private ListView listView;
	private NotificationAdapter adapter;

	private RelativeLayout listContainer;
	private RelativeLayout emptyContainer;
	private TextView emptyText;
	private LinearLayout dialogView;
	private TextView dialogTitleText;
	private Button dialogButton;
	/**
	 * The message chosen by the last long press; the dialog's delete button acts on it.
	 */
	private MessageBean selectedMessage;
	private Button markAllButton;

	/**
	 * Clock value truncated to int at creation and passed to the adapter.
	 */
	private int createTime;
	private AlertDialog deleteDialog;

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context,
				NotificationCenterActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_center);

		init();
		initView();
	}

	@Override
	public void init() {
		createTime = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {
		ActionBarM actionbar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionbar.setTextLeftSecond(R.string.title_notification_center);

		listContainer = (RelativeLayout) findViewById(R.id.rl_listview);
		emptyContainer = (RelativeLayout) findViewById(R.id.rl_nothing);
		emptyText = (TextView) emptyContainer.findViewById(R.id.tv_txt1);
		markAllButton = (Button) findViewById(R.id.btn_mark_read_all);
		markAllButton.setOnClickListener(this);

		adapter = new NotificationAdapter(this, createTime);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.component_msg_alertdialog, null);
		dialogTitleText = (TextView) dialogView.findViewById(R.id.nick_name);
		dialogButton = (Button) dialogView.findViewById(R.id.btn_operation);
		// One dialog is built here and reused for every long press; only its title and button
		// listener change.
		deleteDialog = new AlertDialog.Builder(this).setView(dialogView).create();
	}

	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
		// Case 11 reports a network failure.
		case 11:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		// Case 12 delivers an image for the adapter row whose id is in arg1.
		case 12:
			Drawable drawable = (Drawable) msg.obj;
			if (drawable != null) {
				int id = msg.arg1;
				BitmapDrawable bd = (BitmapDrawable) drawable;
				Bitmap tmap = bd.getBitmap();
				if (tmap != null) {
					// The radius is half the width, computed in integer math before widening to
					// float: a 121-pixel bitmap gives 60.
					float radius = tmap.getWidth() / 2;
					Bitmap roundImg = DrawRoundCorner.toRoundCorner(this,
							new BitmapDrawable(this.getResources(), tmap),
							radius);
					adapter.setImg(roundImg, id);
					break;
				}

			}
			break;
		}
	}

	// 初始化加载视图
	private void initLoadingView() {
		ArrayList<MessageBean> list = null;
		
		// A logged-in user sees broadcast rows (push_func 1) plus rows addressed to their own user
		// id; without a token, only push_func 1 rows are queried.
		if (ApplicationContext.getInstance().isTokenExist()) {
			String selection = "push_func = ? or t_uid = ?";
			String selectionArgs[] = { "1",
					ApplicationContext.getInstance().getUserId() + "" };
			list = MessageBeanDBOperation.getInstance().queryMessageBeans(selection, selectionArgs);
		} else {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("push_func",
					String.valueOf(1));
			list = MessageBeanDBOperation.getInstance().queryMessageBeans(
					param, 0, -1);
		}

		// An empty result switches to the empty-state view without clearing the adapter, which
		// keeps its previous content hidden.
		if (list.size() == 0) {
			emptyText.setText("亲，你暂时还没有收到消息哦~");
			listContainer.setVisibility(RelativeLayout.GONE);
			emptyContainer.setVisibility(RelativeLayout.VISIBLE);
		} else {
			listContainer.setVisibility(RelativeLayout.VISIBLE);
			emptyContainer.setVisibility(RelativeLayout.GONE);
			adapter.setListContent(list);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Marks every row read through both database calls, then resets the notification counter.
		case R.id.btn_mark_read_all:
			MessageBeanDBOperation.getInstance().markAllAsRead();
			MessageBeanDBOperation.getInstance().setDatabaseallRead();
			
			PushNotificationManager.getInstance().clearNotificationNum();
			break;
		case R.id.btn_operation:
			HashMap<String, String> args = new HashMap<String, String>();
			// Deletes the row by its local _id; the adapter is not updated here, and the list
			// changes only when onDatabaseChanged reloads it.
			args.put("_id", String.valueOf(selectedMessage.get_id()));
			MessageBeanDBOperation.getInstance().deleteMessageBean(args);
			
			if( deleteDialog != null ){
	            deleteDialog.dismiss();
	        }
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
		// Pairs with the listener registration in onResume.
		MessageBeanDBOperation.getInstance().unregisterListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
		MessageBeanDBOperation.getInstance().registerListener(this);
		// Reloads on every resume, so changes made on the detail screen, such as marking a message
		// read, are shown.
		initLoadingView();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2,
			long arg3) {
		MessageBean messageBean = (MessageBean) adapterView.getAdapter().getItem(arg2);
		
		// If the message is unread (is_read 2) or its notice is anything other than "0", the
		// notification counter is updated and the system notification with id 0 is cancelled.
		if (messageBean.getIs_read() == 2 || !"0".equals(messageBean.getNotice())) {
			PushNotificationManager.getInstance().setNotificationNum();
			PushNotificationManager.getNotificationManager().cancel(0);
		}
		
		// push_func 1 opens the detail screen keyed by n_id. 3 opens the comment detail and passes
		// whether the message is still unread. 4 is marked read in place without opening a screen.
		// Any other value only gets the step above.
		if (messageBean.getPush_func() == 1) {
			Intent intent = new Intent(this, NotificationDetailActivity.class);
			intent.putExtra("n_id", messageBean.getN_id());
			startActivity(intent);
		}
		if (messageBean.getPush_func() == 3) {
			CommentsGasStationDetailActivity.startActivity(this, messageBean.getC_id(), messageBean.getIs_read() == 2);
		} else if (messageBean.getPush_func() == 4) {
			MessageBeanDBOperation.getInstance().setDatabaseItemRead(
					messageBean.get_id());

			HashMap<String, String> args = new HashMap<String, String>();
			args.put("_id", String.valueOf(messageBean.get_id()));
			MessageBeanDBOperation.getInstance().markAsRead(args);
		}
	}

	@Override
	public void onDatabaseChanged(BaseDB handler, Message msg) {
		// Any change the message database reports rebuilds the list from a new query.
		initLoadingView();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		PushNotificationManager.getInstance().setNotificationNum();
		selectedMessage = (MessageBean) arg0.getAdapter().getItem(arg2);
		dialogTitleText.setText(selectedMessage.getTitle());
		dialogButton.setOnClickListener(this);
		deleteDialog.show();
		return true;
	}
}
