/*
 * Dismisses the filter background window on any touch event, of any action, and returns true so
 * the touch counts as handled by that view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.ui.main.FilterBgWindow;

/**
 * 筛选条件背景监听-主要用处是关闭popupwindow
 *
 */
public class FilterBgTouchListener implements View.OnTouchListener
{

   final FilterBgWindow window;
   public FilterBgTouchListener(FilterBgWindow window) {
      this.window = window;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      window.dismiss();
      return true;
   }
}
