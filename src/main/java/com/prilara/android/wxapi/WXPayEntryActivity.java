package com.prilara.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;
import com.prilara.android.ui.quickpay.SubmitQuickPayOrderActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Opened by WeChat with the result of a payment. It sets the flags of both pay screens and
 * closes; the pay screen that resumes then reports the cancel or queries the order status.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		boolean cancel = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
		FuelGrouponOrderSubmitActivity.userCancel = cancel;
		SubmitQuickPayOrderActivity.userCancel = cancel;
		FuelGrouponOrderSubmitActivity.bIsSendMoneySuccess = true;
		SubmitQuickPayOrderActivity.bIsSendMoneySuccess = true;
	}
}
