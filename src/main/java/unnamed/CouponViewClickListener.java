/*
 * Click listener created with a CouponView and kept in a field; its onClick runs no statements, so
 * clicks have no effect.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.CouponView;

public class CouponViewClickListener implements View.OnClickListener 
{
	
	private final CouponView view;

	public CouponViewClickListener(CouponView couponView) 
	{
		this.view = couponView;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		
	}

}
