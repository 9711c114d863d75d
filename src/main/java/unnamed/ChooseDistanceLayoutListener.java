/*
 * Global layout listener that recomputes a ChooseDistanceBar's segment width from the bar's
 * current width on every layout pass.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.prilara.android.customcontrol.ChooseDistanceBar;

public class ChooseDistanceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener 
{

	private final ChooseDistanceBar bar;

	public ChooseDistanceLayoutListener(ChooseDistanceBar bar) 
	{
		this.bar = bar;
	}
	
	/**
	 * Integer division drops the remainder, so a 503-pixel bar gets segments of 100 pixels.
	 */
	@Override
	public void onGlobalLayout() 
	{
		// The bar is split into five equal segments
		ChooseDistanceBar.setItemWidth(bar, bar.getWidth()/5);
	}

}
