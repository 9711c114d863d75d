/*
 * Click handler that decrements through the ProductView's ui first, then notifies the view's
 * clickListener, if set, once the change is made.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.ProductView;

public class ProductViewSecondActionListener implements View.OnClickListener {
	
	final ProductView view;

	public ProductViewSecondActionListener(ProductView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.ui.decrement();
		if (view.clickListener != null) {
			view.clickListener.onClick();
		}
	}
}
