/*
 * Dialog button handler for the bun store that only dismisses the dialog; it starts no exchange
 * and no reload.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.BunStoreActivity;

public class BunStoreDismissListener implements DialogInterface.OnClickListener {
    final BunStoreActivity activity;
    
    public BunStoreDismissListener(BunStoreActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
