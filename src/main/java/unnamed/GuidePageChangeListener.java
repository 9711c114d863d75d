/*
 * Keeps the guide's circle indicator in step with the pager by showing it on the selected page,
 * except on the last page, where it is hidden unless the activity's class name is AboutActivity.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.prilara.android.ui.main.GuideActivity;

/**
 * 页面监听
 * 
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener
{

   final GuideActivity activity;
   public GuidePageChangeListener(GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrollStateChanged(int arg0) {
   }

   @Override
   public void onPageScrolled(int arg0, float arg1, int arg2) {
   }

   @Override
   public void onPageSelected(int position) {
   // With 4 pages, positions 0 to 2 select that dot and show the indicator; position 3 hides it,
   // except when the class name is AboutActivity.
   if (position < activity.getPageViews().size() - 1 ||
                   (activity.getClassName() != null && activity.getClassName().equals("AboutActivity"))) {
           activity.getCircleIndicator().setSelectItem(position);
           activity.getCircleIndicator().setVisibility(View.VISIBLE);
   } else {
           activity.getCircleIndicator().setVisibility(View.GONE);
   }
  }

}
