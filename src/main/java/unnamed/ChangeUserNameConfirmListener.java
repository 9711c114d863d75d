/*
 * Handles the confirm button of the user-name dialog by copying the typed name into the activity's
 * launching intent, flagging whether it equals the original name, and returning that intent as the
 * activity result before closing the activity and the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilara.android.ui.main.ChangeUserNameActivity;

/**
 * 用户名修改-保存修改名字
 * 
 */
public class ChangeUserNameConfirmListener implements DialogInterface.OnClickListener
{

   final ChangeUserNameActivity activity;
   public ChangeUserNameConfirmListener(ChangeUserNameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = activity.getIntent();
      intent.putExtra("username", ChangeUserNameActivity.getUsernameEdit(activity).getText().toString());
      //若输入的新用户名与用户原用户名一样，则设置为不可修改
      if(ChangeUserNameActivity.getUsernameEdit(activity).getText().toString().equals(ChangeUserNameActivity.getOriginalName(activity))){
    	  // un_editable is 1 only when the text equals the original exactly, e.g. original
    	  // "abc123" and typed "abc123"; "abc124" gives 0.
    	  intent.putExtra("un_editable", 1);
      }else{
    	  intent.putExtra("un_editable", 0);
      }
      activity.setResult(0, intent);
      activity.finish();
      dialog.dismiss();
   }

}
