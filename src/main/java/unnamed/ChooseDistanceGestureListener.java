/*
 * Gesture callbacks for a ChooseDistanceBar that turn the finger's x position into a segment index
 * while the finger is down or sliding. Committing the choice is left to
 * ChooseDistanceTouchListener when the finger is released.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilara.android.customcontrol.ChooseDistanceBar;

public class ChooseDistanceGestureListener implements GestureDetector.OnGestureListener
{

	private final ChooseDistanceBar bar;

	public ChooseDistanceGestureListener(ChooseDistanceBar bar) 
	{
		this.bar = bar;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) 
	{
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		// The index is one-based: with an item width of 100, x = 250 gives 250/100 + 1 = 3. The
		// layout listener must already have set a nonzero item width, because a width of 0 makes
		// the division throw.
		int x = (int) e2.getX();
		ChooseDistanceBar.setCurrentIndex(bar, x/ChooseDistanceBar.getItemWidth(bar) + 1);
		ChooseDistanceBar.updateSelection(bar, ChooseDistanceBar.getCurrentIndex(bar));
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) 
	{
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		return false;
	}
	
	@Override
	public boolean onDown(MotionEvent e) 
	{
		// Uses the same mapping as onScroll, so a plain tap highlights the segment under the
		// finger without any movement.
		int x = (int) e.getX();
		ChooseDistanceBar.setCurrentIndex(bar, x/ChooseDistanceBar.getItemWidth(bar) + 1);
		ChooseDistanceBar.updateSelection(bar, ChooseDistanceBar.getCurrentIndex(bar));
		return false;
	}
}
