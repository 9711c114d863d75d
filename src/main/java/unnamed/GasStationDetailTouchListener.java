/*
 * Touch handler for the detail popup area: a finger lift above the top edge of the item_main view
 * dismisses both the detail popup and its background window.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.R;
import com.prilara.android.ui.main.GasStationDetailPopupWindow;
import com.prilara.android.ui.main.PopupBgWindow;

/**
 * 加油站详情点击事件
 *
 */
public class GasStationDetailTouchListener implements View.OnTouchListener
{

   final GasStationDetailPopupWindow detailWindow;
   final PopupBgWindow bgWindow;
   public GasStationDetailTouchListener(GasStationDetailPopupWindow detailWindow, 
         PopupBgWindow bgWindow) {
      this.detailWindow = detailWindow;
      this.bgWindow = bgWindow;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // 比较触摸的Y坐标和popupWindow上边缘的Y坐标，防止点击popupWindow时发生响应
      View view=detailWindow.getContentFrame().findViewById(R.id.item_main);
      // Compares item_main's top, in its parent's coordinates, with the event y in the touched
      // view's coordinates; e.g. top 300 and a lift at y 120 closes, a lift at y 450 does not.
      int height = view.getTop();
           int y = (int) event.getY();
           if (event.getAction() == MotionEvent.ACTION_UP) {
              if (y < height) {
                 detailWindow.dismiss();
                 bgWindow.dismiss();
              }
           }
           // Every event is consumed, including down and move events that close nothing.
           return true;
   }

}
