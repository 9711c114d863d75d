/*
 * Runnable that dismisses the background window held by a filter popup dismiss listener, which
 * posts it after a delay.
 */
package unnamed;

/**
 *  Make background drop later than popup 
 */
class FilterBgDismissTask implements Runnable
{

   final FilterPopupDismissListener dismissListener;
   FilterBgDismissTask(FilterPopupDismissListener dismissListener) {
      this.dismissListener = dismissListener;
   }
   
   @Override
   public void run() {
      dismissListener.bgWindow.dismiss();
   }
}
