/*
 * Click handler for one cellular item of the bun store adapter; it has the store activity confirm
 * an exchange of that item, reaching the activity through the adapter.
 */
package unnamed;

import android.view.View;

import com.prilara.android.bean.BunStoreBean;
import com.prilara.android.ui.mine.BunStoreActivity;

public class BunStoreCellularClickListener implements View.OnClickListener {
    final BunStoreActivity.CellularAdapter adapter;
    /**
     * Fixed at construction, so each item view needs its own listener instance.
     */
    final BunStoreBean.CellularBean bean;
    
    public BunStoreCellularClickListener(BunStoreActivity.CellularAdapter adapter, BunStoreBean.CellularBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    
    @Override
    public void onClick(View v) {
        BunStoreActivity.confirmExchange(adapter.activity, bean);
    }
}
