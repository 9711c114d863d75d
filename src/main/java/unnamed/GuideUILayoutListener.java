/*
 * One-shot layout listener that measures the spacing between the first two point views and hands
 * it to GuideUI.setCurrentPage.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.prilara.android.ui.main.GuideUI;

/**
 * 引导页布局监听
 *
 */
public class GuideUILayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

   final GuideUI guideUi;
   public GuideUILayoutListener(GuideUI guideUi) {
      this.guideUi = guideUi;
   }

   @Override
   public void onGlobalLayout() {
      // Removed first so it runs only once; the container needs at least two children, e.g. lefts
      // 40 and 70 give 30.
      GuideUI.getPointContainer(guideUi).getViewTreeObserver()
              .removeGlobalOnLayoutListener(this);
      GuideUI.setCurrentPage(guideUi, GuideUI.getPointContainer(guideUi).getChildAt(1).getLeft()
                   - GuideUI.getPointContainer(guideUi).getChildAt(0).getLeft());
   }
}
