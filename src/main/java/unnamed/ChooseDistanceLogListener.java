/*
 * Distance listener for a ChooseDistanceBar that only writes each reported distance to the Android
 * info log under the DistanceListener tag.
 */
package unnamed;

import android.util.Log;

import com.prilara.android.customcontrol.ChooseDistanceBar;

public class ChooseDistanceLogListener implements ChooseDistanceBar.DistanceListener 
{

	private final ChooseDistanceBar bar;

	public ChooseDistanceLogListener(ChooseDistanceBar bar) 
	{
		this.bar = bar;
	}
	
	@Override
	public void onDistanceChanged(int distance) 
	{
		Log.i("DistanceListener", "" + distance + "No implement");
	}

}
