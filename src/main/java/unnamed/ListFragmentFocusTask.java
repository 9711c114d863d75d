/*
 * Runnable telling the fragment's list view that a focusable view, itself, is available; the list
 * view must already exist when run executes.
 */
package unnamed;

import android.support.v4.app.ListFragment;

/**
 * focus相关函数
 * 
 *
 */
public class ListFragmentFocusTask implements Runnable
{

   final ListFragment fragment;
   public ListFragmentFocusTask(ListFragment fragment) {
      this.fragment = fragment;
   }

  @Override
  public void run() {
   	fragment.getListView().focusableViewAvailable(fragment.getListView());
  }
};
