/*
 * Handles the dialog's other button by dismissing the dialog only; no result is set, the activity
 * stays open, and the stored activity is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.main.ChangeUserNameActivity;

/**
 * 用户名修改-对话框按钮监听
 *
 */
public class ChangeUserNameDismissListener implements DialogInterface.OnClickListener
{

   final ChangeUserNameActivity activity;
   public ChangeUserNameDismissListener(ChangeUserNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

}
