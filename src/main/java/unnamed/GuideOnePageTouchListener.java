/*
 * Routes every touch on the one-page guide view to the activity's gesture detector and returns
 * true, consuming it so the view's own touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.ui.main.GuideOnePageActivity;

/**
 * 引导页左右滑动
 * 
 */
public class GuideOnePageTouchListener implements View.OnTouchListener
{

   final GuideOnePageActivity activity;
   public GuideOnePageTouchListener(GuideOnePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      GuideOnePageActivity.getGestureDetector(activity).onTouchEvent(event);
      return true;
   }

}
