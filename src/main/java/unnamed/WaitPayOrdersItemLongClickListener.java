/*
 * Forwards a long press on a FuelGrouponWaitPayOrdersFragment row to the fragment's static
 * onOrderLongClick, passing that row's order code. Before that, it logs the code and the bean's
 * hash code under the "override" tag.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;

public class WaitPayOrdersItemLongClickListener implements AdapterView.OnItemLongClickListener{
	public WaitPayOrdersItemLongClickListener(FuelGrouponWaitPayOrdersFragment fuelGrouponWaitPayOrdersFragment) {
		this.fragment = fuelGrouponWaitPayOrdersFragment;
    }
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The adapter item must be a MyFuelOrderThumbnailBean, or this cast throws
		// ClassCastException.
		MyFuelOrderThumbnailBean bean = (MyFuelOrderThumbnailBean) parent.getAdapter().getItem(position);
		Log.i("override", bean.getOrder_code() + " " + bean.hashCode());
		FuelGrouponWaitPayOrdersFragment.onOrderLongClick(fragment, bean.getOrder_code());
		// Returning true consumes the long press, so the list does not also treat it as an item
		// click.
		return true;
	}
	final FuelGrouponWaitPayOrdersFragment fragment;
}
