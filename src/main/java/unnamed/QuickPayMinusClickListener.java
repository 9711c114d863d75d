/*
 * Minus-button handler: updateUiClickMinus runs on the QuickPayProductView first, then its
 * clickListener, if any, is told about the click.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.QuickPayProductView;

public class QuickPayMinusClickListener implements View.OnClickListener {

	final QuickPayProductView view;

	public QuickPayMinusClickListener(QuickPayProductView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.updateUiClickMinus();
		if (view.clickListener != null) {
			view.clickListener.onClick();
		}
	}
}
