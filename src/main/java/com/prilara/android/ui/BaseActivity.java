/*
 * Common base for the app's activities. onCreate registers a receiver for the "finish" action,
 * points the shared ApplicationContext at this activity and builds the loading view; onResume
 * points the context at this activity again. onDestroy saves SystemConfig and unregisters that
 * receiver. Loading and network-failure views are overlaid on the android.R.id.content
 * FrameLayout, and dismissProgressDialog removes them together with the progress dialog.
 * catchError and getErrorString parse a server reply for its status and data fields and turn
 * non-200 statuses into toasts, field prompts and integer result codes.
 */
package com.prilara.android.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.customcontrol.WCCLoadingView;
import com.prilara.android.customcontrol.WCCNetWorkConnectFail;
import com.prilara.android.model.SystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FinishBroadcastReceiver;

public class BaseActivity extends FragmentActivity {

    /**
     * Public static prices shared by every instance; all five start at 98, and nothing in this
     * class changes them.
     */
    public static float standard_price_oil98 = 98;
    public static float standard_price_oil97 = 98;
    public static float standard_price_oil93 = 98;
    public static float standard_price_oil0 = 98;
    public static float standard_price_oilcng = 98;

    /**
     * Created on the first showProgressDialog call and reused afterwards; dismissProgressDialog
     * only hides it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Dismissed by dismissProgressDialog whenever it is not null.
     */
    private Dialog dialog = null;
    /**
     * Built once in onCreate, so showLoadingAnimation and dismissProgressDialog depend on onCreate
     * having run.
     */
    private WCCLoadingView loadingView;
    /**
     * Created lazily by showRefreshFailDialog and kept for reuse; it stays null until the first
     * call.
     */
    private WCCNetWorkConnectFail netWorkFailView;

    /**
     * Built with this activity, registered for the "finish" action in onCreate and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver mFinishReceiver = new FinishBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregisterReceiver call in onDestroy; while the
        // activity exists, any broadcast with the action "finish" reaches the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish");
        registerReceiver(mFinishReceiver, intentFilter);
        // Makes this activity the shared context. onResume repeats this, so the activity brought
        // to the front most recently is the one held.
        ApplicationContext.getInstance().setContext(this);
        initLoadingView();
    }

    private void initLoadingView(){
        loadingView = new WCCLoadingView(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared context back to this activity after another activity replaced it, for
        // example on returning from a child screen.
        ApplicationContext.getInstance().setContext(this);
    }

    @Override
    protected void onDestroy() {
        // Both steps share one try, so an exception from saveSystemConfig also skips the
        // unregister. Either way the error is printed and super.onDestroy still runs.
        try {
            saveSystemConfig();
            unregisterReceiver(mFinishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void showProgressDialog(String msg){
        // Nothing is shown while the activity is finishing, so a late call during teardown has no
        // effect.
        if(!this.isFinishing()){
            if(progressDialog == null){
                progressDialog = new ProgressDialog(this);
            }
            // While the dialog is already showing, a new msg is ignored and the old text stays.
            // The user can cancel the dialog with the back key.
            if(!progressDialog.isShowing()){
                progressDialog.setMessage(msg);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        }

    }
    public void showLoadingAnimation(){
        FrameLayout activityContentLayout = getContentLayout();
        // Adding a view that already has a parent throws IllegalStateException, so the overlay is
        // attached only when indexOfChild reports -1; repeated calls add it once.
        if (-1 == activityContentLayout.indexOfChild(loadingView)) {
            activityContentLayout.addView(loadingView);
        }
    }
    public void showRefreshFailDialog(View.OnClickListener listener){

        FrameLayout activityContentLayout = getContentLayout();
        if (netWorkFailView == null) {
            netWorkFailView = new WCCNetWorkConnectFail(this);
        }
        // The click listener is replaced on every call, even when the view is already attached, so
        // the latest caller's listener handles the button.
        netWorkFailView.setImageButtonOnClickListener(listener);
        if (-1 == activityContentLayout.indexOfChild(netWorkFailView)) {
            activityContentLayout.addView(netWorkFailView);
        }

    }


    /**
     * Each part is skipped when absent, so this can be called when nothing is shown. It also
     * removes the loading view and the network-failure view if they are attached.
     */
    public void dismissProgressDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if(dialog != null){
            dialog.dismiss();
        }

