/*
 * Gesture callbacks for the guide screen where only onFling acts. A fling whose end x lies left of
 * its start finishes the activity when its class name is AboutActivity, and otherwise calls
 * setGuided then goHome.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilara.android.ui.main.GuideActivity;

/**
 * 手势监听：滑动切换
 * 
 */
public class GuideActivityGestureListener implements GestureDetector.OnGestureListener
{

   final GuideActivity activity;
   public GuideActivityGestureListener(GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onDown(MotionEvent e) {
   return false;
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
           float velocityY) {
   // Either event may be null for a fling, which is then ignored.
   if (e1 == null || e2 == null) {
           return false;
   }
   // Leftward only, e.g. start x 600 and end x 200 gives -400; rightward or zero motion does
   // nothing, and velocity is not checked.
   if (e2.getX() - e1.getX() < 0) {
           if(activity.getClassName() != null && activity.getClassName().equals("AboutActivity")) {
                   activity.finish();
           } else {
                   activity.setGuided();
                   activity.goHome();
           }
   }
   // False is returned even after acting, as from every other callback here.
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
