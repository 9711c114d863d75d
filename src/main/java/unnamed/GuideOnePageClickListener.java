/*
 * Ends the one-page guide on a click by calling setGuided and then goHome on the activity.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.main.GuideOnePageActivity;

/**
 * 引导页点击事件
 *
 */
public class GuideOnePageClickListener implements View.OnClickListener
{

   final GuideOnePageActivity activity;
   public GuideOnePageClickListener(GuideOnePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.setGuided();
      activity.goHome();
   }
}
