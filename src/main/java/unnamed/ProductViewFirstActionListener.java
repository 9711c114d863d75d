/*
 * Click handler that calls select on the ProductView's ui first, then notifies the view's
 * clickListener, if set, after the ui has changed.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.ProductView;

public class ProductViewFirstActionListener implements View.OnClickListener {

	final ProductView view;

	public ProductViewFirstActionListener(ProductView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.ui.select();
		if (view.clickListener != null) {
			view.clickListener.onClick();
		}
	}
}
