/*
 * Dialog confirm handler for the bun store that dismisses the dialog and then reloads the store's
 * bun data.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.BunStoreActivity;

public class BunStoreConfirmListener implements DialogInterface.OnClickListener {
    final BunStoreActivity activity;
    
    public BunStoreConfirmListener(BunStoreActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first, so it is already closed when the reload starts.
        BunStoreActivity.reloadBunData(activity);
    }
}
