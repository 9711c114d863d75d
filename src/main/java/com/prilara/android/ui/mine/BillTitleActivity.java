/*
 * Manages the user's list of invoice titles: it loads them from the server, adds a new one, makes
 * one the default and deletes one after a confirmation dialog. Each server call builds a JSON
 * object holding a success id, a failure id and a URL, and passes it to the controller manager's
 * basic task. The reply comes back later in refresh, which dispatches on those same ids.
 * currentBillTitle is the state that links a request to its reply: it is set before the add,
 * set-default and delete requests and read again when their replies are handled. The activity is
 * added to the controller manager's IActivity set in onResume and removed in onPause.
 */
package com.prilara.android.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.UserInfoBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BillTitleCancelListener;
import unnamed.BillTitleDeleteConfirmListener;
import unnamed.BillTitleItemClickListener;
import unnamed.BillTitleItemLongClickListener;
import unnamed.BillTitleTextWatcher;

public class BillTitleActivity extends BaseActivity implements View.OnClickListener, IActivity{
    private LinearLayout emptyView;
    private EditTextMat titleEdit;
    private Button addButton;
    private ListView listView;
    /**
     * Low 32 bits of the creation time in milliseconds, set once in initView and sent as
     * activity_flag with add and delete requests.
     */
    private  int activityFlag;
    
    private BillTitleAdapter billTitleAdapter;
    /**
     * The single list of entries; the adapter receives this same list reference, so changes made
     * here appear once refreshAdapter calls notifyDataSetChanged.
     */
    private ArrayList<BillTitleActivity.BillTitleEntry> billTitles;
    /**
     * Entry that the next or pending request acts on: a fresh entry for add, whatever the
     * listeners pass to setCurrentBillTitle, or the first remaining entry after the default is
     * deleted.
     */
    private BillTitleEntry currentBillTitle;
    
    // Accessors used by the listener classes
    public static Button getAddButton(BillTitleActivity address){
        return address.addButton;
    }
    
    /**
     * Returns the entry just assigned, because a Java assignment expression yields its value.
     */
    public static BillTitleEntry setCurrentBillTitle(BillTitleActivity address,BillTitleEntry title){
        return address.currentBillTitle = title;
    }
    
    /**
     * Sends the set-default request for currentBillTitle, so callers must set currentBillTitle
     * first.
     */
    public static void callRequestSetDefault(BillTitleActivity title){
        title.getContentLayout();
    }
    
