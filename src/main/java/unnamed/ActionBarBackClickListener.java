/*
 * Click listener that makes an ActionBarM's back control act like the system back key by calling
 * onBackPressed on the bar's context.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.ActionBarM;

public class ActionBarBackClickListener implements View.OnClickListener
{
	
	private final ActionBarM actionBar;

	public ActionBarBackClickListener(ActionBarM actionBar) 
	{
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View arg0) 
	{
		actionBar.context.onBackPressed();
	}

}
