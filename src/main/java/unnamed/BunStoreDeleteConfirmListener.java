/*
 * Confirm handler for the exchange dialog: it has the store activity start exchanging the bean
 * this listener was built with, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.bean.BunStoreBean;
import com.prilara.android.ui.mine.BunStoreActivity;

public class BunStoreDeleteConfirmListener implements DialogInterface.OnClickListener {
    final BunStoreActivity activity;
    final BunStoreBean.CellularBean bean;
    
    public BunStoreDeleteConfirmListener(BunStoreActivity activity, BunStoreBean.CellularBean bean) {
        super();
        this.activity = activity;
        this.bean = bean;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the reload confirm handler, the work starts before the dismiss.
        BunStoreActivity.startExchange(activity, bean);
        dialog.dismiss();
    }
}
