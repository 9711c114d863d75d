/*
 * Click handler on the bun records screen that opens the bun store screen, with the records
 * activity as the launching context.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.mine.BunActivity;
import com.prilara.android.ui.mine.BunStoreActivity;

public class BunStoreClickListener implements View.OnClickListener {
    final BunActivity activity;
    
    public BunStoreClickListener(BunActivity activiity) {
        super();
        this.activity = activiity;
    }
    
    @Override
    public void onClick(View v) {
        BunStoreActivity.startActivity(activity);
    }
}
