/*
 * Opens the order detail screen for a tapped row of the FuelGrouponWaitComOrdersFragment list,
 * passing the row's order code as the "order_code" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.ui.fragments.FuelGrouponWaitComOrdersFragment;
import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivity;

public class WaitComOrdersItemClickListener implements AdapterView.OnItemClickListener {
	public WaitComOrdersItemClickListener(FuelGrouponWaitComOrdersFragment fuelGrouponWaitComOrdersFragment) {
		this.fragment = fuelGrouponWaitComOrdersFragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyFuelOrderThumbnailBean bean = (MyFuelOrderThumbnailBean) parent.getAdapter().getItem(position);
		// The status string is parsed as an int, so a null or non-numeric status throws
		// NumberFormatException. Statuses 1 to 6 share one branch, and any other value falls to
		// default, which ignores the tap.
		switch (Integer.parseInt(bean.getOrder_status())) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6: {
			Intent intent = new Intent(fragment.getActivity(), FuelGrouponOrderDetailActivity.class);
			intent.putExtra("order_code", bean.getOrder_code());
			fragment.getActivity().startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	final FuelGrouponWaitComOrdersFragment fragment;
}