        FrameLayout activityContentLayout = getContentLayout();
        if (-1 != activityContentLayout.indexOfChild(loadingView)) {
            activityContentLayout.removeView(loadingView);
        }
        // indexOfChild(null) returns -1, so this step is skipped while showRefreshFailDialog has
        // never run and netWorkFailView is still null.
        if (-1 != activityContentLayout.indexOfChild(netWorkFailView)) {
            activityContentLayout.removeView(netWorkFailView);
        }
    }
    /**
     * Returns 5 when the status is 200 or the reply cannot be parsed (bad JSON, or a missing data
     * or status field). Returns 10 for status 401 with the error marker, and 4 for every other
     * non-200 status. For example, status 404 with data equal to R.string.error shows err_code_404
     * and returns 4. Status 418, or a 500 with other data, shows nothing and returns 4.
     */
    public int catchError(String str){
        int isTokenTimeout = 5;
        try{
            JSONObject json = new JSONObject(str);
            String data_field = json.getString(CommonInterface.DATA_FIELD);
            int status_field = json.getInt(CommonInterface.STATUS_FIELD);
            if ( status_field!= 200 ) {
                // A status gets a toast only when the data field holds exactly the localized error
                // text; otherwise no message is shown, but the result still becomes 4.
                if ( data_field.equals( getResources().getString( R.string.error ).toString() ) ) {
                    switch ( status_field ) {
                        case 400:
                            Toast.makeText(this, R.string.err_code_400, Toast.LENGTH_SHORT).show();
                            break;
                        case 401:
                            Toast.makeText(this, R.string.err_code_401, Toast.LENGTH_SHORT).show();
                            // 401 returns 10 at once and skips the assignment of 4 below, so
                            // callers can tell this status apart.
                            return 10;
                        case 402:
                            Toast.makeText(this, R.string.err_code_402, Toast.LENGTH_SHORT).show();
                            break;
                        case 403:
                            Toast.makeText(this, R.string.err_code_403, Toast.LENGTH_SHORT).show();
                            break;
                        case 404:
                            Toast.makeText(this, R.string.err_code_404, Toast.LENGTH_SHORT).show();
                            break;
                        case 405:
                            Toast.makeText(this, R.string.err_code_405, Toast.LENGTH_SHORT).show();
                            break;
                        case 406:
                            Toast.makeText(this, R.string.err_code_406, Toast.LENGTH_SHORT).show();
                            break;
                        case 407:
                            Toast.makeText(this, R.string.err_code_407, Toast.LENGTH_SHORT).show();
                            break;
                        case 408:
                            Toast.makeText(this, R.string.err_code_408, Toast.LENGTH_SHORT).show();
                            break;
                        case 409:
                            Toast.makeText(this, R.string.err_code_409, Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(this, R.string.err_code_500, Toast.LENGTH_SHORT).show();
                            break;
                        case 501:
                            Toast.makeText(this, R.string.err_code_501, Toast.LENGTH_SHORT).show();
                            break;
                        case 506:
                            Toast.makeText(this, R.string.err_code_506, Toast.LENGTH_SHORT).show();
                            break;
                        case 507:
                            Toast.makeText(this, R.string.err_code_507, Toast.LENGTH_SHORT).show();
                            break;
                        case 508:
                            Toast.makeText(this, R.string.err_code_508, Toast.LENGTH_SHORT).show();
                            break;
                        case 509:
                            Toast.makeText(this, R.string.err_code_509, Toast.LENGTH_SHORT).show();
                            break;
                        case 510:
                            Toast.makeText(this, R.string.err_code_510, Toast.LENGTH_SHORT).show();
                            break;
                        case 511:
                            Toast.makeText(this, R.string.err_code_511, Toast.LENGTH_SHORT).show();
                            break;
                        case 512:
                            Toast.makeText(this, R.string.err_code_512, Toast.LENGTH_SHORT).show();
                            break;
                        case 513:
                            Toast.makeText(this, R.string.err_code_513, Toast.LENGTH_SHORT).show();
                            break;
                        case 514:
                            Toast.makeText(this, R.string.err_code_514, Toast.LENGTH_SHORT).show();
                            break;
                        case 515:
                            Toast.makeText(this, R.string.err_code_515, Toast.LENGTH_SHORT).show();
                            break;
                        case 516:
                            Toast.makeText(this, R.string.err_code_516, Toast.LENGTH_SHORT).show();
                            break;
                        case 517:
                            Toast.makeText(this, R.string.err_code_517, Toast.LENGTH_SHORT).show();
                            break;
                        // Unlisted codes, such as 502 to 505, show no toast and fall through to
                        // the result 4.
                        default:
                            break;
                    }
                }
                isTokenTimeout = 4;
            }

        }catch(JSONException e){
            // A parse failure returns the initial 5, the same value as a status of 200.
            return isTokenTimeout;
        }
        return isTokenTimeout;
    }

    /**
     * The reply is parsed twice. The first pass gets the text, which is set as the field's error
     * prompt when both the field and the text are non-null. The second pass, in
     * catchError(String), shows the toast and returns the code.
     */
    public int catchError(String str,EditTextM editTextM){
        String errorString = getErrorString(str);
        if(editTextM != null && errorString!=null){
            editTextM.setTextErrorPrompt(errorString);
        }
        return catchError(str);
    }

    /**
     * Returns null for status 200 or an unparseable reply. Returns the matching err_code string
     * when the data field equals R.string.error and the status is listed, and the literal fallback
     * text for any other non-200 reply. Except for 400, the strings are fetched with a format
     * argument of 0.
     */
    public String getErrorString(String str){
        String errorString=null;
        try{
            JSONObject json = new JSONObject(str);
            String data_field = json.getString(CommonInterface.DATA_FIELD);
            int status_field = json.getInt(CommonInterface.STATUS_FIELD);
            if ( status_field!= 200 ) {
                if ( data_field.equals( getResources().getString( R.string.error ).toString() ) ) {
                    switch ( status_field ) {
                        case 400:
                            errorString=getString(R.string.err_code_400);
                            break;
                        case 401:
                            errorString=getString(R.string.err_code_401, 0);
                            break;
                        case 402:
                            errorString=getString(R.string.err_code_402, 0);
                            break;
                        case 403:
                            errorString=getString(R.string.err_code_403, 0);
                            break;
                        case 404:
                            errorString=getString(R.string.err_code_404, 0);
                            break;
                        case 405:
                            errorString=getString(R.string.err_code_405, 0);
                            break;
                        case 406:
                            errorString=getString(R.string.err_code_406, 0);
                            break;
                        case 407:
                            errorString=getString(R.string.err_code_407, 0);
                            break;
                        case 408:
                            errorString=getString(R.string.err_code_408, 0);
                            break;
                        case 409:
                            errorString=getString(R.string.err_code_409, 0);
                            break;
                        case 500:
                            errorString=getString(R.string.err_code_500, 0);
                            break;
                        case 501:
                            errorString=getString(R.string.err_code_501, 0);
                            break;
                        case 506:
                            errorString=getString(R.string.err_code_506, 0);
                            break;
                        case 507:
                            errorString=getString(R.string.err_code_507, 0);
                            break;
                        case 508:
                            errorString=getString(R.string.err_code_508, 0);
                            break;
                        case 509:
                            errorString=getString(R.string.err_code_509, 0);
                            break;
                        case 510:
                            errorString=getString(R.string.err_code_510, 0);
                            break;
                        case 511:
                            errorString=getString(R.string.err_code_511, 0);
                            break;
                        case 512:
                            errorString=getString(R.string.err_code_512, 0);
                            break;
                        case 513:
                            errorString=getString(R.string.err_code_513, 0);
                            break;
                        case 514:
                            errorString=getString(R.string.err_code_514, 0);
                            break;
                        case 515:
                            errorString=getString(R.string.err_code_515, 0);
                            break;
                        case 516:
                            errorString=getString(R.string.err_code_516, 0);
                            break;
                        case 517:
                            errorString=getString(R.string.err_code_517, 0);
                            break;
                        default:
                            // The error marker with an unlisted status, for example 418, gives the
                            // fallback text rather than null.
                            errorString="错误";
                            break;
                    }
                }else {
                    // Data other than the error marker also yields the fallback text, whereas
                    // catchError shows nothing in that case.
                    errorString="错误";
                }
            }

        }catch(JSONException e){

        }
        // A JSONException leaves errorString null, so callers must treat null as having no error
        // text.
        return errorString;

    }
    /**
     * Shows the 401 toast and clears every cache held by ApplicationContext; it starts no activity
     * itself.
     */
    public void startLoginActivity(){
        Toast.makeText(this, R.string.err_code_401, Toast.LENGTH_SHORT).show();
        ApplicationContext.getInstance().clearAllCache();
    }

    /**
     * Casts android.R.id.content to a FrameLayout; every overlay method adds views to or removes
     * them from this container.
     */
    private FrameLayout getContentLayout() {
        return (FrameLayout) this
                .findViewById(android.R.id.content);
    }

    /**
     * Called from onDestroy before the receiver is unregistered, so every activity being destroyed
     * writes the SystemConfig singleton.
     */
    private void saveSystemConfig(){
        SystemConfig config = SystemConfig.getInstance();
        config.save();
    }

}
