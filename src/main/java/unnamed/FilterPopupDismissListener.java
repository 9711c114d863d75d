/*
 * On filter popup dismissal, clears the popup's confirmed flag if set, or else clicks its confirm
 * button programmatically, then dismisses the background window 150 ms later through
 * FilterBgDismissTask.
 */
package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

import com.prilara.android.ui.main.FilterBgWindow;
import com.prilara.android.ui.main.FilterPopupWindow;

/**
 * 筛选条件关闭事件监听
 *
 */
public class FilterPopupDismissListener implements PopupWindow.OnDismissListener
{
   
   final FilterPopupWindow popupWindow;
   final FilterBgWindow bgWindow;
   public FilterPopupDismissListener(FilterPopupWindow popupWindow, 
         FilterBgWindow bgWindow) {
      this.popupWindow = popupWindow;
      this.bgWindow = bgWindow;
   }

   @Override
   public void onDismiss() {
      // Resetting the flag makes the next showing start unconfirmed; closing without confirming
      // still runs the confirm button's click handler.
      if (popupWindow.isConfirmed()) {
              popupWindow.setConfirmed(false);
      } else {
        popupWindow.getConfirmButton().performClick();
      }
      new Handler().postDelayed(new FilterBgDismissTask(this), 150);
   }
}
