/*
 * Shows the user's invoice summary and a paged list of invoice statuses, and lets the user share
 * their invoice level. onCreate starts two server requests through the controller manager. Each
 * request is tagged with a success and a failure message id, and refresh routes the returned
 * messages to the parsing handlers. The summary response fills the info panel; each list response
 * is appended to invoiceStatusBeans, which the adapter displays. Pull-to-refresh and the panel's
 * share button reach the private request and share methods through the static accessors. The
 * activity registers itself with the controller manager in onResume and unregisters in onPause.
 */
package com.prilara.android.ui.invoices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.adapters.InvoiceStatusListAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.InvoiceStatusBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.PersonalInvoiceInfoPanel;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InvoiceListRefreshListener;
import unnamed.InvoiceStatusShareClickListener;

public class InvoiceStatusActivity 
	extends BaseActivity
	implements IActivity
{
	private Activity activity ;
	private InvoiceStatusListAdapter listAdapter ;
	/**
	 * The handlers append to this list in place and then notify listAdapter, which init built over
	 * this same list.
	 */
	private ArrayList<InvoiceStatusBean> invoiceStatusBeans ;
	
	private PullUpListView invoiceListView ;
	private PersonalInvoiceInfoPanel infoPanel ;
	
	private TextView emptyTextView ;
	
	/**
	 * Invoice level from the summary response, where -1 means none was returned; it selects the
	 * share texts and the level segment of the share URL.
	 */
	private int titleType = -1 ;
	
	// Accessors used by the listeners in package unnamed
	public static Activity getHostActivity(InvoiceStatusActivity a) { return a.activity ; }
	public static PullUpListView getInvoiceListView(InvoiceStatusActivity a) { return a.invoiceListView ; }
	public static ArrayList<InvoiceStatusBean> getInvoiceStatusBeans(InvoiceStatusActivity a) { return a.invoiceStatusBeans ; }
	/**
	 * Runs getContentLayout, which requests the next page of the status list.
	 */
	public static void callRequestInvoiceStatusList(InvoiceStatusActivity a) { a.getContentLayout(); }
	/**
	 * Runs saveSystemConfig, which opens the share panel.
	 */
	public static void callShareInvoice(InvoiceStatusActivity a) { a.saveSystemConfig(); }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_status);
		
		// init must run before initView, because initView attaches listAdapter, which init
		// creates.
		init();
		initView();
		initLoadingView();
		
		// First list request; invoiceStatusBeans is still empty here, so it sends page_size 0.
		getContentLayout();
		// The 378 and 377 branches of refresh dismiss this dialog.
		showProgressDialog(getString(R.string.txt_on_request_data));
	}

	@Override
	public void initView()
	{
		invoiceListView = (PullUpListView) findViewById(R.id.plv_invoice_status);
		invoiceListView.setAdapter(listAdapter);
		invoiceListView.enableRefresh(); // 默认设置为允许下拉刷新
		
		infoPanel = (PersonalInvoiceInfoPanel) findViewById(R.id.pip_personal_info_panel);
		
		emptyTextView = (TextView) findViewById(R.id.tv_txt_none);
		
		// Both listeners get this activity so they can call the static accessors above.
		invoiceListView.setOnRefreshListener(new InvoiceListRefreshListener(this));
		infoPanel.setOnShareBtnClickListener(new InvoiceStatusShareClickListener(this));
	}

	@Override
	public void init()
	{
		activity = this ;
		invoiceStatusBeans = new ArrayList<InvoiceStatusBean>();
		listAdapter = new InvoiceStatusListAdapter(activity, invoiceStatusBeans);
	}

	@Override
	public void refresh(Message message)
	{
		// The ids match those placed in the request JSON: 378 and 377 for the summary, 379 and 380
		// for the list.
		switch (message.what)
        {
        	case 378:
        		dismissProgressDialog();
        		handleInvoiceSubmitInfo(message.obj.toString());
        		break ;
        	
        	// A list success leaves the progress dialog alone; only the summary branches dismiss
        	// it.
        	case 379:
        		handleInvoiceStatusList(message.obj.toString());
        		break ;
        	// A summary failure dismisses the dialog and then falls through to the same
        	// network-error toast as a list failure.
        	case 377:
        		dismissProgressDialog();
        	case 380:
        		ToastUtils.toastShort(activity, getString(R.string.txt_offline_net_error));
        		break ;
        	
        }
	}
	
	private void initLoadingView()
	{
		JSONObject jsonObject = new JSONObject() ;
		try 
		{
			// 378 comes back to refresh on success and 377 on failure.
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 378);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 377);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example//v1/InvoiceSubmit/getInvoiceSubmitInf");
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	private void getContentLayout()
	{
		JSONObject jsonObject = new JSONObject() ;
		try 
		{
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 379);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 380);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.app.example//v1/InvoiceSubmit/getInvoiceSubmitStatus");
			// Sends the number of items already loaded, so the first call sends 0 and a call made
			// after 10 items have arrived sends 10.
			jsonObject.put("page_size", invoiceStatusBeans.size());
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	private void handleInvoiceSubmitInfo(String msg)
	{
		// Only a response that catchError does not flag is parsed; otherwise the panel stays as it
		// was.
		if(!ReturnedStringParser.catchError(msg, InvoiceStatusActivity.this))
		{
			JSONObject jsonObject;
			try 
			{
				jsonObject = new JSONObject(msg);
				// A missing data object falls back to an empty one, so both counts become 0 and
				// titleType becomes -1.
				jsonObject = SafeJSONObject.getJSONObject(jsonObject, "data", new JSONObject());
			
				int apply_sum = SafeJSONObject.getInt(jsonObject, "apply_sum", 0);
				int success_sum = SafeJSONObject.getInt(jsonObject, "success_sum", 0);
				titleType = SafeJSONObject.getInt(jsonObject, "title_type", -1);

				// The share button is only enabled here, for a known level; a -1 leaves it in
				// whatever state the panel already had.
				if(titleType != -1)
				{
					infoPanel.setShareBtnEnable(true);
				}
				
				// titleType is passed even when it is -1.
				infoPanel.setTitleImageType(titleType);
				infoPanel.setInvoiceApplySum(apply_sum);
				infoPanel.setSuccessPaySum(success_sum);
				infoPanel.setVisibility(View.VISIBLE);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void handleInvoiceStatusList(String msg)
	{
		if(!ReturnedStringParser.catchError(msg, activity))
		{
			// getData extracts the payload before parsing.
			msg = ReturnedStringParser.getData(msg, activity);
			
			try
			{
				JSONObject jsonObject = new JSONObject(msg);
				String items = SafeJSONObject.getString(jsonObject, "items", "");
				ArrayList<InvoiceStatusBean> invoiceStatusBeanArray = InvoiceStatusBean.getInvoiceStatusBeanArray(items);
				
				// A non-empty page is appended below the existing items, ends the pull animation
				// and reveals the list.
				if(invoiceStatusBeanArray != null && invoiceStatusBeanArray.size() != 0)
				{
					invoiceStatusBeans.addAll(invoiceStatusBeanArray);
					listAdapter.notifyDataSetChanged();
					invoiceListView.onRefreshComplete();
					
					if(invoiceListView.getVisibility() != View.VISIBLE)
					{
						invoiceListView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// An empty page on an empty list means there are no invoices, so the empty
					// text is shown. On a non-empty list it means the end was reached, so refresh
					// is switched off to stop further requests.
					if(invoiceStatusBeans.size() == 0)
					{
						emptyTextView.setVisibility(View.VISIBLE);
					}
					else
					{
						ToastUtils.toastShort(activity, getString(R.string.txt_no_message_left));
						invoiceListView.onRefreshComplete();
						invoiceListView.disableRefresh();
					}
				}
			}
			catch (JSONException e)
			{
			}
		}
	}
	
	/**
	 * Maps levels 0 to 3 to a share title; any other level, including -1, yields an empty string.
	 * The switch reads the titleType field, and callers pass that same value.
	 */
	private String getShareTitle(int type)
	{
		String string = "";
		switch (titleType) 
		{
			case 0:
				string = "神之降临" ;
				break;
			case 1:
				string = "大牛突出重围" ;
				break;
			case 2:
				string = "专家现世" ;
				break;
			case 3:
				string = "小虾米崭露头脚" ;
				break;
		}
		
		
		return string ;
	}
	/**
	 * Uses the same level mapping as getShareTitle, but produces the share body text.
	 */
	private String getShareContent(int type)
	{
		String string = "" ;
		
		switch (titleType) 
		{
			case 0:
				string = "报销一气呵成，馒头之神不是我还能是谁？" ;
				break;
			case 1:
				string = "大神之下，众人之上，馒头大牛当仁不让。" ;
				break;
			case 2:
				string = "正确的报销方式让我轻松成为专家。" ;
				break;
			case 3:
				string = "还差那么一点点，就那么一点点，你就是专家了。" ;
				break;
		}
		return string ;
	}
	/**
	 * 打开分享面板，分享当前的发票等级
	 */
	private void saveSystemConfig()
	{
		// The level is appended as the last path segment, e.g. a titleType of 2 gives .../level/2.
		String url = "http://api.app.example//v1/InvoicePublish/shareInvoice/level/" + titleType;
		
		// initShareFC runs before mController is used below.
		BaseShareFrame.initShareFC(activity);
		
		// Generic text and the image go to the controller first. The WeChat and Moments objects
		// below carry their own text, title and link, all derived from the same level.
		BaseShareFrame.mController.setShareContent(getShareContent(titleType));
    	
		UMImage umImage = new UMImage(activity, R.drawable.icon_4_invoice_share);
		BaseShareFrame.mController.setShareMedia(umImage);
    	
		// 微信
		WeiXinShareContent wx = new WeiXinShareContent(umImage);
		wx.setShareContent(getShareContent(titleType));
	    wx.setTargetUrl(url);  
	    wx.setTitle(getShareTitle(titleType));
	    BaseShareFrame.mController.setShareMedia(wx);
	    
	    // 微信朋友圈
	    CircleShareContent circleMedia = new CircleShareContent(umImage);
	    circleMedia.setShareContent(getShareContent(titleType));
	    circleMedia.setTargetUrl(url);
	    circleMedia.setTitle(getShareTitle(titleType));
	    BaseShareFrame.mController.setShareMedia(circleMedia);

		BaseShareFrame.mController.openShare(activity, false);		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		// Runs on every resume, not only the first.
		MessageBeanDBOperation.getInstance().setDatabaseRead(4);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
	
	/**
	 * Static launcher; it passes no extras.
	 */
	public static void startActivity(Activity activity) 
	{
		activity.startActivity(new Intent(activity, InvoiceStatusActivity.class));
	}
}
