/*
 * Long-press handler for one cellular item that runs the same exchange confirmation as the click
 * handler for the bean it was built with.
 */
package unnamed;

import android.view.View;

import com.prilara.android.bean.BunStoreBean;
import com.prilara.android.ui.mine.BunStoreActivity;

public class BunStoreCellularLongClickListener implements View.OnLongClickListener {
    final BunStoreActivity.CellularAdapter adapter;
    final BunStoreBean.CellularBean bean;
    
    public BunStoreCellularLongClickListener(BunStoreActivity.CellularAdapter adapter, BunStoreBean.CellularBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    
    @Override
    public boolean onLongClick(View v) {
        BunStoreActivity.confirmExchange(adapter.activity, bean);
        // Consuming the long press keeps the view from also firing its click handler, which would
        // open a second confirmation.
        return true;
    }
}
