/*
 * Click handler that has the change password activity submit the password, leaving all reading of
 * the input to submitPassword.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.mine.ChangePasswordActivity;

public class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;
    
    public ChangePasswordClickListener(ChangePasswordActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        ChangePasswordActivity.submitPassword(activity);
    }
}
