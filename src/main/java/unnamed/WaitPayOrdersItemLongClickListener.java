package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;

/**
 * Passes a long-pressed WaitPay order's code to the fragment.
 */
public class WaitPayOrdersItemLongClickListener implements AdapterView.OnItemLongClickListener{
	public WaitPayOrdersItemLongClickListener(FuelGrouponWaitPayOrdersFragment fuelGrouponWaitPayOrdersFragment) {
		this.fragment = fuelGrouponWaitPayOrdersFragment;
    }
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MyFuelOrderThumbnailBean bean = (MyFuelOrderThumbnailBean) parent.getAdapter().getItem(position);
		Log.i("override", bean.getOrder_code() + " " + bean.hashCode());
		FuelGrouponWaitPayOrdersFragment.onOrderLongClick(fragment, bean.getOrder_code());
		// Returning false leaves the long press unconsumed, so the list may still handle it
		// further, for example as an item click.
		return false;
	}
	final FuelGrouponWaitPayOrdersFragment fragment;
}
