/*
 * Gesture callbacks for the one-page guide; only onFling acts, the rest return false or do
 * nothing. A leftward fling finishes the activity when its class name is AboutActivity, and
 * otherwise calls setGuided then goHome.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilara.android.ui.main.GuideOnePageActivity;

/**
 * 引导页左右滑动监听
 *
 */
public class GuideOnePageGestureListener implements GestureDetector.OnGestureListener
{

   final GuideOnePageActivity activity;
   public GuideOnePageGestureListener(GuideOnePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onDown(MotionEvent e) {
      return false;
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
           float velocityY) {
      // Either MotionEvent may be null for a fling, in which case it is ignored.
      if(e1 == null || e2 == null) {
              return false;
      }
      // Counts only when end x is smaller than start x, e.g. 500 to 100 gives -400; vertical
      // distance and velocity are not checked.
      if(e2.getX() - e1.getX() < 0){
         if(GuideOnePageActivity.getClassName(activity) != null 
               && GuideOnePageActivity.getClassName(activity).equals("AboutActivity")){
            activity.finish();
         }else{
            activity.setGuided();
            activity.goHome();
         }
      }
      // False is returned whether or not the fling acted.
      return false;
   }

   @Override
   public void onLongPress(MotionEvent e) {
   }

   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
           float distanceY) {
      return false;
   }

   @Override
   public void onShowPress(MotionEvent e) {
   }

   @Override
   public boolean onSingleTapUp(MotionEvent e) {
      return false;
   }

}
