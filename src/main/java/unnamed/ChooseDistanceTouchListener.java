/*
 * Touch listener for a ChooseDistanceBar that passes every event to the bar's gesture detector for
 * live highlighting. On release it commits the highlighted index as the selected distance and
 * notifies the bar's listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.customcontrol.ChooseDistanceBar;

public class ChooseDistanceTouchListener implements View.OnTouchListener 
{
	
	private final ChooseDistanceBar bar;

	public ChooseDistanceTouchListener(ChooseDistanceBar bar) 
	{
		this.bar = bar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		v.performClick();
		ChooseDistanceBar.getGestureDetector(bar).onTouchEvent(event);
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// Releasing on the segment that is already selected sends no callback, so the listener
			// hears only real changes.
			if (ChooseDistanceBar.getCurrentIndex(bar) != ChooseDistanceBar.getSelectedIndex(bar))
			{
				ChooseDistanceBar.setSelectedIndex(bar, ChooseDistanceBar.getCurrentIndex(bar));
				ChooseDistanceBar.setDistance(bar, ChooseDistanceBar.indexToDistance(bar,ChooseDistanceBar.getSelectedIndex(bar)));
				ChooseDistanceBar.getDistanceListener(bar).onDistanceChanged(ChooseDistanceBar.getDistance(bar));
			}
		}
		
		// Returning true consumes every event, so later move and up events keep coming to this
		// view.
		return true;
	}

}
