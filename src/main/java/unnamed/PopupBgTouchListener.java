/*
 * Dismisses the popup background window on any touch and returns true, so the touch counts as
 * handled by that view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.ui.main.PopupBgWindow;

/**
 * 弹窗背景：触摸时关闭
 * 
 */
public class PopupBgTouchListener implements View.OnTouchListener
{

   final PopupBgWindow window;
   public PopupBgTouchListener(PopupBgWindow window) {
      this.window = window;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      window.dismiss();
      return true;
   }

}
