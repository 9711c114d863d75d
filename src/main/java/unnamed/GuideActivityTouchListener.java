/*
 * Forwards touches to the activity's gesture detector only while the pager shows its last page, so
 * the leaving swipe works there; returning false still lets the pager handle every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.ui.main.GuideActivity;

/**
 * 手势监听同时，滑动viewpager同时切换每页
 * 
 */
public class GuideActivityTouchListener implements View.OnTouchListener
{

   final GuideActivity activity;
   public GuideActivityTouchListener(GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      if (activity.getPager().getCurrentItem() == activity.getPageViews().size() - 1) {
              activity.getGestureDetector().onTouchEvent(event);
      }
      return false;
   }

}
