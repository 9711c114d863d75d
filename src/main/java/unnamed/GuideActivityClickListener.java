/*
 * Ends the guide on a click by calling setGuided on the activity before goHome, in that order.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.main.GuideActivity;

/**
 * 点击事件
 * 
 */
public class GuideActivityClickListener implements View.OnClickListener
{

   final GuideActivity activity;
   public GuideActivityClickListener(GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.setGuided();
      activity.goHome();
   }
}
