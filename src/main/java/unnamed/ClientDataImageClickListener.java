/*
 * Click handler that forwards an image item click to the client data activity's onImageItemClick
 * without passing the clicked view.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.mine.ClientDataActivity;

public class ClientDataImageClickListener implements View.OnClickListener {
    final ClientDataActivity activity;
    
    public ClientDataImageClickListener(ClientDataActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onImageItemClick();
    }
}