    /**
     * Shows the delete confirmation dialog built in saveSystemConfig.
     */
    public static void callShowDeleteDialog(BillTitleActivity title){
        title.saveSystemConfig();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BillTitleActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BillTitleActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_title);
        initView();
        init();
    }

    @Override
    public void initView() {
        activityFlag = (int) System.currentTimeMillis();
        titleEdit = (EditTextMat)findViewById(R.id.edit_title);
        addButton = (Button)findViewById(R.id.btn_add);
        listView = (ListView)findViewById(R.id.lv_billtitle);
        emptyView = (LinearLayout)findViewById(R.id.ll_no_content);
        
        // The add button starts disabled; in this file only the add-failure branch of refresh
        // enables it again.
        addButton.setEnabled(false);
        addButton.setOnClickListener(this);
    }

    @Override
    public void init() {
        currentBillTitle = new BillTitleEntry();
        billTitles = new ArrayList<BillTitleEntry>();
        billTitleAdapter = new BillTitleAdapter();
        listView.setAdapter(billTitleAdapter);
        listView.setEmptyView(emptyView);
        // Titles are capped at 50 characters in the editor.
        titleEdit.setMaxLength(50);
        titleEdit.addTextChangedListener(new BillTitleTextWatcher(this));
        listView.setOnItemClickListener(new BillTitleItemClickListener(this));
        listView.setOnItemLongClickListener(new BillTitleItemLongClickListener(this));
        // Starts the initial load; its reply fills billTitles in handleLoadResult.
        initLoadingView();
    }

    /**
     * Requests all saved titles; the reply id is 354 on success and 335 on failure, matching the
     * cases in refresh. An exception while building the JSON is printed, and the load is not
     * retried.
     */
    private void initLoadingView() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 354);
            jsonObject.put(BasicTask.FAILED_ID_FIELD, 335);
            jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carfuel.example/v1/user/getMyAllBillTitles");

            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to make currentBillTitle the default, keyed by its billId; a successful
     * reply arrives as 342 and is applied in handleSetDefaultResult.
     */
    private void getContentLayout() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 342);
            jsonObject.put(BasicTask.FAILED_ID_FIELD, 343);
            jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carfuel.example/v1/user/setMyDefaultBillTitle");
            jsonObject.put("bill_id", currentBillTitle.billId);
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog for deleting; both buttons get listeners that hold this activity, and
     * the dialog can be cancelled.
     */
    private void saveSystemConfig() {
        new AlertDialogM.Builder(this).setMessage("删除发票抬头?")
                .setPositiveButton(R.string.btn_confirm, new BillTitleDeleteConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel, new BillTitleCancelListener(this))
                .setCancelable(true).create().show();
    }

    /**
     * Public so the confirm listener can call it; it removes currentBillTitle on the server, and
     * the entry leaves the local list only when the 340 reply is handled.
     */
    public void deleteBillTitle() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 340);
            jsonObject.put(BasicTask.FAILED_ID_FIELD, 341);
            jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carfuel.example/v1/user/removeBillTitle");
            jsonObject.put("bill_id", currentBillTitle.billId);
            jsonObject.put("activity_flag", activityFlag);
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new title text; the id the server assigns comes back in the 338 reply.
     */
    private void requestAddBillTitle() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 338);
            jsonObject.put(BasicTask.FAILED_ID_FIELD, 339);
            jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carfuel.example/v1/user/addBillTitle");
            jsonObject.put("bill_title", currentBillTitle.title);
            jsonObject.put("activity_flag", activityFlag);

            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        String result = "";

        if (msg.obj != null) {
            result = msg.obj.toString();
        }
        // Network failures only show a toast, except a failed add, which also re-enables the add
        // button so the user can try again.
        switch (msg.what) {
        case 338:
            handleAddResult(result);
            break;
        case 339:
            addButton.setEnabled(true);
            ToastUtils.toastShort(this, R.string.err_netfail);
            break;
        case 340:
            handleDeleteResult(result);
            break;
        case 341:
            ToastUtils.toastShort(this, R.string.err_netfail);
            break;
        case 342:
            handleSetDefaultResult(result);
            break;
        case 343:
            ToastUtils.toastShort(this, R.string.err_netfail);
            break;
        case 354:
            handleLoadResult(result);
            break;
        case 335:
            ToastUtils.toastShort(this, R.string.err_netfail);
            break;
        }
    }

    /**
     * On success the server's bill_id, or -1 if it is absent, is stored in the entry, which joins
     * the list as non-default. The editor is then cleared and the set-default request is sent at
     * once, so a newly added title is marked default only after that second reply succeeds.
     */
    private void handleAddResult(String result) {
        if (!ReturnedStringParser.catchError(result, this)) {
            try {
                JSONObject returnedObject = new JSONObject(ReturnedStringParser.getData(result,
                        this));
                currentBillTitle.billId = SafeJSONObject.getInt(returnedObject, "bill_id", -1);
                currentBillTitle.isDefault = false;
                billTitles.add(currentBillTitle);
                titleEdit.getEditText().setText("");
                refreshAdapter();
                getContentLayout();
                AndroidSystemUtils.hideInputBroad(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleDeleteResult(String result) {
        if (!ReturnedStringParser.catchError(result, this)) {

            // currentBillTitle may already be gone from billTitles; findIndexById returns -1 when
            // the id is absent, and the reply is then ignored.
            int index = findIndexById(currentBillTitle.billId);
            if (index < 0) {
                return;
            }
            billTitles.remove(index);
            refreshAdapter();

            // If the deleted title is the user's stored default, the stored title is cleared and,
            // when titles remain, the first one is sent as the new default; for example, deleting
            // default A from [A, B, C] leaves [B, C] and requests B.
            if (ApplicationContext.getInstance().getUserInfoBean() != null
                    && ApplicationContext.getInstance().getUserInfoBean().getBill_title().equals(
                            currentBillTitle.title)) {
                updateUserBillTitle("");
                if (billTitles.size() > 0) {
                    currentBillTitle = billTitles.get(0);
                    getContentLayout();
                }
            }
        }
    }

    /**
     * Linear search by billId; returns the position of the first match, or -1.
     */
    private int findIndexById(int id) {
        for (int i = 0; i < billTitles.size(); i++) {
            if (id == billTitles.get(i).billId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the title in the user profile, then marks as default only the entries whose billId
     * matches currentBillTitle and clears the flag on all others.
     */
    private void handleSetDefaultResult(String result) {
        if (!ReturnedStringParser.catchError(result, this)) {
            updateUserBillTitle(currentBillTitle.title);
            for (BillTitleEntry billTitle : billTitles) {
                if (billTitle.billId == currentBillTitle.billId) {
                    billTitle.isDefault = true;
                } else {
                    billTitle.isDefault = false;
                }
            }
            refreshAdapter();
        }
    }

    /**
     * Writes the title into the cached user, saves the user's JSON through setUserInfo and sets
     * RESULT_OK so that a caller using startActivityForResult sees a change. Nothing happens when
     * no user is loaded.
     */
    private void updateUserBillTitle(String title) {
        UserInfoBean user = ApplicationContext.getInstance().getUserInfoBean();
        if (user != null) {
            user.setBill_title(title);
            ApplicationContext.getInstance().setUserInfo(user.getJsonString());
            setResult(RESULT_OK);
        }
    }

    /**
     * Appends each item in bill_items to billTitles, and a missing array counts as empty. Existing
     * entries are not cleared first; the list is empty beforehand only because init created it.
     */
    private void handleLoadResult(String result) {
        if (!ReturnedStringParser.catchError(result, this)) {
            try {
                JSONObject returnedObject = new JSONObject(ReturnedStringParser.getData(result,
                        this));
                JSONArray jsonArray = SafeJSONObject.getJSONArray(returnedObject, "bill_items",
                        new JSONArray());
                for (int i = 0; i < jsonArray.length(); i++) {
                    BillTitleEntry title = getBillTitleFromJson(jsonArray.getJSONObject(i));
                    billTitles.add(title);
                }
                refreshAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_add:
            MobclickAgent.onEvent(this, "BillTitleActivity_add_billTitle");
            addButton.setEnabled(false);
            currentBillTitle = new BillTitleEntry();
            // All spaces are stripped, not only the outer ones, so "a b c" is sent as "abc"; the
            // button is disabled before validating so repeated taps send nothing more.
            currentBillTitle.title = titleEdit.getText().toString().replace(" ", "");
            if (validateNewTitle()) {
                requestAddBillTitle();
            }
            break;
        }
    }

    /**
     * The duplicate check runs before the limit check, so with 8 entries a duplicate shows the
     * duplicate message, and any other title fails the count test at 8 or more. Both toasts pass
     * 0, which is Toast.LENGTH_SHORT.
     */
    private boolean validateNewTitle() {
        for (BillTitleEntry title : billTitles) {
            if (title.title.equals(currentBillTitle.title)) {
                Toast.makeText(this, " 此发票抬头已存在，不能重复添加", 0).show();
                return false;
            }
        }
        if (billTitles.size() >= 8) {
            Toast.makeText(this, "最多只能添加8条记录哦", 0).show();
            return false;
        }
        return true;
    }

    /**
     * Hands over the same list reference and triggers notifyDataSetChanged.
     */
    private void refreshAdapter() {
        billTitleAdapter.setBillTitles(billTitles);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registration with the controller manager is paired: it is added here and removed in
        // onPause, next to the analytics session calls.
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    /**
     * Adapter over a list reference shared with the activity; each row shows the title and an icon
     * chosen by isDefault.
     */
    class BillTitleAdapter extends BaseAdapter {
        private ArrayList<BillTitleEntry> billTitles = new ArrayList<BillTitleEntry>();
        /**
         * The inflater comes from the enclosing activity when the adapter is created.
         */
        private LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        public BillTitleAdapter() {}

        public void setBillTitles(ArrayList<BillTitleEntry> addresses) {
            this.billTitles = addresses;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return billTitles.size();
        }

        @Override
        public Object getItem(int position) {
            return getBillTitle(position);
        }

        public BillTitleEntry getBillTitle(int position) {
            return billTitles.get(position);
        }

        /**
         * Row ids are the server billIds.
         */
        @Override
        public long getItemId(int position) {
            return getBillTitle(position).billId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BillTitleEntry title = getBillTitle(position);
            ViewHolder holder;
            // New rows are inflated once and their views cached in a ViewHolder tag, and recycled
            // rows reuse that holder. Every bound value must therefore be set on each call, as the
            // icon is in both branches.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkView = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(title.title);
            if (title.isDefault) {
                holder.checkView.setImageResource(R.drawable.icon_check);
            } else {
                holder.checkView.setImageResource(R.drawable.ic_action_done);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView nameView;
            public ImageView checkView;

            private ViewHolder() {}
        }
    }

    /**
     * Builds an entry from one server item, using 0 for a missing bill_id and an empty string for
     * a missing title. The entry is marked default when its title equals the user's stored bill
     * title.
     */
    public BillTitleEntry getBillTitleFromJson(JSONObject jsonObject) {
        BillTitleEntry title = new BillTitleEntry();
        title.billId = SafeJSONObject.getInt(jsonObject, "bill_id", 0);
        title.title = SafeJSONObject.getString(jsonObject, "bill_title", "");
        if (ApplicationContext.getInstance().getUserInfoBean() != null
                && ApplicationContext.getInstance().getUserInfoBean().getBill_title().equals(
                        title.title)) {
            title.isDefault = true;
        } else {
            title.isDefault = false;
        }
        return title;
    }

    /**
     * Inner, non-static entry type whose private fields the enclosing activity and adapter read
     * and write directly.
     */
    public class BillTitleEntry {
        private int billId;
        private String title;
        private boolean isDefault;

        private BillTitleEntry() {}
    }
}
