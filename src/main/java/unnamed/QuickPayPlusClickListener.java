/*
 * Plus-button handler: updateUiClickPlus runs on the QuickPayProductView first, then its
 * clickListener, if any, is told about the click.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.QuickPayProductView;

public class QuickPayPlusClickListener implements View.OnClickListener {

	final QuickPayProductView view;

	public QuickPayPlusClickListener(QuickPayProductView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.updateUiClickPlus();
		if (view.clickListener != null) {
			view.clickListener.onClick();
		}
	}
}
