/*
 * Closes the shared background window whenever the gas station detail popup is dismissed, so both
 * disappear together however the popup was closed; the detailWindow field is stored but not read
 * here.
 */
package unnamed;

import android.widget.PopupWindow;

import com.prilara.android.ui.main.GasStationDetailPopupWindow;
import com.prilara.android.ui.main.PopupBgWindow;

/**
 * 显示加油列表详情的PopupWindow的消失事件
 * 
 */
public class GasStationDetailDismissListener implements PopupWindow.OnDismissListener
{
   final GasStationDetailPopupWindow detailWindow;
   final PopupBgWindow bgWindow;
   public GasStationDetailDismissListener(GasStationDetailPopupWindow detailWindow, 
         PopupBgWindow bgWindow) {
      this.detailWindow = detailWindow;
      this.bgWindow = bgWindow;
   }

  @Override
  public void onDismiss() {
         bgWindow.dismiss();
  }
}
