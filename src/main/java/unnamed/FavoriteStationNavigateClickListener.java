/*
 * Click listener for a favorite gas station row that records an analytics event and then launches
 * navigation to the station's coordinates, labelled with its name, from the adapter's activity.
 */
package unnamed;

import android.view.View;

import com.map.baidu.navigation.BMapUtil;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.adapters.FavoriteGasStationAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;

public class FavoriteStationNavigateClickListener implements View.OnClickListener
{
	
	private final FavoriteGasStationAdapter adapter;
	private final GasStationBean bean;

	public FavoriteStationNavigateClickListener(FavoriteGasStationAdapter adapter, GasStationBean bean) 
	{
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) 
	{
		MobclickAgent.onEvent(ApplicationContext.getInstance().getContext(), "My_Favor_GasStation_Navigation");
        // The station bean is fixed when the listener is built, so each row needs its own listener
        // instance.
        BMapUtil.launchNavigator(bean.getLatitude(), bean.getLongitude(), bean.getStationName(), FavoriteGasStationAdapter.getActivity(adapter));
	}

}
