/*
 * Records an analytics event through MobclickAgent and stores the selected spinner position as the
 * popup's stat type each time a filter value is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.main.FilterPopupWindow;

/**
 * 筛选条件值选中事件
 * 
 */
public class FilterPopupItemSelectedListener implements AdapterView.OnItemSelectedListener
{
   final FilterPopupWindow window;
   public FilterPopupItemSelectedListener(FilterPopupWindow window) {
      this.window = window;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position,
         long id) {
   	MobclickAgent.onEvent(window.getContext(), "YouDezhonglei");
         // The raw adapter position is stored, so its meaning follows the adapter's item order;
         // onNothingSelected leaves the previous value in place.
         window.setStatType(position);
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }

}
