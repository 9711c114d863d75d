/*
 * Lets the user spend buns on mobile data. It queries the server for the bun balance, carrier name
 * and available packages for a phone number and shows them in a grid. After a confirmation dialog
 * it sends an exchange request. Requests go out as JSON through the shared controller manager,
 * carrying success and failure ids, and the replies reach refresh as messages with those ids. The
 * phone number, view holder and adapter are fields that the listener classes reach through the
 * static accessors. init must run before initView, because binding the views reads the phone
 * number and hands the adapter to the grid.
 */
package com.prilara.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.BunStoreBean;
import com.prilara.android.bean.BunStoreBean.CellularBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.BunAwardView;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SMSReceiver;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BunStoreLongClickListener;
import unnamed.BunStoreConfirmListener;
import unnamed.BunStorePhoneWatcher;
import unnamed.BunStoreDismissListener;
import unnamed.BunStoreDeleteConfirmListener;
import unnamed.BunStoreCellularClickListener;
import unnamed.BunStoreCellularLongClickListener;

public class BunStoreActivity extends BaseActivity implements IActivity{
	
	private Context context;
	private CellularAdapter adapter;
	/**
	 * Phone number sent with both the query and the exchange request. It starts as an empty
	 * string, is overwritten in init from SMSReceiver.loadPhoneNumber, and is later replaced
	 * through setPhoneNumber.
	 */
	private String phoneNumber = "";
	
	/**
	 * Holder for the screen's views. It is null until initView runs, so the show and hide helpers
	 * need onCreate to have finished.
	 */
	private BunStoreViews views;
	
	// Accessors used by the listener classes
	public static String setPhoneNumber(BunStoreActivity activity, String phoneNumber){
		// Stores the number that the next query or exchange will send, and returns it unchanged so
		// the caller can keep using the value.
		activity.phoneNumber = phoneNumber;
		return phoneNumber;
	}
	
	/**
	 * Opens the system contact picker. The chosen contact's number comes back in onActivityResult
	 * and is written into the phone field.
	 */
	public static void pickContact(BunStoreActivity activity){
		activity.saveSystemConfig();
	}
	
	/**
	 * Only shows the confirmation dialog; the exchange request itself goes out through
	 * startExchange.
	 */
	public static void confirmExchange(BunStoreActivity activity, CellularBean cellular){
		activity.showExchangeDialog(cellular);
	}
	
	/**
	 * Shows the loading animation and re-queries the balance and packages for the current phone
	 * number.
	 */
	public static void reloadBunData(BunStoreActivity activity){
		activity.initLoadingView();
	}
	
	public static void startExchange(BunStoreActivity activity, CellularBean cellular){
		activity.exchangeBun(cellular);
	}
	
	/**
	 * Hides the carrier name label; showBunInfo makes it visible again after the next successful
	 * query.
	 */
	public static void hideOperatorName(BunStoreActivity activity){
		activity.getContentLayout();
	}
	
	public static BunStoreViews getViews(BunStoreActivity activity){
		return activity.views;
	}
	
	public static String getPhoneNumber(BunStoreActivity activity){
		return activity.phoneNumber;
	}
	
	public static CellularAdapter getAdapter(BunStoreActivity activity){
		return activity.adapter;
	}
	
	public static Context getActivityContext(BunStoreActivity activity){
		return activity.context;
	}
	
	/**
	 * Needs no extras, because the phone number is loaded in init.
	 */
	public static void startActivity(Context context){
		context.startActivity(new Intent(context,BunStoreActivity.class));
	}
	
