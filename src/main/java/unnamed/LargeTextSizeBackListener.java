/*
 * Makes the back control on the text size screen act like the system back key by calling the
 * activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.main.LargeTextSizeActivity;

/**
 * 文字设置退到设置
 *
 */
public class LargeTextSizeBackListener implements View.OnClickListener
{

   final LargeTextSizeActivity activity;
   public LargeTextSizeBackListener(LargeTextSizeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onBackPressed();
   }
}
