/*
 * Long-press handler in the bun store that has the activity pick a contact.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.mine.BunStoreActivity;

public class BunStoreLongClickListener implements View.OnLongClickListener {
    final BunStoreActivity activity;
    
    public BunStoreLongClickListener(BunStoreActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public boolean onLongClick(View v) {
        BunStoreActivity.pickContact(activity);
        // Returning false leaves the long press unconsumed, so the view's own long-press handling
        // also runs.
        return false;
    }
}