	/**
	 * Order matters: init creates the adapter and loads the phone number before initView binds the
	 * views to them. If the two calls were swapped, bindViews would hand a null adapter to the
	 * grid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bun_store);
		init();
		initView();
	}
	
	@Override
	public void init() {
		context = BunStoreActivity.this;
		// Keeps the activity as the context used for toasts and dialogs.
		phoneNumber = SMSReceiver.loadPhoneNumber();
		adapter = new CellularAdapter();
	}

	@Override
	public void initView() {
		views = new BunStoreViews();
		bindViews(views);
	}
	
	/**
	 * Queries the balance, carrier and packages for phoneNumber; the reply arrives in refresh as
	 * 381 on success or 382 on failure. It is called through reloadBunData and again after a
	 * failed exchange. A JSONException is only printed.
	 */
	private void initLoadingView(){
		showLoadingAnimation();
		JSONObject json = new JSONObject();
		try {
			json.put(BasicTask.SUCCESSED_ID_FIELD, 381);
			json.put(BasicTask.FAILED_ID_FIELD, 382);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example//v1/Bun/queryBunMobileData");
			json.put("phone_no", phoneNumber);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the exchange of the chosen package, identified by cellular_num, bun_cost and
	 * product_id, for phoneNumber; the reply comes back as 383 or 384. The progress dialog opened
	 * here is closed at the top of refresh.
	 */
	private void exchangeBun(CellularBean cellular){
		showProgressDialog("正在充值中...");
		JSONObject json = new JSONObject();
		try {
			json.put(BasicTask.SUCCESSED_ID_FIELD, 383);
			json.put(BasicTask.FAILED_ID_FIELD, 384);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example//v1/Bun/changeMobileDataByBuns");
			json.put("phone_no", phoneNumber);
			json.put("cellular_num", cellular.cellular_num);
			json.put("bun_cost", cellular.bun_cost);
			json.put("product_id", cellular.product_id);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The text watcher is attached before setText, so filling in the stored phone number also
	 * passes through phoneWatcher. The grid gets the adapter created in init.
	 */
	private void bindViews(BunStoreViews views){
		views.operatorNameView = (TextView) findViewById(R.id.tv_operator_name);
		views.phoneEdit = (EditTextM) findViewById(R.id.edit_phone_num);
		views.phoneEdit.setType(6);
		views.phoneEdit.addTextChangedListener(phoneWatcher);
		views.phoneEdit.setText(phoneNumber);
		views.bunNumView = (TextView) findViewById(R.id.tv_bun_num);
		views.cellularGrid = (GridView) findViewById(R.id.gv_cellular_bun_menus);
		views.closeReasonView = (TextView) findViewById(R.id.tv_service_close_reason);
		views.cellularGrid.setAdapter(adapter);
		views.phoneEdit.setOnLongClickListener(new BunStoreLongClickListener(this));
	}
	
	/**
	 * The progress dialog is dismissed first for every code, including unknown ones, which are
	 * otherwise ignored. A failed query (382) only shows a toast. A failed exchange (384) shows a
	 * toast and also re-runs the query.
	 */
	@Override
	public void refresh(Message message) {
		dismissProgressDialog();
		switch (message.what) {
		case 381:
			handleQueryResult(message);
			break;
		case 382:
			ToastUtils.toastShort(context, "网络错误，请重试！");
			break;
		case 383:
			handleExchangeResult(message);
			break;
		case 384:
			ToastUtils.toastShort(context, "网络错误，请重试！");
			initLoadingView();
			break;
		}
	}
	
	/**
	 * Only when ReturnedStringParser.catchError reports no error is the response parsed into a
	 * ResponseBean, and its data turned into a BunStoreBean for display.
	 */
	private void handleQueryResult(Message message){
		String response = message.obj.toString();
		if (!ReturnedStringParser.catchError(response, BunStoreActivity.this)) {
			ResponseBean responseBean = ResponseBean.getBeanFromJsonObjectString(response); 
			showBunInfo(BunStoreBean.getBean(responseBean.getData()));
		} 
	}
	
	/**
	 * Always shows the balance and carrier, then either the grid or the close reason. When
	 * exchange is available, the close reason is blanked and the adapter refilled. Otherwise the
	 * grid is hidden, but its adapter keeps its earlier items.
	 */
	private void showBunInfo(BunStoreBean bun_store){
		views.bunNumView.setText("" + bun_store.getBun_sum());
		showOperatorName(bun_store.getOperator_name());
		if (bun_store.isExchangeAvaliable()) {
			views.closeReasonView.setText("");
			views.cellularGrid.setVisibility(View.VISIBLE);
			adapter.setCellulars(bun_store);
		}else {
			views.cellularGrid.setVisibility(View.GONE);
			views.closeReasonView.setText(bun_store.getClose_reason());
		}
	}
	
	/**
	 * Reads the integer result from the raw JSON. A missing result defaults to 1 and so shows the
	 * success dialog; any other value, for example 0, shows the failure dialog.
	 */
	private void handleExchangeResult(Message message){
		String response = message.obj.toString();
		if (!ReturnedStringParser.catchError(response,BunStoreActivity.this)) {
			try {
				JSONObject json = new JSONObject(message.obj.toString());
				int result = SafeJSONObject.getInt(json, "result", 1);
				showExchangeResult(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
	}
	
	/**
	 * 弹出确认窗口
	 * @param cellular
	 */
	private void showExchangeDialog(CellularBean cellular){
		// The dialog is not cancelable, so the user has to press a button. Confirming goes to
		// BunStoreDeleteConfirmListener with the package, and cancelling goes to
		// BunStoreDismissListener.
		AlertDialogM.Builder builder = new AlertDialogM.Builder(context);
		builder.setTitle("确认兑换")
				.setMessage("是否使用" + cellular.bun_cost + "馒头兑换"+cellular.getCellularStr()+"?")
				.setCancelable(false)
				.setPositiveButton("确定", new BunStoreDeleteConfirmListener(this,cellular))
				.setNegativeButton("取消", new BunStoreDismissListener(this))
				.show();
	}
	
	/**
	 * Grid adapter over the exchangeable packages. It owns its list and replaces the contents on
	 * each setCellulars call.
	 */
	public class CellularAdapter extends BaseAdapter{
		
		private ArrayList<CellularBean> cellulars;
		/**
		 * Exposes the outer activity, so the cell listener classes that receive this adapter can
		 * reach it.
		 */
		public final BunStoreActivity activity = BunStoreActivity.this;
		
		public CellularAdapter(){
			cellulars = new ArrayList<CellularBean>();
		}
		
		/**
		 * Clears first, so a null bean leaves an empty grid, then tells the grid to redraw.
		 */
		public void setCellulars(BunStoreBean bunStore){
			cellulars.clear();
			if (bunStore!=null) {
				cellulars.addAll(bunStore.getCellulars());
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return cellulars==null?0:cellulars.size();
		}

		@Override
		public Object getItem(int position) {
			return cellulars==null?null:cellulars.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so ids change whenever setCellulars reorders the list.
			return position;
		}

		/**
		 * Reuses BunAwardView cells, and clear resets a reused view before it is filled. Available
		 * packages are enabled and get click and long-click listeners; unavailable ones are shown
		 * disabled, with no listeners set here.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView = new BunAwardView(parent.getContext());
			}
			((BunAwardView)convertView).clear();
			CellularBean cellular = cellulars.get(position);
			convertView.setEnabled(cellular.isAvaliable());
			if (cellular.isAvaliable()) {
				((BunAwardView)convertView).setOnClickListener(new BunStoreCellularClickListener(this,cellular));
				((BunAwardView)convertView).setOnLongClickListener(new BunStoreCellularLongClickListener(this,cellular));
			}
			((BunAwardView)convertView).setAwardText(cellular.getCellularStr());
			((BunAwardView)convertView).setBunText(cellular.bun_cost+"馒头");
			return convertView;
		}
		
	}
	
	/**
	 * 显示兑换结果
	 * @param message
	 */
	private void showExchangeResult(int message) {
		// Any result other than 1 counts as failure. Both outcomes use the same dialog layout, and
		// its single button is handled by BunStoreConfirmListener.
		String title = "";
		String sendMessage = "";
		if (message == 1) {
			title = "流量充值中，马上到账...";
			sendMessage = "流量成功到账以运营商查询结果为准";
		}else{
			title = "哎呀，充值失败了";
			sendMessage = "再试一次吧...";
		}
		AlertDialogM.Builder yesOrNoDialog = new AlertDialogM.Builder(context);
		yesOrNoDialog.setTitle(title);
		yesOrNoDialog.setMessage(sendMessage);
		yesOrNoDialog.setPositiveButton("确认", new BunStoreConfirmListener(this));
		yesOrNoDialog.show();
	}
	
	/**
	 * Groups the digits as 3, 4 and the rest, separated by spaces. For example, "12345678901"
	 * becomes "123 4567 8901", "12345" becomes "123 45", and strings shorter than 4 come back
	 * unchanged. A null phone throws a NullPointerException on length().
	 */
	public CharSequence getFormatedTel(String phone) {
		if (phone.length() >=4) {
			if (phone.length()<8) {
				phone = phone.substring(0, 3)+" "+phone.substring(3);
			}else {
				phone = phone.substring(0, 3)+" "+phone.substring(3, 7)+" "+phone.substring(7);
			}
		}
		return phone;
	}
	
	/**
	 * Adds itself to the controller manager's activity list on resume and removes itself in
	 * onPause, alongside the analytics session calls.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
	
	/**
	 * Plain view holder. Its private constructor means only this activity creates it, and only
	 * phoneEdit is public.
	 */
	public class BunStoreViews{
		public EditTextM phoneEdit;
		TextView bunNumView;
		GridView cellularGrid;
		TextView operatorNameView;
		TextView closeReasonView;
		
		private BunStoreViews(){
		}
	}
	
	private void showOperatorName(String operatorName){
		views.operatorNameView.setText(operatorName);
		views.operatorNameView.setVisibility(View.VISIBLE);
	}
	
	private void getContentLayout(){
		views.operatorNameView.setVisibility(View.GONE);
	}
	
	/**
	 * Created as a field initializer, so it already exists when bindViews attaches it to the phone
	 * field.
	 */
	private EditTextM.TextWatcherM phoneWatcher = new BunStorePhoneWatcher(this);
	
	/**
	 * Request code that lets onActivityResult recognise the contact picker's result.
	 */
	private final int pickRequestCode = 1;
	
	/**
	 * For a successful pick, it queries the returned contact URI, reads the first row and writes
	 * the resulting number into the phone field, which also goes through phoneWatcher. A cancelled
	 * pick leaves the field unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		switch (requestCode) {
		case pickRequestCode:
			if (resultCode == RESULT_OK) {
				Uri contactData = i.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				String num = readContactNumber(cursor);
				views.phoneEdit.setText(num);
			}
			break;
		}
	}
	
	/**
	 * Looks up the contact's phone rows by its _ID. When the contact has several numbers, the loop
	 * keeps the last one. It returns an empty string when HAS_PHONE_NUMBER is 0 or no phone row
	 * exists.
	 */
	private String readContactNumber(Cursor cursor){
		String contactNumber = "";
		int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		if (hasPhone > 0) {
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
					null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
			if (phones.moveToFirst()) {
				while(!phones.isAfterLast()){
					int phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int  phoneTypeColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					int phoneType = phones.getInt(phoneTypeColumn);
					contactNumber = phones.getString(phoneColumn);
					phones.moveToNext();
	            }
				if (!phones.isClosed()) {
					phones.close();
				}
				return contactNumber;
			}
		}
		return contactNumber;
	}
	
	/**
	 * Starts the system contact picker with pickRequestCode, so that onActivityResult can match
	 * the result.
	 */
	private void saveSystemConfig(){
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		((BunStoreActivity)context).startActivityForResult(intent, pickRequestCode);
	}
}
